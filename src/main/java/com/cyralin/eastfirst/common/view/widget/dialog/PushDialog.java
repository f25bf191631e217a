/*
 * Builds a dialog without showing it, on the same message layout as the invite notice. It takes
 * its title from the push info and relabels OK as read.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastfirst.common.domain.model.NewsPushInfo;
import com.gansutoutiao.news.R;

/**
 * A pushed news: its title, a button to read it (btn_ok) and one to let it go; the listener hears
 * both.
 */
public class PushDialog extends Dialog {
    PushDialog(Context context) {
        super(context, R.style.WeslyDialog);
        setContentView(R.layout.dialog_invite_message);
    }

    public static class Builder {
        private final Context context;
        private NewsPushInfo pushInfo;
        private View.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPushInfo(NewsPushInfo pushInfo) {
            this.pushInfo = pushInfo;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PushDialog create() {
            PushDialog dialog = new PushDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_message)).setText(pushInfo.getTitle());
            TextView ok = (TextView) dialog.findViewById(R.id.btn_ok);
            ok.setText(R.string.push_read);
            // Both buttons share one listener, so the caller tells them apart by view id and must
            // dismiss the dialog itself; nothing here dismisses it.
            ok.setOnClickListener(listener);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(listener);
            return dialog;
        }
    }
}
