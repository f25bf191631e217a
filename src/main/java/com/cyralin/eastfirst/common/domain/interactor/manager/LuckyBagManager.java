package com.cyralin.eastfirst.common.domain.interactor.manager;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.common.domain.interactor.LuckyBag;
import com.cyralin.eastfirst.common.domain.interactor.LuckyBagView;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.utils.AppUtils;
import com.oa.eastfirst.manager.SignDataManager;

/**
 * The lucky-bag prompt shows while the logged-in account can take this week's bag and has not,
 * until the prompt has been seen ("lucklybag_out").
 */
public class LuckyBagManager implements LuckyBag {

    @Override
    public void refresh(final LuckyBagView view) {
        if (!UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
            view.hidenLucklyBagPrompt();
            return;
        }
        SignDataManager.getInstance(AppUtils.getContext()).loadSignData(AppUtils.getContext(), false, entity -> {
            if (entity != null && DailyTaskManager.isLuckyBagOffered(entity) && !PrefsUtil.getBoolean(AppUtils.getContext(), "lucklybag_out", false)) {
                view.displeyLucklyBagPrompt();
            } else {
                view.hidenLucklyBagPrompt();
            }
        });
    }
}
