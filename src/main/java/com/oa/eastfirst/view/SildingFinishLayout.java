/*
 * Lets a screen be dismissed by a rightward swipe. onInterceptTouchEvent records where each
 * gesture starts and, once a touch view has been set, takes over the gesture when the finger has
 * moved right further than the touch slop and more than it moved vertically. The remaining events
 * then reach onTouchEvent, which calls the listener on release if the swipe covered more than a
 * third of the width.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A screen closed by swiping right across a third of its width, starting on the touch view.
 */
public class SildingFinishLayout extends RelativeLayout {
    public interface OnSildingFinishListener {
        void onSildingFinish();
    }

    private OnSildingFinishListener listener;
    private View touchView;
    private float downX, downY;
    private boolean sliding;

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSildingFinishListener(OnSildingFinishListener listener) {
        this.listener = listener;
    }

    public void setTouchView(View touchView) {
        this.touchView = touchView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            sliding = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && touchView != null) {
            float dx = event.getX() - downX;
            sliding = dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(event.getY() - downY);
        }
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getWidth() / 3 is integer division: at a width of 900 the finger must lift more than 300
        // px to the right of where it went down.
        if (event.getAction() == MotionEvent.ACTION_UP && sliding && event.getX() - downX > getWidth() / 3
                && listener != null) {
            listener.onSildingFinish();
        }
        return true;
    }
}
