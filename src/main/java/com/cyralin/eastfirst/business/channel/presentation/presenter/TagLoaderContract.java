/*
 * Declares the callbacks TagLoader drives: a start and an end around each load, with either the
 * loaded tag groups or a failure in between.
 */
package com.cyralin.eastfirst.business.channel.presentation.presenter;

import com.cyralin.eastfirst.business.channel.data.model.InterestBasicTagInfo;

import java.util.List;

public interface TagLoaderContract {

    interface TagLoaderListener {
        void onTagGroupsLoaded(List<List<InterestBasicTagInfo>> tagGroups);

        void onCheckFailed();

        void onLoadStart();

        void onLoadEnd();
    }
}
