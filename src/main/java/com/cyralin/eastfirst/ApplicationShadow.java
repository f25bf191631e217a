/*
 * Runs the application's startup work for the process that calls startup. Only the main process,
 * whose name matches the package name, gets the full chain: so loading, analytics id, screen state
 * and image loader, server constants, location, helpers, push, analytics options, the statistics
 * service and the version check. It then starts a low-priority thread for deferred managers and
 * cache cleanup. Each calling process re-arms a cached gold-coins alarm. The main-process steps
 * run in a fixed order on the calling thread, so anything added before the thread start delays
 * startup.
 */
package com.cyralin.eastfirst;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bugtags.library.Bugtags;
import com.cyralin.common.loadso.SoLoader;
import com.cyralin.common.utils.CommonUtils;
import com.cyralin.common.utils.ImageLoaderManager;
import com.cyralin.common.utils.StringUtils;
import com.cyralin.common.utils.log.Logger;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.channel.manager.interest.InterestEntryManager;
import com.cyralin.eastfirst.business.newsdetail.data.source.NewsDetailManager;
import com.cyralin.eastfirst.business.video.data.source.local.VideoManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.InteractorHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.jpush.JPushHelper;
import com.cyralin.eastfirst.common.domain.interactor.usecase.DataInteractor;
import com.cyralin.eastfirst.common.domain.interactor.usecase.LocationInteractor;
import com.cyralin.eastfirst.common.domain.model.GoldCoinsAlarmModel;
import com.cyralin.eastfirst.common.presentation.helper.GoldCoinsAlarmScheduler;
import com.cyralin.eastfirst.config.ServerConstants;
import com.cyralin.eastfirst.service.StatisticalService;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.ChannelUtils;
import com.cyralin.eastfirst.utils.PushSwitchUtils;
import com.cyralin.eastfirst.utils.PushUtils;
import com.cyralin.eastfirst.utils.ScreenStateUtils;
import com.cyralin.eastfirst.utils.SettingsManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class ApplicationShadow {
    final Context context;

    Application application;

    ApplicationShadow(Application app) {
        application = app;
        context = application;
    }

    public void startup() {
        String processName = CommonUtils.getProcessName(context);
        if (context.getPackageName().equals(processName)) {
            initMainProcess();
        }
        GoldCoinsAlarmModel coinsAlarm = (GoldCoinsAlarmModel) CacheUtils.getCache(context, "coins_config", "coins_config_values");
        // The cached alarm is scheduled only when its time is more than 3 ms after now; a missing
        // cache entry or a past time skips it.
        if (coinsAlarm != null && coinsAlarm.alarmTime - System.currentTimeMillis() > 3) {
            GoldCoinsAlarmScheduler.schedule(context, coinsAlarm);
        }
    }

    void initMainProcess() {
        InterestEntryManager.getInstance().init();

        boolean isDebugMode = ChannelUtils.isDebugMode(application);

        SoLoader.init(application, isDebugMode);

        initSdks();

        ServerConstants.init();

        // Init interactor
        initInteractor();

        // Init helper
        initHelpers();

        // Init push
        initPush(isDebugMode);

        initUmeng();

        startStatisticalService();

        checkVersion();

        // Work moved here runs off the calling thread at minimum priority, so it must not assume
        // it finishes before the first screen appears.
        Thread thread = new Thread() {
            @Override
            public void run() {
                initDeferred();
            }
        };

        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    void initPush(boolean isDebugMode) {
        PushUtils.init(context);

        boolean shouldStopPUSH = StringUtils.shouldStopPush(context);
        if (shouldStopPUSH) {
            // Retry until the push service is alive, then shut it down
            final int[] count = {0};
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // If push is enabled the runnable returns without reposting, so the loop
                        // ends at once.
                        if (!PushSwitchUtils.isPushEnabled()) {
                            JPushHelper jPushHelper = JPushHelper.getInstance(AppUtils.getAppContext());
                            if (jPushHelper.isPushServiceAlive()) {
                                jPushHelper.setCloseTagAndAlias();
                                jPushHelper.stopJPush();
                            } else {
                                // The post-increment lets runs with counts 0 through 9 repost.
                                // That allows at most 11 checks, the last at 2000 + 10 × 500 =
                                // 7000 ms.
                                if (count[0]++ < 10)
                                    CommonUtils.getMainHandler().postDelayed(this, 500);
                            }
                        }
                    } catch (Exception e) {
                        // Failures are reported and swallowed; no repost happens, so the loop ends
                        // here too.
                        Bugtags.sendException(e);
                    } catch (Error e) {
                        Bugtags.sendException(e);
                    }
                }
            };
            // The first check runs 2 s after this call, and each later one 500 ms after the
            // previous.
            CommonUtils.getMainHandler().postDelayed(runnable, 2000);
        } else if (isDebugMode
                && !StringUtils.isPushStarted(context)
                && !shouldStopPUSH) {
            // Otherwise push is started directly only in debug builds where it has not been
            // started yet.
            JPushHelper.getInstance(context).startJpushSimply();
        }
    }

    void initDeferred() {
        VideoManager.getInstance(context).init(context);

        SettingsManager settingsManager = SettingsManager.getInstance(context);
        settingsManager.init();
        DataInteractor.getInstance().preload();
        NewsDetailManager.getInstance(context).init();
        StringUtils.cleanOldCache(context);

        // The first-location flag is cleared once it is read as true, so it stays true for at most
        // one deferred run.
        boolean firstLocation = PrefsUtil.get(context, "first_location_key",
                false);
        if (firstLocation) {
            PrefsUtil.put(context, "first_location_key",
                    false);
        }
    }

    void checkVersion() {
        int curVersion = StringUtils.getVersionCode(context);
        int versionCode = PrefsUtil.get(context.getApplicationContext(), "versioncode", 1);
        Logger.log("curVersion :" + curVersion);
        Logger.log("savedVersion :" + versionCode);
        // Example: saved 1 and installed 5 sets the share tip flag and stores 5, so the tip is
        // requested once per version change. A fresh install whose version code is 1 requests
        // nothing.
        if (curVersion != versionCode) {
            PrefsUtil.put(context.getApplicationContext(), "needShowSharTip", true);
            PrefsUtil.put(context.getApplicationContext(), "versioncode",
                    StringUtils.getVersionCode(context));
        }
    }

    public void initSdks() {
        initQid();
        ScreenStateUtils.init(AppUtils.getAppContext());
        initImageLoader();
    }

    private void initHelpers() {
        InteractorHelper.init();
        InteractorHelper.start();
    }

    private void initImageLoader() {
        ImageLoaderManager.getInstance(context).init();
    }

    public void initInteractor() {
        LocationInteractor.Options.setEnabled(true);
        LocationInteractor.getInstance(AppUtils.getAppContext()).init();
    }

    public void initUmeng() {
        // These options are applied after initSdks has already started analytics through initQid.
        MobclickAgent.setScenarioType(AppUtils.getAppContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
    }


    private void initQid() {
        // The stored id wins over the channel, and the result is written back, so the id found on
        // first launch is kept on later launches.
        String qIDInfo = PrefsUtil.get(AppUtils.getAppContext(), "qidinfo", (String) null);
        if (TextUtils.isEmpty(qIDInfo))
            qIDInfo = ChannelUtils.getChannel(AppUtils.getAppContext());
        // With neither a stored id nor a channel, analytics is not started, but the empty value is
        // still saved.
        if (!TextUtils.isEmpty(qIDInfo)) {
            MobclickAgent.startWithConfigure(createConfig(qIDInfo));
        }
        AppState.qid = qIDInfo;
        Logger.log("BaseApplicationShadow", "initQID BaseApplication.mQID = " + AppState.qid);
        PrefsUtil.put(AppUtils.getAppContext(), "qidinfo", AppState.qid);
        ChannelUtils.saveChannel(AppUtils.getAppContext());
    }

    public void startStatisticalService() {
        Logger.info("initService");
        // Started without a CMD extra, unlike the intents sent by AppState.statusReporter.
        context.startService(new Intent(AppUtils.getAppContext(), StatisticalService.class));
    }

    private MobclickAgent.UMAnalyticsConfig createConfig(String qid) {
        return new MobclickAgent.UMAnalyticsConfig(AppUtils.getAppContext(),
                AnalyticsConfig.getAppkey(AppUtils.getAppContext()), qid);
    }
}
