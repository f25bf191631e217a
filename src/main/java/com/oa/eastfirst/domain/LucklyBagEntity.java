package com.oa.eastfirst.domain;

/**
 * The lucky bag taken: stat 0 and its coins.
 */
public class LucklyBagEntity {
    private int stat;
    private int bonus;

    public int getStat() {
        return stat;
    }

    public int getBonus() {
        return bonus;
    }
}
