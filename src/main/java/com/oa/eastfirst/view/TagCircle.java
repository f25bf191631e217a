/*
 * Draws a filled circle centred in the view with a white, centred label on it; each setter changes
 * a Paint or the text and calls invalidate so that onDraw repaints with the new value.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle with its label in the middle.
 */
public class TagCircle extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TagCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** The label's size in pixels. */
    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    /** The circle's colour, as "#rrggbb". */
    public void setColorBackground(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        circlePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        canvas.drawCircle(x, y, Math.min(x, y), circlePaint);
        // Subtracting half of descent plus ascent moves the baseline so the glyphs sit vertically
        // centred: with ascent -20 and descent 5 the baseline lands 7.5 px below the centre.
        canvas.drawText(text, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
