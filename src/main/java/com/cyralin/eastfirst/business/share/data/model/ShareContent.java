/*
 * Plain mutable holder for what a share carries: a title, a description, text, an image by URL and
 * by local path, and the link. All fields start null and are set one at a time through the
 * setters; nothing here checks or combines them.
 */
package com.cyralin.eastfirst.business.share.data.model;

/**
 * What is shared: title, description, text, picture and address.
 */
public class ShareContent {
    private String title;
    private String desc;
    private String text;
    private String imageUrl;
    private String url;
    private String imagePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
