package com.oa.eastfirst.domain;

/**
 * An account's daily sign-in: whether today is signed and the coins it brought.
 */
public class SignEntity {
    private boolean today_signed;
    private int today_get_bonus;

    public boolean isToday_signed() {
        return today_signed;
    }

    public int getToday_get_bonus() {
        return today_get_bonus;
    }
}
