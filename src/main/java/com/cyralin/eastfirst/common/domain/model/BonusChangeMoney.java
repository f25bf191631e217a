package com.cyralin.eastfirst.common.domain.model;

/**
 * One change record: the amount, type 0 for money out, its time (ms) and what it was for.
 */
public class BonusChangeMoney {
    private String money;
    private int type;
    private long cretetime;
    private String info2;

    public String getMoney() {
        return money;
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
