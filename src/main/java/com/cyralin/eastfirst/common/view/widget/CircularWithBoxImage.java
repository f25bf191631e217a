/*
 * Draws the image clipped to the largest centred circle, then strokes a ring over its edge. The
 * ring is transparent, and so unseen, until setCircleBox sets a colour.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round picture in a ring of the colour given.
 */
public class CircularWithBoxImage extends ImageView {
    private final Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();

    public CircularWithBoxImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        box.setStyle(Paint.Style.STROKE);
        // A stroke of one density unit is 1dp wide.
        box.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        box.setColor(Color.TRANSPARENT);
    }

    public void setCircleBox(int color) {
        box.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        float radius = Math.min(x, y);
        circle.reset();
        circle.addCircle(x, y, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        // Restoring drops the clip before the ring is drawn. Pulling the radius in by half the
        // stroke keeps the ring inside the view: for 80×80 at density 2 it is drawn at radius 39
        // and spans 38 to 40.
        canvas.restore();
        canvas.drawCircle(x, y, radius - box.getStrokeWidth() / 2, box);
    }
}
