/*
 * Carries one app-wide notification: an int code that tells what happened, an untyped data payload
 * that a reader must cast to whatever type the sender stored, and a content string. All three can
 * be changed through setters.
 */
package com.cyralin.eastfirst.common.domain.model;

/**
 * An app-wide notification: its code and what it carries.
 */
public class NotifyMsgEntity {
    private int code;
    private Object data;
    private String content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
