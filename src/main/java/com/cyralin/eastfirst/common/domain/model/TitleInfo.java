package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * One news channel.
 */
public class TitleInfo implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
