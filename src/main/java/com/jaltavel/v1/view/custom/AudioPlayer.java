package com.jaltavel.v1.view.custom;

import android.media.MediaPlayer;

import com.jaltavel.v1.vo.AudioItem;

/**
 * A MediaPlayer that remembers which audio block it is playing, so the editor can tell whether a
 * tapped block is the one already playing.
 */
public class AudioPlayer extends MediaPlayer {
    public AudioItem audioItem;
}
