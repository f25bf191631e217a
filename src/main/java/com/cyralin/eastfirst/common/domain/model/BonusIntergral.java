package com.cyralin.eastfirst.common.domain.model;

/**
 * One coin record: the coins, type 0 for coins spent, its time (ms) and what it was for.
 */
public class BonusIntergral {
    private String bonus;
    private int type;
    private long cretetime;
    private String info2;

    public String getBonus() {
        return bonus;
    }

    public int getType() {
        return type;
    }

    public long getCretetime() {
        return cretetime;
    }

    public String getInfo2() {
        return info2;
    }
}
