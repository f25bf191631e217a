/*
 * Describes one picture of a news item: the address that the gallery page hands to Glide through
 * getSrc, plus a name and a pixel width and height that callers fill in through setters.
 */
package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * A picture of a news item.
 */
public class Image implements Serializable {
    private String src;
    private String imgname;
    private int imgwidth;
    private int imgheight;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }
}
