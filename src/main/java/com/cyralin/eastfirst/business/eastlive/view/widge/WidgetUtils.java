package com.cyralin.eastfirst.business.eastlive.view.widge;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the app's widgets send; filled before the application has a context.
 */
public class WidgetUtils {
    private static final Map<String, String> values = new HashMap<>();

    public static void put(String key, String value) {
        values.put(key, value);
    }
}
