package com.app.config.loader;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the app's config module (not served, not a known library): load() reads the config
 * file shipped with the app, assets/config.properties, and sets each entry as a system property.
 */
public class ConfigLoader {
    private final Context context;

    public ConfigLoader(Context context) {
        this.context = context;
    }

    public void load() {
        Properties config = new Properties();
        try (InputStream in = context.getAssets().open("config.properties")) {
            config.load(in);
        } catch (IOException e) {
            Log.w("ConfigLoader", "no config.properties", e);
            return;
        }
        for (String name : config.stringPropertyNames()) {
            System.setProperty(name, config.getProperty(name));
        }
    }
}
