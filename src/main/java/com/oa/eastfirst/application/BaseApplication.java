package com.oa.eastfirst.application;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * The Application of the manifest: the Tinker host, whose delegate BaseApplicationLike does the
 * start-up work.
 */
public class BaseApplication extends TinkerApplication {
    public static boolean isNightMode;
    public static boolean isMainCreated;

    public BaseApplication() {
        // 0x7: dex, library and resource patches
        super(0x7, "com.cyralin.eastfirst.BaseApplicationLike");
    }
}
