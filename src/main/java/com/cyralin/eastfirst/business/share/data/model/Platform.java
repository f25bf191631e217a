package com.cyralin.eastfirst.business.share.data.model;

/**
 * An item of the share sheet: its view id, label, platform name and icon.
 */
public class Platform {
    private final int id;
    private String tag;
    private final String name;
    private int image;

    public Platform(int id, String tag, String name, int image) {
        this.id = id;
        this.tag = tag;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
