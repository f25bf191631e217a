package com.cyralin.eastfirst.business.share.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An invite card of the app's words (its layout's text), drawn to a picture to share.
 */
public class ShareCodeViewTwo extends TextView {
    public ShareCodeViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
