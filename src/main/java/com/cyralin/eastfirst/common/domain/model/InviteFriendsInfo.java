package com.cyralin.eastfirst.common.domain.model;

import java.util.List;

/**
 * An account's invited friends from the server, with the coins they brought in all and yesterday.
 */
public class InviteFriendsInfo {
    private int stat;
    private String total_bonus;
    private String yesterday_bonus;
    private List<FriendsBottomInfo> data;

    public int getStat() {
        return stat;
    }

    public String getTotal_bonus() {
        return total_bonus;
    }

    public String getYesterday_bonus() {
        return yesterday_bonus;
    }

    public List<FriendsBottomInfo> getData() {
        return data;
    }
}
