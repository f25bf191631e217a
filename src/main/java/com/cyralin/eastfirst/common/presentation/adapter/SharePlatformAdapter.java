package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;

import com.cyralin.eastfirst.business.share.data.model.Platform;
import com.cyralin.eastfirst.business.share.presentation.adapter.PlatformGridAdapter;

import java.util.List;

/**
 * A grid of share platforms, each one's icon and label, as the share sheet shows them; the grid
 * hears the taps.
 */
public class SharePlatformAdapter extends PlatformGridAdapter {

    public SharePlatformAdapter(Context context, List<Platform> platforms) {
        super(context, platforms);
    }
}
