/*
 * Shows an account page from the info passed under the "info" extra. It loads the head image with
 * a placeholder drawable, fills in the title, subscriber count and description, and sets the badge
 * through EastMarkBadge.
 */
package com.cyralin.eastfirst.business.eastmark.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.eastmark.presentation.EastMarkBadge;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.gansutoutiao.news.R;

/**
 * An account's page: its picture, name, badge, subscribers and description ("info" extra).
 */
public class EastMarkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_east_mark);
        // The activity must be started with the "info" extra, as EastMarkNavigator does, because
        // every view below reads from this object.
        DongFangHaoSubscribeSecondLevelInfo info = (DongFangHaoSubscribeSecondLevelInfo) getIntent().getSerializableExtra("info");
        ImageLoader.loadImage(this, (ImageView) findViewById(R.id.img_head), info.getImg(), R.drawable.detail_backgroud);
        ((TextView) findViewById(R.id.text_title)).setText(info.getName());
        ((TextView) findViewById(R.id.text_detail)).setText(getString(R.string.east_mark_subscribers, info.getDycount()));
        ((TextView) findViewById(R.id.text_desc)).setText(info.getDfhdesc());
        // Shows the government icon when isgov is 1 and the big-account icon when only largev is
        // 1; with neither, the badge is hidden.
        EastMarkBadge.setLevelIcon((ImageView) findViewById(R.id.iv_leve), info.getIsgov(), info.getLargev());
    }
}
