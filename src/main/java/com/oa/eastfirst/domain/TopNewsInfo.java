/*
 * A serializable news item built either field by field or from a list's NewsEntity, then read by
 * the article screen. The long constructor keeps ten of its eighteen arguments, and the NewsEntity
 * constructor also copies the video link and duration.
 */
package com.oa.eastfirst.domain;

import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A news item as the article screen is opened with it.
 */
public class TopNewsInfo implements Serializable {
    private String date;
    private List<Image> lbimg;
    private List<Image> miniimg;
    private String source;
    private String topic;
    private String type;
    private String url;
    private int hotnews;
    private String recommendtype;
    private int preload;
    /**
     * isadv and videonews are set by neither constructor nor any setter here, so an object built
     * in code reports null for both.
     */
    private String isadv;
    private String videonews;
    private String video_link;
    private int videoalltime;

    /**
     * Leaves every field at its default: null for the strings and lists, 0 for the numbers.
     */
    public TopNewsInfo() {
    }

    /** The arguments without a name here are not kept (callers pass 0 or ""). */
    public TopNewsInfo(String date, int i1, List<Image> lbimg, List<Image> miniimg, int miniimgSize, String s5,
                       String source, String s7, String topic, String type, String url, int hotnews, int i12,
                       int isjian, int isvideo, String recommendtype, String s16, int preload) {
        this.date = date;
        this.lbimg = lbimg;
        this.miniimg = miniimg;
        this.source = source;
        this.topic = topic;
        this.type = type;
        this.url = url;
        this.hotnews = hotnews;
        this.recommendtype = recommendtype;
        this.preload = preload;
    }

    /** A news or video of a list. */
    public TopNewsInfo(NewsEntity video) {
        // Passes 0 and "" for the ignored arguments and also for hotnews and recommendtype, so an
        // item made from a list entity reports hotnews 0 and an empty recommend type.
        this(video.getDate(), 0, video.getLbimg(), video.getMiniimg(), 0, "", video.getSource(), "", video.getTopic(),
                video.getType(), video.getUrl(), 0, 0, 0, 1, "", "", video.getPreload());
        // The video link and duration have no place in the long constructor, so they are copied
        // here after it returns.
        video_link = video.getVideo_link();
        videoalltime = video.getVideoalltime();
    }

    public String getDate() {
        return date;
    }

    public String getSource() {
        return source;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUrl() {
        return url;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(List<Image> miniimg) {
        this.miniimg = miniimg;
    }

    /** 0 opens the web page; 1 and 2 load the article text from the server. */
    public int getPreload() {
        return preload;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHotnews() {
        return hotnews;
    }

    public String getRecommendtype() {
        return recommendtype;
    }

    /** "1" for an ad. */
    public String getIsadv() {
        return isadv;
    }

    /** "1" for a video news. */
    public String getVideonews() {
        return videonews;
    }

    public List<Image> getLbimg() {
        return lbimg;
    }

    public String getVideo_link() {
        return video_link;
    }

    /** Milliseconds. */
    public int getVideoalltime() {
        return videoalltime;
    }
}
