package com.cyralin.eastfirst.common.domain.interactor.manager;

import android.content.Context;

import com.oa.eastfirst.manager.SignDataManager;

/**
 * Today's sign-in state, the one SignDataManager keeps.
 */
public class SignManager {
    private static final SignManager instance = new SignManager();

    public static SignManager getInstance() {
        return instance;
    }

    /** 1 signed today; see SignDataManager.getSignState for the others. */
    public int getSignStatus(Context context) {
        return SignDataManager.getSignState(context);
    }
}
