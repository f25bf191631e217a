/*
 * Draws two filled sine waves, each one period across the width, with the back one a quarter
 * period ahead; setPhase shifts both and redraws.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two waves under the mine page's header, one behind the other, in the colours given as colour
 * resources; WaveViewUtils moves them.
 */
public class CustomWareView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int hideColor;
    private int showColor;
    private float phase;

    public CustomWareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHideBackgroundColor(int colorRes) {
        // The colour is resolved here, so callers pass a resource id, not a colour; until set it
        // is 0, fully transparent.
        hideColor = getResources().getColor(colorRes);
        invalidate();
    }

    public void setShowBackgroundColor(int colorRes) {
        showColor = getResources().getColor(colorRes);
        invalidate();
    }

    void setPhase(float phase) {
        this.phase = phase;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, hideColor, phase + (float) Math.PI / 2);
        drawWave(canvas, showColor, phase);
    }

    private void drawWave(Canvas canvas, int color, float offset) {
        int width = getWidth();
        int height = getHeight();
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            // At each 4px step the edge sits at mid-height plus a quarter of the height times the
            // sine, so it stays between h/4 and 3h/4. For width 200, height 40, x 50 and offset 0
            // the point is at 30. max(width, 1) avoids dividing by zero before layout.
            path.lineTo(x, height / 2f + (float) Math.sin(2 * Math.PI * x / Math.max(width, 1) + offset) * height / 4f);
        }
        path.lineTo(width, height);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
