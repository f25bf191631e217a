package com.cyralin.common.utils;

import android.content.Context;
import android.os.Build;

import com.cyralin.eastfirst.utils.DeviceInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Facts about the phone.
 */
public class SystemUtils {

    public static String getMachineModel() {
        return Build.MODEL;
    }

    /** The device's id (the app reads no IMEI); the context may be null. */
    public static String getImei(Context context) {
        return DeviceInfo.getImei();
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    /** The text's MD5, 32 hex digits. */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
