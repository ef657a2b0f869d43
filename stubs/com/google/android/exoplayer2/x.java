package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Player (com.google.android.exoplayer2, not served by the registry),
 * under the names the app uses: the playback states and the event listener.
 */
public interface x {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player event listener; override the events wanted. */
    class a_2 {

        /** Playback failed. */
        public void i(h_2 error) {
        }

        /** playWhenReady or the playback state changed. */
        public void s(boolean playWhenReady, int playbackState) {
        }
    }
}
