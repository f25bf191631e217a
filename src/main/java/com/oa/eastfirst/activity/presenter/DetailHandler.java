/*
 * Bound to the main looper, so messages posted from any thread reach the presenter and its views
 * on the main thread. Each message's what picks the action, and arg1 carries its value.
 */
package com.oa.eastfirst.activity.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.oa.eastfirst.util.ThemeUtils;

/**
 * The page's messages on the main thread: 0 open the gallery at a picture, 1 the page's theme
 * (0 night), 2 hide the share tip, 4 the page's content height.
 */
class DetailHandler extends Handler {
    private final NewsDetailPresenter presenter;

    DetailHandler(NewsDetailPresenter presenter) {
        super(Looper.getMainLooper());
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                presenter.openImageGallery(msg.arg1);
                break;
            case 1:
                presenter.nightMode = msg.arg1 == 0;
                break;
            case 2:
                // The tip's animation is given the news item's preload value.
                presenter.view.animateShareButton(presenter.newsInfo.getPreload());
                break;
            case 4:
                // Ignored until DetailWebViewClient's onPageFinished has set contentView.
                if (presenter.contentView != null) {
                    ViewGroup.LayoutParams params = presenter.contentView.getLayoutParams();
                    // arg1 is in dp and is turned into pixels; 600 dp on a screen with density 2
                    // gives 1200 px.
                    params.height = ThemeUtils.dipToPx(msg.arg1);
                    presenter.contentView.setLayoutParams(params);
                }
                break;
            // Any other code, including 3, is dropped.
            default:
                break;
        }
    }
}
