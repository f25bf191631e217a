/*
 * Feeds the wallet detail list from an IntegralDetailPresenter.
 */
package com.cyralin.eastfirst.common.view.fragemnt;

import com.cyralin.eastfirst.common.presentation.bonus.IntegralDetailPresenter;

/**
 * The wallet's coin tab: the coin records.
 */
public class BonusFragment extends BonusDetailFragment {
    private IntegralDetailPresenter presenter;

    public static BonusFragment newInstance() {
        return new BonusFragment();
    }

    @Override
    protected void load(boolean loadmore) {
        // Made on the first load, when the fragment has its activity, and reused so every page
        // goes through one presenter.
        if (presenter == null) {
            presenter = new IntegralDetailPresenter(getActivity(), this);
        }
        presenter.loadDetail(loadmore);
    }
}
