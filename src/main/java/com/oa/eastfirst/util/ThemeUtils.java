package com.oa.eastfirst.util;

import com.cyralin.eastfirst.utils.AppUtils;

public class ThemeUtils {
    public static int getColor(int colorRes) {
        return AppUtils.getColor(colorRes);
    }
}
