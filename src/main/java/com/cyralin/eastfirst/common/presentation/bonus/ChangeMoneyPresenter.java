/*
 * Drives the paged cash-change list. Each call asks BonusDataLoader for a page, turns its records
 * into display rows with a signed yuan amount, and passes them to the view with a has-more flag.
 * Two pieces of state are shared with the per-request subscriber: the page index and an idle flag.
 * The idle flag makes calls wait for the current request to finish. The subscriber decides whether
 * the page index stays or steps back.
 */
package com.cyralin.eastfirst.common.presentation.bonus;

import android.app.Activity;

import com.cyralin.common.base.SimpleSubscriber;
import com.cyralin.eastfirst.common.domain.model.BonusChangeMoney;
import com.cyralin.eastfirst.common.domain.model.BonusChangeMoneyBean;
import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;
import com.cyralin.eastfirst.common.presentation.mvp.BonusDetailView;

import java.util.ArrayList;

public class ChangeMoneyPresenter {
    private Activity activity;
    private BonusDataLoader dataLoader;
    /**
     * The last page asked for, counted from 1. It is only changed by loadChanges and by the
     * subscriber when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * False from the moment a request is sent until its subscriber's onCompleted or onError runs.
     */
    private boolean idle;
    private BonusDetailView.DetailView view;

    public ChangeMoneyPresenter(Activity activity, BonusDetailView.DetailView view) {
        this.activity = activity;
        this.view = view;
        dataLoader = new BonusDataLoader();
        idle = true;
    }

    /**
     * Ignored while a request is in flight. A refresh goes back to page 1 and shows the loading
     * state. A load-more moves on one page, and steps back if the page fails.
     */
    public void loadChanges(boolean loadmore) {
        if (idle) {
            idle = false;
            if (loadmore) {
                pageIndex++;
            } else {
                pageIndex = 1;
                view.showLoading();
            }
            ChangeMoneySubscriber subscriber = new ChangeMoneySubscriber(loadmore);
            dataLoader.fetchChangeMoney(activity, pageIndex, subscriber);
        }
    }

    /**
     * Turns each record into a row. Type 0 gets "-￥" and any other type "+￥", so a money of "3.50"
     * becomes "-￥3.50" or "+￥3.50". A null or empty source gives an empty list.
     */
    private ArrayList<BonusDetailInfo> toDetailInfos(ArrayList<BonusChangeMoney> src) {
        ArrayList<BonusDetailInfo> details = new ArrayList<>();
        if (src != null && !src.isEmpty()) {
            int len = src.size();
            for (int i = 0; i < len; i++) {
                BonusChangeMoney changeMoney = src.get(i);
                String money = changeMoney.getMoney();
                if (changeMoney.getType() == 0) {
                    money = "-￥" + money;
                } else {
                    money = "+￥" + money;
                }
                details.add(new BonusDetailInfo(
                        "",
                        changeMoney.getCretetime(),
                        1,
                        -1,
                        money,
                        changeMoney.getInfo2(),
                        2));
            }
        }
        return details;
    }

    /**
     * One instance per request. It remembers whether that request was a load-more, because a
     * refresh and a load-more update the view differently.
     */
    class ChangeMoneySubscriber extends SimpleSubscriber<BonusChangeMoneyBean> {
        BonusChangeMoneyBean response;
        boolean loadmore;

        public ChangeMoneySubscriber(boolean loadmore) {
            this.loadmore = loadmore;
        }

        /**
         * Keeps the response for onCompleted. It returns false to doInBackground.
         */
        public boolean storeResponse(BonusChangeMoneyBean response) {
            this.response = response;
            return false;
        }

        @Override
        public boolean doInBackground(BonusChangeMoneyBean response) {
            return storeResponse(response);
        }

        @Override
        public void onCompleted() {
            // The loading state is hidden for every completion, including a non-zero stat or a
            // null response.
            view.hideLoading();
            if (response != null) {
                int stat = response.getStat();
                if (stat == 0) {
                    ArrayList<BonusChangeMoney> datas = response.getData();
                    ArrayList<BonusDetailInfo> details = toDetailInfos(datas);
                    if (!loadmore) {
                        // Only a refresh puts the "零钱" header row first. A load-more appends its
                        // rows without one.
                        details.add(0, new BonusDetailInfo("零钱", 0, 1,
                                -1, "", "", 0));
                    }
                    view.showDetails(details, loadmore);
                    if (loadmore) {
                        // 判断是否已加载完
                        if (datas == null || datas.size() < 1) {
                            view.setHasMore(false);
                        } else {
                            view.setHasMore(true);
                        }
                    } else {
                        // Only a full page of the 20 records the loader asks for reports more data.
                        if (datas == null || datas.size() < 20) {
                            view.setHasMore(false);
                        } else {
                            view.setHasMore(true);
                        }
                    }
                }
            }
            // A load-more that brought no page steps back, as onError does, so the page is asked
            // again.
            if (loadmore && (response == null || response.getStat() != 0) && pageIndex > 1) {
                pageIndex--;
            }
            // The guard is cleared last, after the page index has been settled, so the next call
            // starts from the right page.
            idle = true;
        }

        @Override
        public void onError(Throwable e) {
            view.hideLoading();
            // On a refresh the index is 1 and stays 1. On a load-more it goes back to the last
            // page that loaded.
            if (pageIndex > 1) {
                pageIndex--;
            }
            if (!loadmore) {
                // A failed load-more gives no error screen. Only the step back marks it, so the
                // same page can be asked for again.
                view.showLoadError();
            }
            idle = true;
        }
    }
}
