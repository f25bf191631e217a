package com.cyralin.eastfirst.common.domain.model;

/**
 * The wallet's figures from the server: coins, change, yesterday's coins and the lifetime income.
 * stat 0 is an answer, 101 an expired session.
 */
public class BonusMoney {
    private int stat;
    private String bonus;
    private String money;
    private String yesterdaybonus;
    private String historytotalmoney;

    public int getStat() {
        return stat;
    }

    public String getBonus() {
        return bonus;
    }

    public String getMoney() {
        return money;
    }

    public String getYesterdaybonus() {
        return yesterdaybonus;
    }

    public String getHistorytotalmoney() {
        return historytotalmoney;
    }
}
