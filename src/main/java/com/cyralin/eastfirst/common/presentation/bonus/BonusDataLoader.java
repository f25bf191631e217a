/*
 * Loads three wallet queries from the server: the user's coin and cash balance, a paged list of
 * cash changes, and a paged list of coin changes. Each public fetch method hands off to a private
 * request method. That method builds a one-shot RxJava subscriber, gathers device, app and account
 * parameters, and runs the ChannelApi call on the io scheduler, observing on the Android main
 * thread. The subscriber parses the JSON body with Gson and checks its stat when the stream
 * completes. A stat of 101 triggers an account refresh and one repeat of the same request. Any
 * other result, null included, goes to the caller's SimpleSubscriber.
 */
package com.cyralin.eastfirst.common.presentation.bonus;

import android.content.Context;

import com.google.gson.Gson;
import com.cyralin.common.base.SimpleCallback;
import com.cyralin.common.base.SimpleSubscriber;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.common.utils.SystemUtils;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.data.remote.callback.HttpCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.interactor.user.AccountInteractor;
import com.cyralin.eastfirst.common.domain.interactor.user.UserInfoInteractorImpl;
import com.cyralin.eastfirst.common.domain.model.BonusChangeMoneyBean;
import com.cyralin.eastfirst.common.domain.model.BonusDetailIntergral;
import com.cyralin.eastfirst.common.domain.model.BonusMoney;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.config.AppKeys;
import com.cyralin.eastfirst.config.SourceConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.SignUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BonusDataLoader {
    /**
     * One Gson instance is shared by the three parse methods, so a loader parses every response
     * the same way.
     */
    Gson gson;
    /**
     * Retry counters, one per query. Each is reset once an answer is delivered, so a stat 101
     * is retried at most once per request.
     */
    private int moneyRetries = 0;
    private int changeRetries = 0;
    private int detailRetries = 0;

    public BonusDataLoader() {
        gson = new Gson();
    }

    /**
     * 获取用户金币零钱
     */
    public void fetchMoney(Context context, SimpleSubscriber<BonusMoney> subscriber) {
        // The retry path calls requestMoney directly, so the public entry point runs only once per
        // caller request.
        requestMoney(context, subscriber);
    }


    /**
     * Sends the money request through an anonymous subscriber that keeps the parsed body until
     * onCompleted. On stat 101 it calls itself again with the same caller subscriber, so the
     * caller gets a single answer after the repeat, not two.
     */
    private void requestMoney(final Context context, final SimpleSubscriber<BonusMoney> subscriber) {
        ChannelApi channelApi = ApiClient.create(ChannelApi.class);
        Subscriber<String> observer = new Subscriber<String>() {
            // Holds the most recent parsed body. onNext fills it and onCompleted decides what to
            // do with it, so a stream that completes without onNext delivers null.
            BonusMoney money;

            @Override
            public void onNext(String response) {
                storeResponse(response);
            }

            public void storeResponse(String response) {
                // A body that Gson cannot parse becomes null here. The null then skips the retry
                // check and is passed to the caller unchanged.
                this.money = parseMoney(response);
            }

            @Override
            public void onCompleted() {

                // Worked case: the first answer has stat 101 and moneyRetries is 0, so a refresh
                // runs and the request is repeated. If the repeat also returns 101, moneyRetries
                // is 1 and the else branch hands that 101 answer to the caller.
                if (money != null && money.getStat() == 101 && moneyRetries < 1) {
                    /* stat 为 101 时刷新后重新请求一次 */
                    final Subscriber<String> self = this;
                    // The refresh is asynchronous. Only its success repeats the request. A refresh
                    // failure goes through this subscriber's onError, which forwards it to the
                    // caller's notifyError.
                    AccountInteractor.getInstance().refresh(new SimpleCallback<String>() {
                        @Override
                        public void onCompleted() {
                            requestMoney(context, subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            self.onError(e);
                        }
                    });
                    // The counter goes up as soon as the refresh starts, not when it finishes, so
                    // the repeated request sees 1 by the time it completes.
                    moneyRetries++;
                } else {
                    moneyRetries = 0;

                    // The caller is notified even when money is null or its stat is not 0.
                    // Checking the stat is left to the caller.
                    subscriber.notifyCompeleted(money);

                    // Only a parsed answer is forwarded to the user-info interactor, which
                    // receives the money string whatever its stat.
                    if (money != null) {
                        String money_spot = money.getMoney();
                        UserInfoInteractorImpl userInfoInteractor = new UserInfoInteractorImpl();
                        userInfoInteractor.updateMoney(context, new HttpCallback(context, null), money_spot);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                subscriber.notifyError(e);
            }
        };

        // Every request reads these values again, so a repeat after a refresh picks up whatever
        // the account refresh changed.
        String userid = AccountInteractor.getInstance().getUserId();
        String devicetoken = DeviceUtils.getDeviceToken(context);
        String imeicode = DeviceUtils.getImei(context);
        String qid = CacheUtils.getString(AppUtils.getContext(), "app_qid", null);
        String appkey = AppKeys.APP_KEY;
        String appsign = AppKeys.APP_SIGN;
        String appversion = DeviceUtils.getAppVersion(context);
        String platform = "Android";
        String osversion = platform + DeviceUtils.getOsVersion();
        // The machine model is URL-encoded before it is passed on, so characters such as spaces
        // reach the request in encoded form.
        String machinemodel = URLEncoder.encode(SystemUtils.getMachineModel());
        String sign = SignUtils.getSign(context);
        String sourceid = SourceConfig.SOURCE_ID;
        LoginInfo loginInfo = UserHelper.getInstance(context).getLoginInfo(context);
        boolean isLogin = UserHelper.getInstance(context).isLogin();
        // Stays "0" unless login info exists and the user is logged in. Both conditions must hold.
        String accid = "0";
        if (loginInfo != null && isLogin) {
            accid = loginInfo.getAccid();
        }
        String url = ApiConfig.BONUS_MONEY_URL;
        // The network work and unsubscription run on the io scheduler. All subscriber callbacks,
        // and so every caller callback, run on the main thread.
        channelApi.getBonusMoney(url, userid, accid, devicetoken, imeicode, qid, appkey, appsign,
                appversion, platform, osversion, machinemodel, sign, sourceid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Any exception from Gson is printed and swallowed, and null is returned. A response without a
     * matching JSON structure therefore reads as "no answer", not as an error.
     */
    private BonusMoney parseMoney(String response) {
        BonusMoney money = null;
        try {
            money = gson.fromJson(response, BonusMoney.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }

    /**
     * 获取零钱明细
     */
    public void fetchChangeMoney(Context context, final int pageindex,
                                 SimpleSubscriber<BonusChangeMoneyBean> subscriber) {
        // The page number is sent as a string. The presenters pass 1-based pages.
        String pageind = String.valueOf(pageindex);
        requestChangeMoney(context, pageind, subscriber);
    }

    /**
     * Follows the same flow as requestMoney, with the cash-change counter. The page string is
     * captured so a repeat after a refresh asks for the same page.
     */
    private void requestChangeMoney(final Context context, final String pageind,
                                    final SimpleSubscriber<BonusChangeMoneyBean> subscriber) {
        ChannelApi channelApi = ApiClient.create(ChannelApi.class);
        Subscriber<String> observer = new Subscriber<String>() {
            BonusChangeMoneyBean bean;

            @Override
            public void onNext(String response) {
                storeResponse(response);
            }

            public void storeResponse(String response) {
                this.bean = parseChangeMoney(response);
            }

            @Override
            public void onCompleted() {

                // The same one-time retry as the money query, counted with changeRetries.
                if (bean != null && bean.getStat() == 101 && changeRetries < 1) {
                    /* stat 为 101 时刷新后重新请求一次 */
                    final Subscriber<String> self = this;
                    AccountInteractor.getInstance().refresh(new SimpleCallback<String>() {
                        @Override
                        public void onCompleted() {
                            requestChangeMoney(context, pageind, subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            self.onError(e);
                        }
                    });
                    changeRetries++;
                } else {
                    changeRetries = 0;
                    // Unlike the money query, this path forwards nothing else after delivery.
                    subscriber.notifyCompeleted(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                subscriber.notifyError(e);
            }
        };

        String userid = AccountInteractor.getInstance().getUserId();
        String devicetoken = DeviceUtils.getDeviceToken(context);
        String imeicode = DeviceUtils.getImei(context);
        String qid = CacheUtils.getString(AppUtils.getContext(), "app_qid", null);
        String appkey = AppKeys.APP_KEY;
        String appsign = AppKeys.APP_SIGN;
        String appversion = DeviceUtils.getAppVersion(context);
        String platform = "Android";
        String osversion = platform + DeviceUtils.getOsVersion();
        String machinemodel = URLEncoder.encode(SystemUtils.getMachineModel());
        String sign = SignUtils.getSign(context);
        String sourceid = SourceConfig.SOURCE_ID;
        LoginInfo loginInfo = UserHelper.getInstance(context).getLoginInfo(context);
        boolean isLogin = UserHelper.getInstance(context).isLogin();
        String accid = "0";
        if (loginInfo != null && isLogin) {
            accid = loginInfo.getAccid();
        }
        // Builds a yyyyMMdd window running from 16 days ago to tomorrow. Calendar.set is lenient
        // here, so a day value below 1 or past the month's end rolls into the adjacent month
        // instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.DATE, endCalendar.get(Calendar.DATE) + 1);
        String end = format.format(endCalendar.getTime());
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.DATE, startCalendar.get(Calendar.DATE) - 16);
        String start = format.format(startCalendar.getTime());

        // Every page asks for 20 records. ChangeMoneyPresenter compares its first page against
        // this same 20.
        String pagesize = "20";
        String url = ApiConfig.CHANGE_MONEY_URL;
        channelApi.getChangeMoney(url, userid, accid, start, end, pageind, pagesize, devicetoken,
                imeicode, qid, appkey, appsign, appversion, platform, osversion,
                machinemodel, sign, sourceid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private BonusChangeMoneyBean parseChangeMoney(String response) {
        BonusChangeMoneyBean changeMoneys = null;
        try {
            changeMoneys = gson.fromJson(response, BonusChangeMoneyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changeMoneys;
    }

    /**
     * 获取用户金币详情
     */
    public void fetchDetailIntergral(Context context, final int pageindex,
                                     SimpleSubscriber<BonusDetailIntergral> subscriber) {
        String pageind = String.valueOf(pageindex);
        requestDetailIntergral(context, pageind, subscriber);
    }

    /**
     * The same flow again for the coin-change list, with detailRetries and the integral detail
     * endpoint.
     */
    private void requestDetailIntergral(final Context context, final String pageind,
                                        final SimpleSubscriber<BonusDetailIntergral> subscriber) {
        ChannelApi channelApi = ApiClient.create(ChannelApi.class);
        Subscriber<String> observer = new Subscriber<String>() {
            BonusDetailIntergral intergral;

            @Override
            public void onNext(String response) {
                storeResponse(response);
            }

            public void storeResponse(String response) {
                this.intergral = parseDetailIntergral(response);
            }

            @Override
            public void onCompleted() {

                // The same one-time retry on stat 101, counted with detailRetries.
                if (intergral != null && intergral.getStat() == 101 && detailRetries < 1) {
                    /* stat 为 101 时刷新后重新请求一次 */
                    final Subscriber<String> self = this;
                    AccountInteractor.getInstance().refresh(new SimpleCallback<String>() {
                        @Override
                        public void onCompleted() {
                            requestDetailIntergral(context, pageind, subscriber);
                        }

                        @Override
                        public void onError(Throwable e) {
                            self.onError(e);
                        }
                    });
                    detailRetries++;
                } else {
                    detailRetries = 0;
                    subscriber.notifyCompeleted(intergral);
                }
            }

            @Override
            public void onError(Throwable e) {
                subscriber.notifyError(e);
            }
        };

        String userid = AccountInteractor.getInstance().getUserId();
        String devicetoken = DeviceUtils.getDeviceToken(context);
        String imeicode = DeviceUtils.getImei(context);
        String qid = CacheUtils.getString(AppUtils.getContext(), "app_qid", null);
        String appkey = AppKeys.APP_KEY;
        String appsign = AppKeys.APP_SIGN;
        String appversion = DeviceUtils.getAppVersion(context);
        String platform = "Android";
        String osversion = platform + DeviceUtils.getOsVersion();
        String machinemodel = URLEncoder.encode(SystemUtils.getMachineModel());
        String sign = SignUtils.getSign(context);
        String sourceid = SourceConfig.SOURCE_ID;
        LoginInfo loginInfo = UserHelper.getInstance(context).getLoginInfo(context);
        boolean isLogin = UserHelper.getInstance(context).isLogin();

        String accid = "0";
        if (loginInfo != null && isLogin) {
            accid = loginInfo.getAccid();
        }

        // The window is the same as for cash changes: 16 days back through tomorrow, formatted
        // yyyyMMdd.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.DATE, endCalendar.get(Calendar.DATE) + 1);
        String end = format.format(endCalendar.getTime());
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.DATE, startCalendar.get(Calendar.DATE) - 16);
        String start = format.format(startCalendar.getTime());

        // This list also asks for 20 records per page.
        String pagesize = "20";
        String url = ApiConfig.INTEGRAL_DETAIL_URL;
        channelApi.getIntegralDetail(url, userid, accid, start, end, pageind, pagesize, devicetoken,
                imeicode, qid, appkey, appsign, appversion, platform, osversion,
                machinemodel, sign, sourceid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * As with the other parsers, a body Gson cannot read gives null, not an error.
     */
    private BonusDetailIntergral parseDetailIntergral(String response) {
        BonusDetailIntergral integral = null;
        try {
            integral = gson.fromJson(response, BonusDetailIntergral.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return integral;
    }
}
