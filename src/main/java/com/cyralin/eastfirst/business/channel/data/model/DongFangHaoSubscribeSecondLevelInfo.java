/*
 * One subscribable account: id, name, picture, description, subscriber count and flags. Only the
 * subscriber count, isdy and the busy flag have setters, and SubscribeManager uses them to write
 * back the server's answer after each toggle.
 */
package com.cyralin.eastfirst.business.channel.data.model;

import java.io.Serializable;

/**
 * A subscribable account; isdy is 1 when the current user subscribes to it.
 */
public class DongFangHaoSubscribeSecondLevelInfo implements Serializable {
    private String id;
    private String name;
    private String img;
    private String dfhdesc;
    private int dycount;
    private int isgov;
    private int largev;
    /**
     * The busy flag declared below is transient and left out of serialization, so a deserialized
     * copy always reads as idle.
     */
    private int isdy;
    /** A subscribe or cancel is on its way to the server. */
    private transient boolean subscribingOrCanceling;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDfhdesc() {
        return dfhdesc;
    }

    /**
     * dycount is replaced as a whole from the server's answer, never counted up or down here.
     */
    public int getDycount() {
        return dycount;
    }

    public void setDycount(int dycount) {
        this.dycount = dycount;
    }

    public int getIsgov() {
        return isgov;
    }

    public int getLargev() {
        return largev;
    }

    public int getIsdy() {
        return isdy;
    }

    public void setIsdy(int isdy) {
        this.isdy = isdy;
    }

    public boolean isSubscribingOrCanceling() {
        return subscribingOrCanceling;
    }

    public void setSubscribingOrCanceling(boolean subscribingOrCanceling) {
        this.subscribingOrCanceling = subscribingOrCanceling;
    }
}
