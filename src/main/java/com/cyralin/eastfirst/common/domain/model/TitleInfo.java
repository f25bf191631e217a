/*
 * Describes one news channel with its server attributes, the user-made flag and local flags such
 * as badge display and forced additions. Identity rests on name plus type alone: equals and
 * hashCode ignore every other field. Two copies of a channel that differ only in url, badge or
 * other flags therefore compare equal and share one slot in a set or map.
 */
package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * One news channel. Two channels are the same channel when name and type agree.
 */
public class TitleInfo implements Serializable {
    private String type;
    private String name;
    private String url;
    private String maintype;
    /** 0 a server channel, 1 one the user made. */
    private Integer columntype;
    private boolean showbadge;
    private int isgps;
    private String localColumn;
    /** 1 when the server shows it by default. */
    private int isup;
    private boolean thisForceAddChannel;
    private boolean thisForceAddChannelDeleteble;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /**
     * Name and type feed equals and hashCode, so changing either while the channel sits in a hash
     * set or map leaves it filed under its old hash.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMaintype() {
        return maintype;
    }

    public void setMaintype(String maintype) {
        this.maintype = maintype;
    }

    /**
     * Returns the boxed Integer, which stays null until setColumntype or a parser writes it;
     * unboxing that null throws a NullPointerException.
     */
    public Integer getColumntype() {
        return columntype;
    }

    public void setColumntype(int columntype) {
        this.columntype = columntype;
    }

    public boolean isShowbadge() {
        return showbadge;
    }

    public void setShowbadge(boolean showbadge) {
        this.showbadge = showbadge;
    }

    public int getIsgps() {
        return isgps;
    }

    public void setIsgps(int isgps) {
        this.isgps = isgps;
    }

    public String getLocalColumn() {
        return localColumn;
    }

    public void setLocalColumn(String localColumn) {
        this.localColumn = localColumn;
    }

    public int getIsup() {
        return isup;
    }

    public void setThisForceAddChannel(boolean thisForceAddChannel) {
        this.thisForceAddChannel = thisForceAddChannel;
    }

    public void setThisForceAddChannelDeleteble(boolean thisForceAddChannelDeleteble) {
        this.thisForceAddChannelDeleteble = thisForceAddChannelDeleteble;
    }

    /**
     * Anything that is not a TitleInfo, null included, gives false, because instanceof is false
     * for null.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TitleInfo)) {
            return false;
        }
        TitleInfo other = (TitleInfo) o;
        return equal(name, other.name) && equal(type, other.type);
    }

    /**
     * Null-aware string comparison: two nulls match, but a null against a value does not.
     */
    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal channels always hash alike, with a null
        // counted as 0. For example, name "a" and type "b" give 97 * 31 + 98 = 3105.
        return (name == null ? 0 : name.hashCode()) * 31 + (type == null ? 0 : type.hashCode());
    }
}
