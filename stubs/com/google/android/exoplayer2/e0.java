package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (not served by the registry), under the names the app
 * uses: plays a media source through Android's MediaPlayer and reports its state and errors to the
 * listeners.
 */
public class e0 {
    private final Context context;
    private final List<x.a_2> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder display;
    private boolean prepared;
    private boolean playWhenReady;
    private int state = x.STATE_IDLE;

    e0(Context context) {
        this.context = context;
    }

    /** Prepares the source; playback starts once it is loaded if playWhenReady is set. */
    public void a0(e_2 source) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            setState(x.STATE_READY);
            apply();
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(x.STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new h_2("MediaPlayer error " + what + " (" + extra + ")", null));
            return true;
        });
        if (display != null) {
            mediaPlayer.setDisplay(display);
        }
        try {
            mediaPlayer.setDataSource(context, source.getUri(), source.getDataSourceFactory().headers());
            setState(x.STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(new h_2("Can't open " + source.getUri(), e));
        }
    }

    /** Plays (true) or pauses (false). */
    public void r(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        apply();
        for (x.a_2 listener : new ArrayList<>(listeners)) {
            listener.s(playWhenReady, state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Adds a listener. */
    public void k(x.a_2 listener) {
        listeners.add(listener);
    }

    /** Stops playback. */
    public void j() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
        setState(x.STATE_IDLE);
    }

    /** Stops playback; with reset, also lets go of the media. */
    public void h(boolean reset) {
        j();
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
            setState(x.STATE_READY);
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        for (x.a_2 listener : new ArrayList<>(listeners)) {
            listener.s(playWhenReady, state);
        }
    }

    private void fail(h_2 error) {
        prepared = false;
        setState(x.STATE_IDLE);
        for (x.a_2 listener : new ArrayList<>(listeners)) {
            listener.i(error);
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
