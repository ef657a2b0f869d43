/*
 * Draws the player's video on a SurfaceView and lays a control bar over its bottom edge; the bar
 * here always shows, while ExoPlayer's PlayerView hides its controller after a timeout.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import ultranotes.notebook.notepad.notes.R;

/**
 * Stand-in for ExoPlayer's PlayerView (not served by the registry): only the members this app
 * calls. Shows the player's video and a control bar: back to the start (id exo_prev), play/pause,
 * and to the end (id exo_next).
 */
public class PlayerView extends FrameLayout {
    private SimpleExoPlayer player;
    private final SurfaceView surfaceView;
    private final ImageButton playPauseButton;
    private final Player.DefaultEventListener stateListener = new Player.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            playPauseButton.setImageResource(playWhenReady && playbackState != Player.STATE_ENDED
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setVideoDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setVideoDisplay(null);
                }
            }
        });
        LinearLayout controls = new LinearLayout(context);
        controls.setGravity(Gravity.CENTER);
        controls.setBackgroundColor(Color.argb(96, 0, 0, 0));
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addButton(controls, R.id.exo_prev, android.R.drawable.ic_media_previous).setOnClickListener(v -> {
            if (player != null) {
                player.seekTo(0);
            }
        });
        playPauseButton = addButton(controls, NO_ID, android.R.drawable.ic_media_play);
        playPauseButton.setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        });
        addButton(controls, R.id.exo_next, android.R.drawable.ic_media_next).setOnClickListener(v -> {
            if (player != null) {
                player.seekTo(-1);
            }
        });
    }

    private ImageButton addButton(LinearLayout controls, int id, int icon) {
        ImageButton button = new ImageButton(getContext());
        button.setId(id);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        controls.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * This stub needs a non-null player and leaves its listener on any earlier player, while
     * ExoPlayer's PlayerView accepts null to detach and removes its listener from the old player.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        player.addListener(stateListener);
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            player.setVideoDisplay(surfaceView.getHolder());
        }
    }
}
