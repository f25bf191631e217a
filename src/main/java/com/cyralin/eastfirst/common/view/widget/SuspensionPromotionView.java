package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A promotion floating at the page's edge: it slides half out while the page scrolls and back in
 * on resetShow.
 */
public class SuspensionPromotionView extends ImageView {
    public SuspensionPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(CustomScrollView scrollView) {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> setTranslationX(getWidth() / 2f));
    }

    public void resetShow() {
        setTranslationX(0);
    }
}
