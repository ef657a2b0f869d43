package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Stand-in for ExoPlayer's ExoPlayerFactory (not served by the registry), under the names the app
 * uses.
 */
public class j {

    /** A new player. */
    public static e0 a(Context context, DefaultTrackSelector trackSelector) {
        return new e0(context);
    }
}
