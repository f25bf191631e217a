/*
 * Holds a status code and the list of change records. Nothing is derived, and getData hands out
 * the list itself.
 */
package com.cyralin.eastfirst.common.domain.model;

import java.util.ArrayList;

/**
 * One page of the change records.
 */
public class BonusChangeMoneyBean {
    private int stat;
    private ArrayList<BonusChangeMoney> data;

    public int getStat() {
        return stat;
    }

    public ArrayList<BonusChangeMoney> getData() {
        return data;
    }
}
