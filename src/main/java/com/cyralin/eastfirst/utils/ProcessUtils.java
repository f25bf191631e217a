/*
 * Holds the current process's name, read once in init; processName stays null until init has run.
 */
package com.cyralin.eastfirst.utils;

import android.app.Application;

import com.cyralin.common.utils.CommonUtils;

public class ProcessUtils {
    public static String processName;

    public static void init(Application application) {
        processName = CommonUtils.getProcessName(application);
    }
}
