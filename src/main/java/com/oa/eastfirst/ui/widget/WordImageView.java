package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image button whose art is a plain placeholder: it shows its word (the content description)
 * over the art, dark on light art and white on dark art, so it reads in day and night mode.
 */
public class WordImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private Drawable measured;

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null || word.length() == 0) {
            return;
        }
        if (measured != getDrawable()) {
            measured = getDrawable();
            paint.setColor(isLight(measured) ? 0xff222222 : Color.WHITE);
        }
        paint.setTextSize(Math.min(maxTextSize, getWidth() * 0.9f / word.length()));
        canvas.drawText(word, 0, word.length(), getWidth() / 2f,
                getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }

    /** The art's colour in its middle, drawn into one pixel. */
    private static boolean isLight(Drawable art) {
        if (art == null) {
            return true;
        }
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Rect bounds = art.copyBounds();
        art.setBounds(0, 0, 1, 1);
        art.draw(new Canvas(pixel));
        art.setBounds(bounds);
        int colour = pixel.getPixel(0, 0);
        pixel.recycle();
        return Color.alpha(colour) < 128
                || Color.red(colour) * 299 + Color.green(colour) * 587 + Color.blue(colour) * 114 > 150000;
    }
}
