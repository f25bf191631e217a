/*
 * A serializable comment record whose fields come from the server; likes, content and the
 * replied-to key can be changed in place, while the key, author, date and reply count are
 * read-only.
 */
package com.oa.eastfirst.domain;

import java.io.Serializable;

/**
 * A comment of an article, or a reply to one (torowkey names the comment replied to).
 */
public class CommentInfo implements Serializable {
    private String rowkey;
    private String username;
    private String content;
    private String date;
    private int ding;
    private int rev;
    /**
     * Links a reply to its parent through that comment's rowkey; setTorowkey lets a caller mark a
     * new comment as a reply.
     */
    private String torowkey;

    public String getRowkey() {
        return rowkey;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    /** Likes. */
    public int getDing() {
        return ding;
    }

    public void setDing(int ding) {
        this.ding = ding;
    }

    /** Replies. */
    public int getRev() {
        return rev;
    }

    public String getTorowkey() {
        return torowkey;
    }

    public void setTorowkey(String torowkey) {
        this.torowkey = torowkey;
    }
}
