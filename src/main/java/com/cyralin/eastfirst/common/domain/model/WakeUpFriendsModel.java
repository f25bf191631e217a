package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.oa.eastfirst.loader.PageStatsReporter;

/**
 * Tells the server the account woke an invited friend up.
 */
public class WakeUpFriendsModel {
    /** type "1": by a share. */
    public void doWakeUpSingleFriend(String apprentice, String type) {
        PageStatsReporter.post(ApiConfig.WAKE_UP_FRIEND_URL, "accid",
                UserHelper.getInstance(AppUtils.getContext()).getAccid(), "apprentice", apprentice, "type", type);
    }
}
