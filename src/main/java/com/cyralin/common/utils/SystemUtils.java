package com.cyralin.common.utils;

import android.os.Build;

/**
 * Facts about the phone.
 */
public class SystemUtils {

    public static String getMachineModel() {
        return Build.MODEL;
    }
}
