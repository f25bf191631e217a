package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gansutoutiao.news.R;

/**
 * The sheet to wake a friend up by WeChat, QQ or SMS, at the bottom of the screen; the listener
 * hears the three and cancel.
 */
public class ShareWakeUpFriendsDialog extends Dialog {
    ShareWakeUpFriendsDialog(Context context) {
        super(context, R.style.WeslyDialog);
        setContentView(R.layout.dialog_wake_up_friends);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Context context;
        private View.OnClickListener listener;

        /** source: where the sheet opens from. */
        public Builder(Context context, String source) {
            this.context = context;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ShareWakeUpFriendsDialog create() {
            ShareWakeUpFriendsDialog dialog = new ShareWakeUpFriendsDialog(context);
            for (int id : new int[]{R.id.iv_share_weixin, R.id.iv_share_qq, R.id.ll_address_book, R.id.tv_cancel}) {
                dialog.findViewById(id).setOnClickListener(listener);
            }
            return dialog;
        }
    }
}
