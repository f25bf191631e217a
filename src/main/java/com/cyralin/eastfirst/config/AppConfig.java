package com.cyralin.eastfirst.config;

import android.content.Context;

import com.cyralin.eastfirst.utils.ChannelUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.gansutoutiao.news.R;

public class AppConfig {
    /** The product code of this build. */
    public static String appCode;
    public static String APP_TYPE_ID;
    public static String CHANNEL_ID;
    public static String PRODUCT_TYPE;
    /** The build, as the activity servers know it, and the app's version. */
    public static String APP_TYPE;
    public static String VERSION;

    public static void init(Context context) {
        appCode = context.getString(R.string.app_code);
        APP_TYPE_ID = context.getString(R.string.app_type_id);
        PRODUCT_TYPE = appCode.toLowerCase();
        APP_TYPE = appCode;
        VERSION = DeviceInfo.getVersionName();
        CHANNEL_ID = ChannelUtils.getChannel(context);
    }
}
