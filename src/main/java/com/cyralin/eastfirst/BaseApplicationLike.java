/*
 * Receives the application lifecycle through Tinker's application-like wrapper and drives
 * initialization. onBaseContextAttached installs multidex and, for binding builds, Tinker. In
 * every process, onCreate then sets fonts, context holders, the stored text size, Fresco and the
 * Glide tag id. It stops early in the so-checker process; otherwise it fills AppState, loads
 * config through initData and hands off to ApplicationShadow.startup. onTerminate releases
 * lifecycle tracking.
 */
package com.cyralin.eastfirst;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.app.config.loader.ConfigLoader;
import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.gansutoutiao.news.R;
import com.cyralin.common.utils.CommonUtils;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.bindingapk.BindingApkHelper;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.config.AppConfig;
import com.cyralin.eastfirst.config.AppInfo;
import com.cyralin.eastfirst.config.ServerConstants;
import com.cyralin.eastfirst.settings.TextSizeSettings;
import com.cyralin.eastfirst.utils.AppDataUtils;
import com.cyralin.eastfirst.utils.AppLifecycle;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.ProcessUtils;
import com.cyralin.eastfirst.utils.SettingsManager;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class BaseApplicationLike extends DefaultApplicationLike {
    private static final String TAG = "casey";
    /**
     * Set in onCreate; getContext returns null before that.
     */
    private static Context mContext;
    ApplicationShadow applicationShadow = null;

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tokenIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tokenIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/FZLTHYS_GBK_YS.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );
        applicationShadow = new ApplicationShadow(getApplication());
        final Context application = getApplication();
        AppContextHolder.init(application);
        mContext = application;

        // The saved index is turned into a size value by textSizeOf and stored under text_size on
        // every launch.
        int textIndex = TextSizeSettings.getInstance(mContext).getTextSize();
        PrefsUtil.put(mContext, "text_size", textSizeOf(textIndex));
        AppState.setContext(application);
        AppState.setApplication(getApplication());

        Fresco.initialize(application);

        // Gives Glide its own view tag id, so views can still use setTag for other data.
        ViewTarget.setTagId(R.id.glide_tag);

        // Nothing else runs in the so-checker process
        String soCheckerProcess = TextUtils.concat(application.getPackageName(), ":soChecker").toString();
        String processName = CommonUtils.getProcessName(application);
        // In the so-checker process, AppState's handler, ready flag and thread id are never set,
        // and startup work does not run.
        if (soCheckerProcess.equals(processName)) {
            return;
        }

        boolean isFirstOpen = PrefsUtil.get(AppUtils.getAppContext(), "is_app_first_open", true);
        boolean settingsReady = SettingsManager.getInstance(AppUtils.getAppContext()).isReady();
        // Ready only when this is the first open and settings are ready. Otherwise process and
        // lifecycle tracking are initialized.
        AppState.setReady(isFirstOpen && settingsReady);
        if (!AppState.isReady()) {
            ProcessUtils.init(getApplication());
            AppLifecycle.init(getApplication());
        }
        // The handler binds to the looper of the thread running onCreate, and
        // AppState.setForeground uses it for its delayed report.
        AppState.setHandler(new Handler());
        AppState.setTid(Process.myTid());
        AppState.setThread(Thread.currentThread());

        initData();

        applicationShadow.startup();
    }

    private int textSizeOf(int index) {
        int textSize = AppUtils.TEXT_SIZE_NORMAL;
        // Indexes 0 to 3 map to small, normal, large and extra large; any other index, such as 7,
        // falls through to normal.
        switch (index) {
            case 0:
                textSize = AppUtils.TEXT_SIZE_SMALL;
                break;
            case 1:
                textSize = AppUtils.TEXT_SIZE_NORMAL;
                break;
            case 2:
                textSize = AppUtils.TEXT_SIZE_LARGE;
                break;
            case 3:
                textSize = AppUtils.TEXT_SIZE_XLARGE;
                break;
        }
        return textSize;
    }


    public void initData() {
        AppDataUtils.init();
        initConstantsType();
        ServerConstants.init();
        new ConfigLoader(mContext).load();
        // Reads AppConfig.appCode after AppConfig.init has run in initConstantsType.
        initAppConfigData();
        // Set only after every step above returns, so a value of 1 means initData completed.
        AppState.initState = 1;
    }

    public void initAppConfigData() {
        String appCode = AppConfig.appCode;
        // Only the app codes DFTT and TTKB turn on the custom host and protocol; any other code,
        // or a null one, turns both off.
        if ("DFTT".equals(appCode) || "TTKB".equals(appCode)) {
            ApiConfig.useCustomHost = true;
            ApiConfig.useCustomProtocol = true;
        } else {
            ApiConfig.useCustomHost = false;
            ApiConfig.useCustomProtocol = false;
        }
    }

    public static Context getContext() {
        return mContext;
    }

    private void initConstantsType() {
        AppConfig.init(mContext);
        AppInfo.init(mContext);
    }

    @Override
    public void onTerminate() {
        AppLifecycle.release();
        super.onTerminate();
    }

    /**
     * Installs multidex and, for binding builds, sets up Tinker patching.
     *
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context context) {
        super.onBaseContextAttached(context);
        // Runs before onCreate, so classes in secondary dex files can be loaded later during
        // startup.
        MultiDex.install(context);
        if (BindingApkHelper.isBindingApk(context)) {
            TinkerHelper.initTinker(this, context);
        }
    }


}
