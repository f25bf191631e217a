/*
 * Renders views into PNG files, named by the caller, in the app's external files directory. Each
 * render is posted to the view's message queue, so it runs after pending layout and the file
 * appears later, not when the method returns. For a scroll view, its first child is drawn, which
 * captures the full content rather than only the visible part.
 */
package com.cyralin.eastfirst.business.share.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ScrollView;

import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewOne;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewThree;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewTwo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws laid-out views to PNG files in the app's external files, for sharing as pictures.
 */
public class ShareImageHelper {
    /** The invite's three cards, as share_code_1.png to share_code_3.png. */
    public static void createShareImages(Activity activity, ShareCodeViewOne one, ShareCodeViewTwo two,
                                         ShareCodeViewThree three) {
        View[] cards = {one, two, three};
        for (int i = 0; i < cards.length; i++) {
            // File names are 1-based, so index 0 gives share_code_1.png.
            createShareImage(activity, cards[i], "share_code_" + (i + 1) + ".png");
        }
    }

    /** The view (a scroll view with all its content) once its next layout is done. */
    public static void createShareImage(final Activity activity, View view, final String fileName) {
        final View content = view instanceof ScrollView ? ((ScrollView) view).getChildAt(0) : view;
        content.post(() -> {
            // A view that has not been measured has zero size, and createBitmap would throw for
            // it, so nothing is written.
            if (content.getWidth() == 0 || content.getHeight() == 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(getFile(activity, fileName))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Frees the bitmap's pixels right after the write, since the bitmap is not used again.
            bitmap.recycle();
        });
    }

    public static File getFile(Context context, String fileName) {
        return new File(context.getExternalFilesDir(null), fileName);
    }
}
