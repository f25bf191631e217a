package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * The server's gold-coin reminder: when to remind.
 */
public class GoldCoinsAlarmModel implements Serializable {
    public long alarmTime;
}
