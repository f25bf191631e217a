package com.oa.eastfirst.view;

import android.view.View;

/**
 * A tap on a view of a list's row.
 */
public interface OnClickListener {
    void onClick(View view, int position);
}
