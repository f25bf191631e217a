package com.oa.eastfirst.domain;

import java.util.List;

/**
 * An account's daily sign-in: today, the streak in a round of days, the coins of today and
 * tomorrow, the week's days and the weekly lucky bag.
 */
public class SignEntity {
    private String today;
    private boolean today_signed;
    private int last_sign_day;
    private int round_num;
    private int today_get_bonus;
    private int tomorrow_get_bonus;
    private List<SignDayInfo> data;
    private WeekprensentEntity weekpresent;

    public String getToday() {
        return today;
    }

    public boolean isToday_signed() {
        return today_signed;
    }

    public int getLast_sign_day() {
        return last_sign_day;
    }

    public int getRound_num() {
        return round_num;
    }

    public int getToday_get_bonus() {
        return today_get_bonus;
    }

    public int getTomorrow_get_bonus() {
        return tomorrow_get_bonus;
    }

    public List<SignDayInfo> getData() {
        return data;
    }

    public WeekprensentEntity getWeekpresent() {
        return weekpresent;
    }
}
