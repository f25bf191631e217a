/*
 * One day of the sign-in week as read-only fields: its date, whether it was signed, and whether it
 * is today.
 */
package com.oa.eastfirst.domain;

/**
 * A day of the sign-in week.
 */
public class SignDayInfo {
    private String date;
    private boolean signed;
    private boolean today;

    public String getDate() {
        return date;
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean isToday() {
        return today;
    }
}
