/*
 * Builds the lucky bag offer in code as a vertical column with the offer text above the open
 * button; a listener attached through setOnButtonClickListener runs after the dialog has closed
 * itself.
 */
package com.oa.eastfirst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gansutoutiao.news.R;

/**
 * Offers the weekly lucky bag; its button opens the bag.
 */
public class LuckyBagDialog extends Dialog {
    /**
     * Kept as a field so setOnButtonClickListener, which may be called any time after
     * construction, can reach the button.
     */
    private final Button button;

    public LuckyBagDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView text = new TextView(context);
        text.setText(R.string.lucky_bag_offer);
        layout.addView(text);
        button = new Button(context);
        button.setText(R.string.lucky_bag_open);
        layout.addView(button);
        setContentView(layout);
    }

    public void setOnButtonClickListener(final View.OnClickListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs closes the offer first, so whatever the
                // listener opens next appears without the offer behind it.
                dismiss();
                listener.onClick(v);
            }
        });
    }
}
