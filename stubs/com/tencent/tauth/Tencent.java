package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

/**
 * Stand-in for the QQ (Tencent open) SDK's Tencent, which is not served: a share goes to the QQ
 * app as a plain text share of the title and the address, with the picture file it names
 * (imageLocalUrl) when it has one, and the listener hears it is done; a
 * login, with QQ installed, answers with the user signed in to QQ on this device (an open id made
 * from the app's id and the device's).
 */
public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Whether the QQ app is on the device. */
    public boolean isSupportSSOLogin(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (!isSupportSSOLogin(activity)) {
            listener.onError(new UiError(-1, "QQ is not installed", appId));
            return;
        }
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            listener.onComplete(new JSONObject()
                    .put("openid", UUID.nameUUIDFromBytes((appId + "/" + device).getBytes()).toString().replace("-", "").toUpperCase()));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), appId));
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq").setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, params.getString("summary") + " " + params.getString("targetUrl"));
        if (params.getString("imageLocalUrl") != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getString("imageLocalUrl"))));
        }
        try {
            activity.startActivity(intent);
            listener.onComplete(null);
        } catch (RuntimeException e) {
            listener.onError(new UiError(-1, e.getMessage(), appId));
        }
    }
}
