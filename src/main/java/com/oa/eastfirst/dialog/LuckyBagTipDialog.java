/*
 * Shows the lucky bag explanation as a single padded text view built in code, with no buttons; a
 * touch outside the dialog closes it.
 */
package com.oa.eastfirst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.gansutoutiao.news.R;

/**
 * Tells once what the weekly lucky bag is.
 */
public class LuckyBagTipDialog extends Dialog {

    public LuckyBagTipDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setPadding(48, 48, 48, 48);
        text.setText(R.string.lucky_bag_tip);
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
