/*
 * Posts the account id to a sign-in address on an I/O thread and answers the callback on the main
 * thread. On a stat-0 answer, it stores the JSON data in preferences alongside a key built from
 * the account id and today's date. getSignEntity returns the stored record only while that key
 * still matches the current one, so a new day or a different account makes it null. loadSignData,
 * getSignState and keepLuckyBagTaken all read through getSignEntity.
 */
package com.oa.eastfirst.manager;

import android.content.Context;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oa.eastfirst.domain.SignEntity;
import com.oa.eastfirst.net.http.callback.ResponseCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The daily sign-in from the server: the logged-in account's, or while logged out the calendar
 * alone; today's answer is kept.
 */
public class SignDataManager {
    private static final SignDataManager instance = new SignDataManager();

    public static SignDataManager getInstance(Context context) {
        return instance;
    }

    /** 2 logged out, 1 signed today, -1 not signed today, 0 not known yet. */
    public static int getSignState(Context context) {
        if (!UserHelper.getInstance(context).isLogin()) {
            return 2;
        }
        SignEntity entity = instance.getSignEntity();
        // Only a logged-in account reaches the record. For example, today's record with
        // isToday_signed false gives -1.
        return entity == null ? 0 : entity.isToday_signed() ? 1 : -1;
    }

    /** Today's kept answer for this account, or null. */
    public SignEntity getSignEntity() {
        Context context = AppUtils.getAppContext();
        // A key stored on an earlier day differs in its date part, so the old record counts as
        // absent without being deleted.
        if (!cacheKey().equals(PrefsUtil.get(context, "sign_key", ""))) {
            return null;
        }
        // The default "null" is parsed by Gson to null, so a missing record gives null.
        return new Gson().fromJson(PrefsUtil.get(context, "sign_entity", "null"), SignEntity.class);
    }

    /** The week's lucky bag taken: today's kept answer says so too. */
    public void keepLuckyBagTaken() {
        SignEntity entity = getSignEntity();
        if (entity != null && entity.getWeekpresent() != null) {
            entity.getWeekpresent().setToday_taked(1);
            // Written back without touching sign_key, so the change holds only as long as today's
            // key matches.
            PrefsUtil.put(AppUtils.getAppContext(), "sign_entity", new Gson().toJson(entity));
        }
    }

    /** With refresh false, today's kept answer serves when there is one. */
    public void loadSignData(Context context, boolean refresh, ResponseCallback<SignEntity> callback) {
        SignEntity entity = getSignEntity();
        // With refresh true the server is always asked, even when a record is stored.
        if (!refresh && entity != null) {
            callback.onResponse(entity);
        } else {
            request(ApiConfig.SIGN_DATA_URL, callback);
        }
    }

    public void sign(Context context, ResponseCallback<SignEntity> callback) {
        // Goes through the same request, so a successful sign-in also replaces today's stored
        // record.
        request(ApiConfig.SIGN_URL, callback);
    }

    private static String cacheKey() {
        // The date uses the device's default time zone, so a stored record stops matching at local
        // midnight.
        return UserHelper.getInstance(AppUtils.getAppContext()).getAccid() + "/"
                + new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private void request(final String url, final ResponseCallback<SignEntity> callback) {
        // The account id is read on the calling thread. The stored key is computed later, on the
        // I/O thread.
        final String accid = UserHelper.getInstance(AppUtils.getAppContext()).getAccid();
        Observable.fromCallable(new Callable<SignEntity>() {
            @Override
            public SignEntity call() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("accid", accid));
                HttpUtil.HttpResponse response = HttpUtil.post(url, params);
                JsonObject json = response == null ? null : new Gson().fromJson(response.getBody(), JsonObject.class);
                // A null response, a body that parses to null, or a non-zero stat yields null for
                // the callback, and nothing is stored.
                if (json == null || json.get("stat").getAsInt() != 0) {
                    return null;
                }
                String data = json.get("data").toString();
                // The record and its key are written only on a stat-0 answer, so a failed refresh
                // leaves the earlier record in place.
                PrefsUtil.put(AppUtils.getAppContext(), "sign_entity", data);
                PrefsUtil.put(AppUtils.getAppContext(), "sign_key", cacheKey());
                return new Gson().fromJson(data, SignEntity.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SignEntity>() {
                    @Override
                    public void call(SignEntity entity) {
                        callback.onResponse(entity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any exception, such as a missing stat field, also reaches the callback
                        // as null, so every caller must cope with a null SignEntity.
                        callback.onResponse(null);
                    }
                });
    }
}
