package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Player (com.google.android.exoplayer2, not served by the registry): the
 * playback states and the event listener (DefaultEventListener).
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player event listener; override the events wanted. */
    abstract class DefaultEventListener {

        /** Playback failed. */
        public void onPlayerError(ExoPlaybackException error) {
        }

        /** playWhenReady or the playback state changed. */
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }
}
