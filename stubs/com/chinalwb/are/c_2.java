package com.chinalwb.are;

import android.graphics.Bitmap;

/**
 * Stand-in for the rich-text editor's Util (obfuscated com.chinalwb.are.c_2; fork of chinalwb ARE):
 * not served by the registry; only the members this app calls.
 */
public class c_2 {

    /** The bitmap scaled to the given width, keeping its aspect ratio. */
    public static Bitmap h(Bitmap bitmap, int width) {
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
