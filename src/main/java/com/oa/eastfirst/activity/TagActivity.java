/*
 * Sets up a full-screen, title-less screen whose nine TagCircle views each get a label, a text
 * size and a background colour. One AnimatorSet then moves all nine circles together from their
 * layout positions to fixed pixel offsets while fading them in from fully transparent. onCreate
 * must inflate the layout before initCircles runs, because every circle reference comes from
 * findViewById on that layout. Offsets with negative X send circles left and positive X sends them
 * right, so circles 0 to 4 end up left of their start and 5 to 8 to the right.
 */
package com.oa.eastfirst.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.view.TagCircle;

/**
 * The nine circle fields are filled in once by initCircles and are only read there, to style the
 * circles and to target the animators.
 */
@SuppressLint("NewApi") public class TagActivity extends BaseActivity {
    TagCircle photographyCircle;
    TagCircle movieCircle, gameCircle, scienceCircle, entertainmentCircle;
    TagCircle internetCircle, secondGameCircle, carCircle, secondEntertainmentCircle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag goes on the window before any content exists, so the first layout
        // pass already has no status bar.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content. Requesting one
        // afterwards makes the framework throw, so this call must stay above the inflate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tag);
        initCircles();
    }

    /**
     * Requires setContentView(R.layout.activity_tag) to have run. Otherwise findViewById returns
     * null and the first setText call fails with a NullPointerException.
     */
    private void initCircles() {
        photographyCircle = (TagCircle) findViewById(R.id.circle_0);
        movieCircle = (TagCircle) findViewById(R.id.circle_1);
        gameCircle = (TagCircle) findViewById(R.id.circle_2);
        scienceCircle = (TagCircle) findViewById(R.id.circle_3);
        entertainmentCircle = (TagCircle) findViewById(R.id.circle_4);
        internetCircle = (TagCircle) findViewById(R.id.circle_5);
        secondGameCircle = (TagCircle) findViewById(R.id.circle_6);
        carCircle = (TagCircle) findViewById(R.id.circle_7);
        secondEntertainmentCircle = (TagCircle) findViewById(R.id.circle_8);

        photographyCircle.setText("摄影");
        photographyCircle.setTextSize(40);
        // Colours are passed as "#rrggbb" hex strings, one per circle.
        photographyCircle.setColorBackground("#9e9485");

        movieCircle.setText("电影");
        movieCircle.setTextSize(36);
        movieCircle.setColorBackground("#a9ca56");

        gameCircle.setText("游戏");
        gameCircle.setTextSize(38);
        gameCircle.setColorBackground("#ff5d70");

        scienceCircle.setText("科学");
        scienceCircle.setTextSize(34);
        scienceCircle.setColorBackground("#6691F1");

        entertainmentCircle.setText("娱乐");
        entertainmentCircle.setTextSize(36);
        entertainmentCircle.setColorBackground("#ffc52b");

        internetCircle.setText("互联网");
        internetCircle.setTextSize(48);
        internetCircle.setColorBackground("#78D17B");

        // Same label as gameCircle but with its own size and colour, so the two appear as distinct
        // circles.
        secondGameCircle.setText("游戏");
        secondGameCircle.setTextSize(34);
        secondGameCircle.setColorBackground("#969696");

        carCircle.setText("汽车");
        carCircle.setTextSize(44);
        carCircle.setColorBackground("#EA7AB1");

        secondEntertainmentCircle.setText("娱乐");
        secondEntertainmentCircle.setTextSize(36);
        secondEntertainmentCircle.setColorBackground("#D2A872");

        AnimatorSet set = new AnimatorSet();
        // A duration set on the AnimatorSet overrides each child animator's duration, so all nine
        // moves last exactly 1000 ms.
        set.setDuration(1000);

        // Each circle gets three property holders on one animator. For example, photographyCircle
        // goes from translation (0, 0) to (-30, -500) pixels, ending 30 px left and 500 px above
        // its layout spot, while alpha goes from 0 to 1. Because of that, it starts invisible.
        PropertyValuesHolder holder_0_translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -30);
        PropertyValuesHolder holder_0_translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -500);
        PropertyValuesHolder holder_0_Alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        ObjectAnimator animator_0 = ObjectAnimator
                .ofPropertyValuesHolder(photographyCircle, holder_0_translationX, holder_0_translationY, holder_0_Alpha);

        PropertyValuesHolder holder_1_translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -350);
        PropertyValuesHolder holder_1_translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -200);
        PropertyValuesHolder holder_1_Alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        ObjectAnimator animator_1 = ObjectAnimator
                .ofPropertyValuesHolder(movieCircle, holder_1_translationX, holder_1_translationY, holder_1_Alpha);

        PropertyValuesHolder holder_2_translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -200);
        PropertyValuesHolder holder_2_translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -70);
        PropertyValuesHolder holder_2_Alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        ObjectAnimator animator_2 = ObjectAnimator
                .ofPropertyValuesHolder(gameCircle, holder_2_translationX, holder_2_translationY, holder_2_Alpha);

        PropertyValuesHolder holder_3_translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -140);
        PropertyValuesHolder holder_3_translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, 150);
        PropertyValuesHolder holder_3_Alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        ObjectAnimator animator_3 = ObjectAnimator
                .ofPropertyValuesHolder(scienceCircle, holder_3_translationX, holder_3_translationY, holder_3_Alpha);

        PropertyValuesHolder holder_4_translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -240);
        PropertyValuesHolder holder_4_translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, 350);
        PropertyValuesHolder holder_4_Alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        ObjectAnimator animator_4 = ObjectAnimator
                .ofPropertyValuesHolder(entertainmentCircle, holder_4_translationX, holder_4_translationY,
                        holder_4_Alpha);

        // Positive X offsets begin here: internetCircle ends 350 px right and 400 px up.
        PropertyValuesHolder holder_5_translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, 350);
        PropertyValuesHolder holder_5_translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -400);
        PropertyValuesHolder holder_5_Alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        ObjectAnimator animator_5 = ObjectAnimator
                .ofPropertyValuesHolder(internetCircle, holder_5_translationX, holder_5_translationY, holder_5_Alpha);

        PropertyValuesHolder holder_6_translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, 450);
        PropertyValuesHolder holder_6_translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, 180);
        PropertyValuesHolder holder_6_Alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        ObjectAnimator animator_6 = ObjectAnimator
                .ofPropertyValuesHolder(secondGameCircle, holder_6_translationX, holder_6_translationY, holder_6_Alpha);

        PropertyValuesHolder holder_7_translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, 250);
        PropertyValuesHolder holder_7_translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, 300);
        PropertyValuesHolder holder_7_Alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        ObjectAnimator animator_7 = ObjectAnimator
                .ofPropertyValuesHolder(carCircle, holder_7_translationX, holder_7_translationY, holder_7_Alpha);

        PropertyValuesHolder holder_8_translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, 120);
        // The largest downward move: secondEntertainmentCircle ends 500 px below its layout
        // position.
        PropertyValuesHolder holder_8_translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, 500);
        PropertyValuesHolder holder_8_Alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        ObjectAnimator animator_8 = ObjectAnimator.ofPropertyValuesHolder(secondEntertainmentCircle,
                holder_8_translationX, holder_8_translationY, holder_8_Alpha);

        // Chaining with() on one play() builder starts every animator at the same moment, with no
        // before/after ordering between them.
        set.play(animator_0).with(animator_1).with(animator_2).with(animator_3).with(animator_4).with(animator_5)
                .with(animator_6).with(animator_7).with(animator_8);
        // Starting from initCircles means the fly-out replays every time onCreate runs for a new
        // instance of this activity.
        set.start();
    }

}
