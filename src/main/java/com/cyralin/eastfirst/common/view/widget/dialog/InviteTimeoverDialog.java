/*
 * A notice dialog with one button. The constructor is package-private, so screens go through
 * Builder.showDialog, which makes a new dialog on each call, sets the message from a string
 * resource and shows it.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gansutoutiao.news.R;

/**
 * Reminds the user, some hours after an invite was shared, to see whether the friends came.
 */
public class InviteTimeoverDialog extends Dialog {
    InviteTimeoverDialog(Context context) {
        super(context, R.style.WeslyDialog);
        setContentView(R.layout.dialog_invite_message);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public void showDialog() {
            final InviteTimeoverDialog dialog = new InviteTimeoverDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_message)).setText(R.string.invite_timeover_message);
            // The shared message layout also holds a cancel button; hiding it leaves OK, which
            // only dismisses.
            dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }
}
