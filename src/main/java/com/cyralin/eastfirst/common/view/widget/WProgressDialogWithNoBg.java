/*
 * A dialog whose only content is a platform ProgressBar, with a transparent window and no dimming,
 * so the page stays visible around the spinner.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

/**
 * A spinner over the screen, without a dimmed background.
 */
public class WProgressDialogWithNoBg extends Dialog {
    public WProgressDialogWithNoBg(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects a window feature once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Only constructs the dialog; the caller shows and dismisses it.
     */
    public static WProgressDialogWithNoBg createDialog(Context context) {
        return new WProgressDialogWithNoBg(context);
    }
}
