/*
 * Loads each file in the app's native library folder with System.load, one after another. A file
 * that fails to link is skipped, and logged only when debug is set, so start-up goes on.
 */
package com.cyralin.common.loadso;

import android.app.Application;
import android.util.Log;

import java.io.File;

/**
 * Loads the native libraries the app ships.
 */
public class SoLoader {
    public static void init(Application application, boolean debug) {
        String dir = application.getApplicationInfo().nativeLibraryDir;
        File[] libraries = dir == null ? null : new File(dir).listFiles();
        // If the folder is missing, is not a folder or cannot be read, nothing is loaded.
        if (libraries == null) {
            return;
        }
        for (File library : libraries) {
            try {
                System.load(library.getAbsolutePath());
            } catch (UnsatisfiedLinkError e) {
                if (debug) {
                    Log.w("SoLoader", "cannot load " + library, e);
                }
            }
        }
    }
}
