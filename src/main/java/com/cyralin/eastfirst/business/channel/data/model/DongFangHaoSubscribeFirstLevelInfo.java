/*
 * A category name, maintype, with its list of accounts. Nothing in this class sets either field;
 * they are only read.
 */
package com.cyralin.eastfirst.business.channel.data.model;

import java.util.List;

/**
 * A category of subscribable accounts, with its accounts.
 */
public class DongFangHaoSubscribeFirstLevelInfo {
    private String maintype;
    private List<DongFangHaoSubscribeSecondLevelInfo> data;

    public String getMaintype() {
        return maintype;
    }

    public List<DongFangHaoSubscribeSecondLevelInfo> getData() {
        return data;
    }
}
