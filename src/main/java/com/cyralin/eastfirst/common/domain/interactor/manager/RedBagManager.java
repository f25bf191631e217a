/*
 * Asks the server for a pending red bag for the logged-in account once each time needCheck is
 * armed, and shows it in a dialog whose open button asks the server to open it. needCheck starts
 * true, is cleared as a request goes out, and is set again by onPageSelected with a red point or
 * by setNeedCheck. Both requests run on the io scheduler, their answers are handled on the main
 * thread, and errors are ignored.
 */
package com.cyralin.eastfirst.common.domain.interactor.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.R;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The red bags the server holds for the logged-in account: looked for when the page is selected
 * while a look is due, each offered in a dialog; opening one puts its money in the change, and
 * code 0 tells the app the figures changed.
 */
public class RedBagManager {
    private final Activity activity;
    private boolean needCheck = true;

    public RedBagManager(Activity activity) {
        this.activity = activity;
    }

    public void onPageSelected(boolean hasRedPoint) {
        if (hasRedPoint) {
            needCheck = true;
        }
        check();
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public void check() {
        // Returning while logged out leaves needCheck set, so the first check after login still
        // asks.
        if (!needCheck || !UserHelper.getInstance(activity).isLogin()) {
            return;
        }
        // Cleared before the answer arrives, so repeated calls while a request is pending do not
        // ask again.
        needCheck = false;
        // Captured once, so the open request uses the account the bag was offered to.
        final String accid = UserHelper.getInstance(activity).getAccid();
        request(ApiClient.create(ChannelApi.class).getRedBag(ApiConfig.RED_BAG_URL, accid), bag -> {
            // A non-zero stat shows nothing. A finishing activity gets no dialog.
            if (bag.get("stat").getAsInt() != 0 || activity.isFinishing()) {
                return;
            }
            final String id = bag.get("id").getAsString();
            new AlertDialog.Builder(activity)
                    .setTitle(bag.get("title").getAsString())
                    .setMessage(activity.getString(R.string.red_bag_message, bag.get("money").getAsString()))
                    .setPositiveButton(R.string.red_bag_open, (dialog, which) -> open(accid, id))
                    .setNegativeButton(R.string.red_bag_later, null)
                    .show();
        });
    }

    private void open(String accid, String id) {
        request(ApiClient.create(ChannelApi.class).openRedBag(ApiConfig.RED_BAG_OPEN_URL, accid, id), answer -> {
            // Only a zero stat counts as opened: it shows the toast with the money and sends code
            // 0. Any other answer stays silent.
            if (answer.get("stat").getAsInt() == 0) {
                AppUtils.showToast(activity.getString(R.string.red_bag_opened, answer.get("money").getAsString()));
                NotifyCenter.getInstance().sendNotify(0);
            }
        });
    }

    private static void request(Observable<JsonObject> request, rx.functions.Action1<JsonObject> onAnswer) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onAnswer, error -> { });
    }
}
