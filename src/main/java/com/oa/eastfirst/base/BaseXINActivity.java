package com.oa.eastfirst.base;

import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;

/**
 * A screen of the oa side: the app's notifications arrive in update.
 */
public class BaseXINActivity extends BaseActivity {
    private boolean needBackGesture = true;

    /** Whether a swipe may close the screen; a screen with its own swipe turns it off. */
    public void setNeedBackGesture(boolean needBackGesture) {
        this.needBackGesture = needBackGesture;
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity message) {
        update(message);
    }

    protected void update(NotifyMsgEntity entity) {
    }
}
