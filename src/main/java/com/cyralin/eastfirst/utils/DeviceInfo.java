/*
 * Describes this device and app to requests through static getters. They read the application
 * context, Build and AppState on every call and keep no cache, and several pairs of them return
 * the same value.
 */
package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.cyralin.eastfirst.AppState;

/**
 * What the requests tell the server of this device and app.
 */
public class DeviceInfo {

    /** The device's id: its Android id. */
    public static String getDeviceId() {
        return getAndroidId();
    }

    public static String getImei() {
        // Returns the Android id as well, not a telephony identifier.
        return getDeviceId();
    }

    public static String getAndroidId() {
        // Read from secure settings on each call; on Android 8 and later the value is scoped to
        // the app's signing key as well as the device.
        return Settings.Secure.getString(AppUtils.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getQid() {
        return AppState.qid;
    }

    public static String getVersionName() {
        Context context = AppUtils.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string, not null, when the package lookup fails.
            return "";
        }
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getOsVersion() {
        // The release string the user sees, not the API level.
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as ethernet, reports mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static int getScreenWidth() {
        // Pixels in the current orientation, so width and height swap when the device rotates.
        return AppUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** The app looks up no city: the codes are sent empty. */
    public static String getCityCode() {
        return "";
    }

    public static String getDistrictCode() {
        return "";
    }
}
