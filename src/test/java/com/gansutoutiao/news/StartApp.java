/*
 * Starts the app from its manifest's launcher in Robolectric, using the stub server that the base
 * class starts. It follows each activity that finishes during setup to the one it started, and
 * lets the last one settle. It then clicks the tab named by the tab system property, if that
 * property is set. Finally it prints the screen's visible texts and saves a PNG of it.
 */
package com.gansutoutiao.news;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the stub server up, the Application of the manifest, the launcher
 * opened and followed to the screen it leads to, there the tab named by -Dtab chosen; prints that
 * screen's text and writes target/screen.png. Not a test of the suite: run it by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each activity built here that finishes during setup, such as a splash, hands over the
        // intent it started; the loop stops at the first one that stays open.
        while (intent != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        // Runs the main looper while about three seconds of real time pass, so background loading
        // can bring the screen's content.
        idleFor(3000);
        View screen = activity.getWindow().getDecorView();
        if (System.getProperty("tab") != null) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            screen.findViewsWithText(found, System.getProperty("tab"), View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText collects matches in view-tree order, so the last match in that
            // order is clicked.
            found.get(found.size() - 1).performClick();
            idleFor(2000);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(screen);
        // The qualifiers' 360x640 dp at xhdpi's factor of 2 give a window of 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must already exist
        // there.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    /**
     * Walks the tree depth first and skips each hidden view together with all its children;
     * buttons and edit fields count as TextViews too.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
