/*
 * Declares what a wallet presenter calls on its screen: balances, yesterday's coins, the styled
 * lifetime total, the announcement and hiding the loading state.
 */
package com.cyralin.eastfirst.common.presentation.mvp;

import android.text.SpannableString;

/**
 * The wallet screen, as its presenter fills it.
 */
public interface BonusView {
    interface MineView {
        void hideLoading();

        void setBonusAndMoney(String bonus, String money);

        void setYesterdayBonus(int yesterdayBonus);

        void setTotalMoney(String totalText, String totalMoney, SpannableString totalSpan);

        void setAnnouncement(String announcement);
    }
}
