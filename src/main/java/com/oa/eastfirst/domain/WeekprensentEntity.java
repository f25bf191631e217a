package com.oa.eastfirst.domain;

/**
 * The weekly lucky bag: whether the week's sign-ins opened it, and whether it can still be taken.
 */
public class WeekprensentEntity {
    private boolean status;
    private int today_can_take;
    private int today_taked;

    public boolean isStatus() {
        return status;
    }

    public int getToday_can_take() {
        return today_can_take;
    }

    public int getToday_taked() {
        return today_taked;
    }

    public void setToday_taked(int today_taked) {
        this.today_taked = today_taked;
    }
}
