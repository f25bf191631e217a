package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's sign-in, which is not served: with Weibo installed it answers with
 * the user signed in to Weibo on this device (a uid made from the device's id).
 */
public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        try {
            activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onFailure(new WbConnectErrorMessage());
            return;
        }
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        long uid = Math.abs(UUID.nameUUIDFromBytes(("weibo/" + device).getBytes()).getMostSignificantBits() % 10000000000L);
        listener.onSuccess(new Oauth2AccessToken(String.valueOf(uid)));
    }
}
