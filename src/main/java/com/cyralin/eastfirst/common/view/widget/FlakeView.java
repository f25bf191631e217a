/*
 * addFlakes appends coins and, when no animator is running, starts an endless one that calls fall
 * once per frame. fall moves each coin by its speed times the elapsed time, and onDraw paints the
 * coins as gold circles. ondestroy stops the animator and empties the list.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.gansutoutiao.news.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Gold coins falling over the screen, from addFlakes until ondestroy.
 */
public class FlakeView extends View {
    /** Each coin: x and y as shares of the view, speed in view heights a second, radius in dp. */
    private final List<float[]> flakes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private ValueAnimator animator;
    private long lastFrame;

    public FlakeView(Context context) {
        super(context);
        paint.setColor(context.getResources().getColor(R.color.flake_gold));
    }

    public void addFlakes(int quantity) {
        for (int i = 0; i < quantity; i++) {
            // y starts between -1 and 0, above the top, so the coins enter staggered; speed runs
            // from 0.3 to 0.8 and radius from 6 to 13.
            flakes.add(new float[]{random.nextFloat(), -random.nextFloat(), 0.3f + random.nextFloat() / 2, 6 + random.nextInt(8)});
        }
        if (animator == null) {
            // Resetting the clock here keeps the first frame from counting the time since an
            // earlier run.
            lastFrame = SystemClock.uptimeMillis();
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> fall());
            animator.start();
        }
    }

    private void fall() {
        long now = SystemClock.uptimeMillis();
        float seconds = (now - lastFrame) / 1000f;
        lastFrame = now;
        for (float[] flake : flakes) {
            // At speed 0.5 and a 16ms frame, y grows by 0.008.
            flake[1] += flake[2] * seconds;
            if (flake[1] > 1) {
                // A coin past the bottom restarts just above the top at the same x.
                flake[1] = -0.05f;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        for (float[] flake : flakes) {
            canvas.drawCircle(flake[0] * getWidth(), flake[1] * getHeight(), flake[3] * density, paint);
        }
    }

    /** Stops the fall and drops the coins. */
    public void ondestroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        flakes.clear();
    }
}
