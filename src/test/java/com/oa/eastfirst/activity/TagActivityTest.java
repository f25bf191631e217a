/*
 * Robolectric test that opens the tag screen at a fixed screen size and lets its entrance
 * animation run. It then checks that each of the nine circles ends visible, fully opaque, at its
 * expected translation and inside its parent's bounds.
 */
package com.oa.eastfirst.activity;

import android.content.Intent;
import android.view.View;

import com.gansutoutiao.news.AppTestCase;
import com.gansutoutiao.news.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed width, height and density make the pixel offsets and bounds checks repeatable from run
 * to run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TagActivityTest extends AppTestCase {
    private static final int[] CIRCLES = {R.id.circle_0, R.id.circle_1, R.id.circle_2, R.id.circle_3, R.id.circle_4,
            R.id.circle_5, R.id.circle_6, R.id.circle_7, R.id.circle_8};
    /**
     * OFFSETS[i] is the expected {translationX, translationY} in pixels for CIRCLES[i]; circle_8,
     * for example, must end 120 right of and 500 below its laid-out spot.
     */
    private static final float[][] OFFSETS = {{-30, -500}, {-350, -200}, {-200, -70}, {-140, 150}, {-240, 350},
            {350, -400}, {450, 180}, {250, 300}, {120, 500}};

    @Test
    public void circlesFlyOutOnceAndEndOnTheScreen() {
        TagActivity tags = Robolectric.buildActivity(TagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagActivity.class)).setup().get();
        // Advancing the main looper 1100 ms lets the animations finish before the assertions, and
        // the zero tolerances below demand exact end values.
        shadowOf(tags.getMainLooper()).idleFor(Duration.ofMillis(1100));
        for (int i = 0; i < CIRCLES.length; i++) {
            View circle = tags.findViewById(CIRCLES[i]);
            assertTrue(circle.isShown());
            assertEquals(1f, circle.getAlpha(), 0f);
            assertEquals(OFFSETS[i][0], circle.getTranslationX(), 0f);
            assertEquals(OFFSETS[i][1], circle.getTranslationY(), 0f);
            View screen = (View) circle.getParent();
            assertTrue(circle.getX() >= 0 && circle.getX() + circle.getWidth() <= screen.getWidth());
            assertTrue(circle.getY() >= 0 && circle.getY() + circle.getHeight() <= screen.getHeight());
        }
    }
}
