package com.oa.eastfirst.activity.view;

import com.oa.eastfirst.domain.ReviewInfo;

/**
 * A screen showing an article's comments.
 */
public interface ShareView {
    void onReviewLoaded(ReviewInfo reviewInfo);

    void onMoreReviewsLoaded(ReviewInfo reviewInfo);

    /** No further page. */
    void onLoadMoreDone();

    /** A comment posted on this article. */
    void onCommentAdded(ReviewInfo reviewInfo);

    /** A reply posted to one of its comments. */
    void onCommentSubmitted(ReviewInfo reviewInfo, String comment);
}
