/*
 * Builds the dialog only through Builder, which makes it title-free, inflates its layout and wires
 * the OK button to the given listener.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.gansutoutiao.news.R;

/**
 * Explains the wallet on its first opening, with an OK button.
 */
public class MineBonusDialog extends Dialog {

    private MineBonusDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Activity activity;
        private View.OnClickListener okListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setOkButtonOnClickListener(View.OnClickListener listener) {
            okListener = listener;
            return this;
        }

        public MineBonusDialog create() {
            MineBonusDialog dialog = new MineBonusDialog(activity);
            // The feature must be requested before setContentView, or the platform throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_mine_bonus);
            // The builder adds no dismissal, and a null listener leaves the button doing nothing,
            // so the listener decides whether the dialog closes.
            dialog.findViewById(R.id.bonus_dialog_ok).setOnClickListener(okListener);
            return dialog;
        }
    }
}
