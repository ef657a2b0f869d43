package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector (not served by the registry): the player here
 * (Android's MediaPlayer) plays each file's default tracks, so there is nothing to choose.
 */
public class DefaultTrackSelector {
}
