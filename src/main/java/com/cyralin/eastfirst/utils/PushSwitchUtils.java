package com.cyralin.eastfirst.utils;

import com.cyralin.common.utils.prefs.PrefsUtil;

public class PushSwitchUtils {
    /** The user's push switch; on until switched off. */
    public static boolean isPushEnabled() {
        return PrefsUtil.get(AppUtils.getAppContext(), "push_switch", Boolean.TRUE);
    }
}
