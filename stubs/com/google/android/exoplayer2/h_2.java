package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException (not served by the registry), under the name the
 * app uses.
 */
public class h_2 extends Exception {

    public h_2(String message, Throwable cause) {
        super(message, cause);
    }
}
