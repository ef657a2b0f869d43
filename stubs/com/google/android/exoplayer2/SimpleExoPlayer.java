package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (not served by the registry): only the members the app
 * calls. Plays a media source through Android's MediaPlayer and reports its state and errors to the
 * listeners.
 */
public class SimpleExoPlayer {
    private final Context context;
    private final List<Player.DefaultEventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder display;
    private boolean prepared;
    private boolean playWhenReady;
    private int state = Player.STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    /** Prepares the source; playback starts once it is loaded if playWhenReady is set. */
    public void prepare(ExtractorMediaSource source) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            setState(Player.STATE_READY);
            apply();
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(Player.STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + " (" + extra + ")", null));
            return true;
        });
        if (display != null) {
            mediaPlayer.setDisplay(display);
        }
        try {
            mediaPlayer.setDataSource(context, source.getUri(), source.getDataSourceFactory().headers());
            setState(Player.STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException("Can't open " + source.getUri(), e));
        }
    }

    /** Plays (true) or pauses (false). */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        apply();
        for (Player.DefaultEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Adds a listener. */
    public void addListener(Player.DefaultEventListener listener) {
        listeners.add(listener);
    }

    /** Stops playback. */
    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
        setState(Player.STATE_IDLE);
    }

    /** Stops playback; with reset, also lets go of the media. */
    public void stop(boolean reset) {
        stop();
        if (reset) {
            releasePlayer();
        }
    }

    public void release() {
        releasePlayer();
        listeners.clear();
    }

    /** Moves to a position in milliseconds; -1 moves to the end. */
    public void seekTo(int positionMs) {
        if (prepared) {
            mediaPlayer.seekTo(positionMs < 0 ? mediaPlayer.getDuration() : positionMs);
        }
    }

    /** Where the video is drawn (null: nowhere). */
    public void setVideoDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    private void apply() {
        if (!prepared) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            setState(Player.STATE_READY);
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        for (Player.DefaultEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void fail(ExoPlaybackException error) {
        prepared = false;
        setState(Player.STATE_IDLE);
        for (Player.DefaultEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(error);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
