package com.cyralin.eastfirst.business.share.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gansutoutiao.news.R;

/**
 * The first invite card, drawn to a picture to share: the app's call to join and the invite code.
 */
public class ShareCodeViewOne extends LinearLayout {
    public ShareCodeViewOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_share_code_one, this);
    }

    public void setTvCode(String code) {
        ((TextView) findViewById(R.id.tv_share_code)).setText(getContext().getString(R.string.share_card_code, code));
    }
}
