package com.cyralin.eastfirst.common.domain.model;

/**
 * One item of a news list.
 */
public class NewsEntity {
    private Object otherObject;
    private String otherObjectKey;

    public void setOtherObject(Object otherObject) {
        this.otherObject = otherObject;
    }

    public void setOtherObjectKey(String otherObjectKey) {
        this.otherObjectKey = otherObjectKey;
    }
}
