package com.oa.eastfirst.domain;

import java.util.List;

/**
 * A page of an article's comments, or one comment just posted with the news it belongs to.
 */
public class ReviewInfo {
    private int totalrev;
    private int isban;
    private String endkey;
    private List<CommentInfo> data;
    private CommentInfo commentInfo;
    private TopNewsInfo topNewsInfo;

    public ReviewInfo() {
    }

    public ReviewInfo(CommentInfo commentInfo, TopNewsInfo topNewsInfo) {
        this.commentInfo = commentInfo;
        this.topNewsInfo = topNewsInfo;
    }

    public int getTotalrev() {
        return totalrev;
    }

    /** 1 when the article takes no comments. */
    public int getIsban() {
        return isban;
    }

    /** The key of the next page; empty on the last one. */
    public String getEndkey() {
        return endkey;
    }

    public List<CommentInfo> getCommentList() {
        return data;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }
}
