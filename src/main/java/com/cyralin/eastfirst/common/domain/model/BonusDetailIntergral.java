/*
 * Holds one page of coin records read from the server: a status code and the list of that page's
 * records.
 */
package com.cyralin.eastfirst.common.domain.model;

import java.util.ArrayList;

/**
 * One page of the coin records.
 */
public class BonusDetailIntergral {
    private int stat;
    private ArrayList<BonusIntergral> data;

    public int getStat() {
        return stat;
    }

    public ArrayList<BonusIntergral> getData() {
        return data;
    }
}
