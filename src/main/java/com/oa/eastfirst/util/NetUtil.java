package com.oa.eastfirst.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gansutoutiao.news.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetUtil {
    public static boolean isNetworkAvailable(Context context) {
        return ConnectUtil.isNetworkAvailable(context);
    }

    /** The picture shared with a link: the app's icon, written once to the cache. */
    public static String getShareImagePath(Context context) {
        File file = new File(context.getCacheDir(), "share_image.png");
        if (!file.exists()) {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            try (FileOutputStream out = new FileOutputStream(file)) {
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return file.getAbsolutePath();
    }

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file name made of the url: each character that is no letter or digit becomes '_'. */
    public static String toFileName(String url) {
        return url.replaceAll("[^0-9A-Za-z]", "_");
    }
}
