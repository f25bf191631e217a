package com.cyralin.eastfirst.common.domain.model;

/**
 * An invited friend: its account, state ("0" invited, not logged in yet; "1" its tribute time is
 * over; else active), picture, name, phone and the coins it brought; local_item_type is the
 * list row's kind, set by the list.
 */
public class FriendsBottomInfo {
    private int local_item_type;
    private String apprentice;
    private String apprentice_type;
    private String imageurl;
    private String nick;
    private String mobile;
    private String bonus;

    public int getLocal_item_type() {
        return local_item_type;
    }

    public void setLocal_item_type(int local_item_type) {
        this.local_item_type = local_item_type;
    }

    public String getApprentice() {
        return apprentice;
    }

    public String getApprentice_type() {
        return apprentice_type;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getNick() {
        return nick;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBonus() {
        return bonus;
    }
}
