/*
 * Carries one system message of the message centre, built whole through the constructor, after
 * which only the read flag can change, through setRead. The time is kept as ready-made display
 * text, which formatTime builds from epoch milliseconds.
 */
package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A system message of the message centre; kind names what it is about (its class at the server).
 */
public class MessageInfo implements Serializable {
    private String id;
    private int type;
    private String kind;
    private String title;
    private String content;
    private boolean read;
    private String time;
    private String url;
    private String image;
    private int level;

    public MessageInfo(String id, int type, String kind, String title, String content, boolean read, String time,
                       String url, String image, int level) {
        this.id = id;
        this.type = type;
        this.kind = kind;
        this.title = title;
        this.content = content;
        this.read = read;
        this.time = time;
        this.url = url;
        this.image = image;
        this.level = level;
    }

    /**
     * Formats in the device's default time zone and locale as "yyyy-MM-dd HH:mm", so 0 ms shows as
     * 1970-01-01 08:00 on a device set to UTC+8. A new SimpleDateFormat on each call means no
     * formatter state is shared between threads.
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
