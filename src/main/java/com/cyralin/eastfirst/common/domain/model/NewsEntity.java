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
}
