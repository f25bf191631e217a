/*
 * A dialog that holds only a progress spinner and is made through createDialog. A tap outside does
 * not close it, though the back key still can.
 */
package com.oa.eastfirst.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while data loads.
 */
public class WProgressDialog extends Dialog {

    private WProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    public static WProgressDialog createDialog(Context context) {
        return new WProgressDialog(context);
    }
}
