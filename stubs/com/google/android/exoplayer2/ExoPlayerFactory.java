package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Stand-in for ExoPlayer's ExoPlayerFactory (not served by the registry): only the members the app
 * calls.
 */
public class ExoPlayerFactory {

    /** A new player. */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(context);
    }
}
