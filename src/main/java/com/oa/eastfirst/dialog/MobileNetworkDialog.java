/*
 * An alert dialog that stores its two button labels first and binds them to the listener's
 * callbacks in setOnButtonClickListener.
 */
package com.oa.eastfirst.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks whether to go on on mobile data; each button closes it.
 */
public class MobileNetworkDialog extends AlertDialog {
    public interface OnButtonClickListener {
        void onPositive();

        void onNegative();
    }

    private String positiveText;
    private String negativeText;

    public MobileNetworkDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setPositiveText(String text) {
        positiveText = text;
    }

    public void setNegativeText(String text) {
        negativeText = text;
    }

    /**
     * The labels are read at this call, so setPositiveText and setNegativeText must come before
     * it; a label set afterwards only changes the field and is not shown on the button.
     */
    public void setOnButtonClickListener(final OnButtonClickListener listener) {
        setButton(BUTTON_POSITIVE, positiveText, (dialog, which) -> listener.onPositive());
        setButton(BUTTON_NEGATIVE, negativeText, (dialog, which) -> listener.onNegative());
    }
}
