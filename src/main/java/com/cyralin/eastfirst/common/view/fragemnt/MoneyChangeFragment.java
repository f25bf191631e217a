/*
 * Feeds the wallet detail list from a ChangeMoneyPresenter through loadChanges.
 */
package com.cyralin.eastfirst.common.view.fragemnt;

import com.cyralin.eastfirst.common.presentation.bonus.ChangeMoneyPresenter;

/**
 * The wallet's change tab: the change records.
 */
public class MoneyChangeFragment extends BonusDetailFragment {
    private ChangeMoneyPresenter presenter;

    public static MoneyChangeFragment newInstance() {
        return new MoneyChangeFragment();
    }

    @Override
    protected void load(boolean loadmore) {
        // Built on the first load, once getActivity() is available from onCreateView, and kept so
        // later pages use the same presenter.
        if (presenter == null) {
            presenter = new ChangeMoneyPresenter(getActivity(), this);
        }
        presenter.loadChanges(loadmore);
    }
}
