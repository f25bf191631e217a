/*
 * Plays one video at a time in a SurfaceView through MediaPlayer. start releases any old player,
 * builds a new one and prepares it asynchronously, and playback begins in the prepared callback.
 * The surface can appear before or after preparation, so the holder field and both the prepared
 * callback and surfaceCreated attach the display. The play button pauses, resumes or restarts the
 * last entity, and the full button flips the activity's orientation, after which onChanged sets
 * the window. setLocalActivityContext and releaseLocalActivityContext must be paired, because the
 * network receiver is registered on the held activity.
 */
package com.oa.eastfirst.ui.widget.ijkplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.util.UrlUtil;

import java.io.IOException;

/**
 * The app's one video player, on the platform's MediaPlayer: the picture, the title, play and
 * pause, full screen. While a screen holds it, each change of network is announced (code -7).
 */
public class VideoPlayView extends FrameLayout implements SurfaceHolder.Callback {
    private final TextView titleView;
    private final TextView playButton;
    private final TextView fullButton;
    private SurfaceHolder holder;
    private MediaPlayer player;
    private boolean prepared;
    private NewsEntity entity;
    private String index;
    private String from;
    private Activity activity;
    /**
     * Fires on every connectivity broadcast without looking at the new state, and is registered
     * only while an activity is held.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotifyCenter.getInstance().sendNotify(-7);
        }
    };

    public VideoPlayView(Context context) {
        super(context);
        inflate(context, R.layout.layout_video_player, this);
        setBackgroundColor(Color.BLACK);
        ((SurfaceView) findViewById(R.id.sv_video)).getHolder().addCallback(this);
        titleView = (TextView) findViewById(R.id.tv_player_title);
        playButton = (TextView) findViewById(R.id.tv_player_play);
        fullButton = (TextView) findViewById(R.id.tv_player_full);
        // Playing means pause; prepared but paused, or finished, means resume, and MediaPlayer
        // restarts a finished video from its start; otherwise the last entity is started again.
        // Before the first start the tap does nothing.
        playButton.setOnClickListener(v -> {
            if (isPlay()) {
                onPause();
            } else if (prepared) {
                onResume();
            } else if (entity != null) {
                start(entity, index, from);
            }
        });
        fullButton.setOnClickListener(v -> {
            if (activity != null) {
                // Requests the orientation opposite the current one; the window's full-screen flag
                // changes only when onChanged gets the new configuration.
                activity.setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
    }

    /** The screen now showing the player. */
    public void setLocalActivityContext(Activity activity) {
        // Unregisters from any earlier activity first, so the receiver is registered on one
        // activity at a time.
        releaseLocalActivityContext();
        this.activity = activity;
        activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void releaseLocalActivityContext() {
        if (activity != null) {
            activity.unregisterReceiver(networkReceiver);
            activity = null;
        }
    }

    public void setVideoTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /** Plays the entity's video from its start; index and from say where it was started. */
    public void start(NewsEntity entity, String index, String from) {
        // Drops the previous player so only one exists; release also clears prepared.
        release();
        this.entity = entity;
        this.index = index;
        this.from = from;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            // prepared gates pause, resume and stop, since MediaPlayer rejects those calls before
            // it is prepared.
            prepared = true;
            if (holder != null) {
                // If the surface does not exist yet, surfaceCreated attaches it later.
                mp.setDisplay(holder);
            }
            mp.start();
            showState();
        });
        player.setOnCompletionListener(mp -> showState());
        // Any error drops the player; returning true keeps MediaPlayer from also calling the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        try {
            player.setDataSource(UrlUtil.getNewsId(entity.getVideo_link()));
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad source or state leaves no player behind, and the button shows play.
            release();
        }
        // Shows play at first, because prepared stays false until the callback runs.
        showState();
    }

    public boolean isPlay() {
        // With no player, or one not yet prepared, this reads as not playing without touching
        // MediaPlayer.
        return player != null && prepared && player.isPlaying();
    }

    public void onPause() {
        if (isPlay()) {
            player.pause();
        }
        showState();
    }

    public void onResume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
        showState();
    }

    public void stop() {
        if (player != null && prepared) {
            player.stop();
        }
        // A stopped MediaPlayer must be prepared again, so the flag is cleared; the next play tap
        // then calls start for the entity afresh.
        prepared = false;
        showState();
    }

    public void release() {
        // Can be called with no player; then it only resets the flag and the button.
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        showState();
    }

    /** Full screen in landscape. */
    public void onChanged(Configuration config) {
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        fullButton.setText(landscape ? R.string.video_exit_full : R.string.video_full);
        if (activity != null) {
            if (landscape) {
                // Landscape hides the status bar and portrait shows it again; with no activity
                // held only the button text changes.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    private void showState() {
        playButton.setText(isPlay() ? R.string.video_pause : R.string.video_play);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a player prepared later can still take the surface.
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (player != null) {
            // Detaches the player from the dead surface; MediaPlayer goes on with sound only until
            // a new surface arrives.
            player.setDisplay(null);
        }
    }
}
