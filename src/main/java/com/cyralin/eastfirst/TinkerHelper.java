/*
 * Configures Tinker hot patching for the application. initTinker reads device details and records
 * the phone model. It then builds one TinkerPatch chain that sets the conditions a patch is
 * matched against and polls for patches and dynamic config every three hours. The chain also skips
 * an ignored channel and sets screen-off behaviour for restart and rollback. removeSpaces
 * normalizes the phone model before it is used.
 */
package com.cyralin.eastfirst;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyralin.common.utils.StringUtils;
import com.cyralin.eastfirst.business.bindingapk.BindingApkHelper;
import com.cyralin.eastfirst.business.eastlive.view.widge.WidgetUtils;
import com.cyralin.eastfirst.utils.ChannelUtils;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.server.callback.RollbackCallBack;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;

import java.util.HashMap;

public class TinkerHelper {
    public static void initTinker(ApplicationLike app, Context baseContext) {
        // With a null app or base context nothing is configured and no error is raised.
        if (app != null && baseContext != null) {
            TelephonyManager tm = (TelephonyManager) baseContext.getSystemService(Context.TELEPHONY_SERVICE);
            // The value is sent as the "IMEI" patch condition. Without READ_PHONE_STATE granted,
            // or on Android 10 and later, the device id is refused and the condition stays empty.
            String imei = "";
            try {
                imei = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // The same space-free model string goes both into WidgetUtils and into the PHONE_MODEL
            // condition.
            WidgetUtils.put("PHONE_MODEL", removeSpaces(StringUtils.getPhoneModel()));
            // Patch updates and dynamic config are each polled at a three-hour interval. A patch
            // does not trigger a restart when the screen turns off, while a rollback is allowed to
            // run on screen off.
            TinkerPatch.init(app)
                    .reflectPatchLibrary()
                    .setPatchCondition("UMENG_CHANNEL", ChannelUtils.getChannel(baseContext))  // 设置补丁渠道
                    .setPatchCondition("FLAVOR", "ganSuTouTiao")
                    .setPatchCondition("ISPRODUCTION", "true")
                    .setPatchCondition("NEW_DSP_AD", String.valueOf(false))
                    .setPatchCondition("RELEASE_TIME", "2017-07-26")
                    .setPatchCondition("CHANNEL_LABLE", BindingApkHelper.getChannelLabel(baseContext))
                    .setPatchCondition("PHONE_MODEL", removeSpaces(StringUtils.getPhoneModel()))
                    .setPatchCondition("IMEI", imei)
                    .fetchPatchUpdate(true)
                    .setFetchPatchIntervalByHours(3)
                    .fetchDynamicConfig(new ConfigRequestCallback() {
                        // Both dynamic config callbacks are empty, so a fetched config is neither
                        // read nor acted on here.
                        @Override
                        public void onSuccess(HashMap<String, String> response) {
                        }

                        @Override
                        public void onFail(Exception e) {
                        }
                    }, true)
                    .setFetchDynamicConfigIntervalByHours(3)
                    .setAppChannel(ChannelUtils.getChannel(baseContext))  // 设置当前的渠道
                    .addIgnoreAppChannel("googleplay") // 设置哪些渠道不启动 Tinker
                    .setPatchRestartOnSrceenOff(false)
                    .setPatchResultCallback(new ResultCallBack() {
                        // Patch results and rollbacks are only logged; no other action follows
                        // either event.
                        @Override
                        public void onPatchResult(PatchResult patchResult) {
                            Log.i("TinkerHelper", "onPatchResult callback here");
                        }
                    })
                    .setPatchRollbackOnScreenOff(true)
                    .setPatchRollBackCallback(new RollbackCallBack() {
                        @Override
                        public void onPatchRollback() {
                            Log.i("TinkerHelper", "onPatchRollback callback here");
                        }
                    });
        }
    }

    /**
     * 去处空格
     */
    public static String removeSpaces(String text) {
        // Null returns null, and a string that is blank after trim returns "". Otherwise only the
        // space character is removed, so "A B C" becomes "ABC", while tabs or other whitespace
        // inside are kept.
        String returnString;
        if (text == null) {
            returnString = null;
        } else if ("".equals(text.trim())) {
            returnString = "";
        } else {
            returnString = "";
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) != ' ') {
                    returnString += text.charAt(i);
                }
            }
        }
        return returnString;
    }
}
