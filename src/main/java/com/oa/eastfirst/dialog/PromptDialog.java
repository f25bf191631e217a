/*
 * A titled alert with a single OK button that dismisses it; the constructor is package-private, so
 * code outside this package makes the dialog through PromptDialogBuilder.
 */
package com.oa.eastfirst.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.gansutoutiao.news.R;

/**
 * A notice with one button that closes it.
 */
public class PromptDialog extends AlertDialog {

    PromptDialog(Context context) {
        super(context);
        setTitle(R.string.prompt_title);
        setButton(BUTTON_POSITIVE, context.getString(R.string.prompt_ok), (dialog, which) -> dismiss());
    }

    /**
     * Holds only the context; each build call returns a new dialog.
     */
    public static class PromptDialogBuilder {
        private final Context context;

        public PromptDialogBuilder(Context context) {
            this.context = context;
        }

        public PromptDialog build() {
            return new PromptDialog(context);
        }
    }
}
