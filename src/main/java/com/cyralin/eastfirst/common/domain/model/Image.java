package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * A picture of a news item.
 */
public class Image implements Serializable {
    private String src;

    public String getSrc() {
        return src;
    }
}
