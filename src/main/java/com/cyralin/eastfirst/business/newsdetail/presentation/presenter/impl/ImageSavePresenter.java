/*
 * Downloads an image's source URL on a new thread into a folder named after the app under the
 * public Pictures directory. It then shows a toast on the UI thread with either the saved path or
 * a failure message.
 */
package com.cyralin.eastfirst.business.newsdetail.presentation.presenter.impl;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.cyralin.eastfirst.common.domain.model.Image;
import com.gansutoutiao.news.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves a picture of the gallery to the device's pictures, and says where.
 */
public class ImageSavePresenter {
    private final Activity activity;

    public ImageSavePresenter(Activity activity) {
        this.activity = activity;
    }

    public void saveImage(final Image image) {
        new Thread(() -> {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    activity.getString(R.string.app_name));
            // The file name is the URL's last path segment; for example, a src ending in /a/b.jpg
            // is saved as b.jpg.
            File file = new File(dir, Uri.parse(image.getSrc()).getLastPathSegment());
            boolean saved;
            dir.mkdirs();
            try (InputStream in = new URL(image.getSrc()).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read signals the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                saved = true;
            } catch (Exception e) {
                // Any failure, including one partway through a download, deletes the file so no
                // truncated image is left behind.
                file.delete();
                saved = false;
            }
            final String text = saved ? activity.getString(R.string.image_saved, file.getPath())
                    : activity.getString(R.string.image_save_failed);
            // A Toast has to be shown on the main thread, hence the hop from the worker thread.
            activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
