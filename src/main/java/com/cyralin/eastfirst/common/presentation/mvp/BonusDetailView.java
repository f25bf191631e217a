package com.cyralin.eastfirst.common.presentation.mvp;

import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;

import java.util.ArrayList;

/**
 * A wallet detail list, as its presenter pages it.
 */
public interface BonusDetailView {
    interface DetailView {
        void showLoading();

        void hideLoading();

        /** Replaces the rows, or appends them for loadmore. */
        void showDetails(ArrayList<BonusDetailInfo> details, boolean loadmore);

        void setHasMore(boolean hasMore);

        void showLoadError();
    }
}
