package com.oa.eastfirst.domain;

/**
 * One place of a ranking: what is ranked and the count it is ranked by.
 */
public class RankInfo {
    private String title;
    private int count;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
