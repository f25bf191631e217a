package com.ali.auth.third.core.context;

import android.content.Context;

/**
 * Stand-in for the Alibaba sign-in SDK's kernel context, which is not served: its context is set
 * only by that SDK's start-up, which the app does not run, so it stays null.
 */
public class KernelContext {
    public static Context context;
}
