/*
 * Carries one item of a news list as parsed from the server, with setters that also let the app
 * build or adjust items itself, such as title, type, big pictures and video. miniimg and lbimg are
 * two separate lists of Image entries for the item. Beyond the server's fields, position records
 * where in the list a screen was opened from, and otherObject with otherObjectKey attach any extra
 * object under a key.
 */
package com.cyralin.eastfirst.common.domain.model;

import java.util.List;

/**
 * One item of a news list.
 */
public class NewsEntity {
    private String topic;
    private String source;
    private String date;
    private String url;
    private String type;
    private List<Image> miniimg;
    private List<Image> lbimg;
    private int preload;
    private String video_link;
    /** Milliseconds. */
    private int videoalltime;
    private int comment_count;
    /** The list position a screen was opened from. */
    private String position;
    private Object otherObject;
    private String otherObjectKey;

    public String getTopic() {
        return topic;
    }

    public String getSource() {
        return source;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }

    public List<Image> getLbimg() {
        return lbimg;
    }

    /** As TopNewsInfo.getPreload. */
    public int getPreload() {
        return preload;
    }

    public void setOtherObject(Object otherObject) {
        this.otherObject = otherObject;
    }

    public void setOtherObjectKey(String otherObjectKey) {
        this.otherObjectKey = otherObjectKey;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLbimg(List<Image> lbimg) {
        this.lbimg = lbimg;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public int getVideoalltime() {
        return videoalltime;
    }

    /**
     * As an int of milliseconds the length tops out at 2,147,483,647 ms, about 24.8 days.
     */
    public void setVideoalltime(int videoalltime) {
        this.videoalltime = videoalltime;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
