/*
 * Shuts down the note screen's audio player when playback finishes. It then clears the visualizer
 * selection and sets the control icon back to the play image, using the activity, visualizer and
 * icon given at construction.
 */
package com.jaltavel.v1.activity;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.jaltavel.v1.view.custom.FixedViualizeView;

import ultranotes.notebook.notepad.notes.R;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
      final NoteDetailActivity activity;
      final FixedViualizeView visualizerView;
      final ImageView imgView;

      AudioCompletionListener(NoteDetailActivity activity,
                  FixedViualizeView visualizerView, ImageView imageView) {

            this.activity = activity;
            this.visualizerView = visualizerView;
            this.imgView = imageView;
      }

      @Override
      public void onCompletion(MediaPlayer mp) {
            // After release the player cannot be used again, so the field is set to null and later
            // readers of activity.audioPlayer find no player instead of a released one.
            activity.audioPlayer.stop();
            activity.audioPlayer.release();
            activity.audioPlayer = null;
            visualizerView.clearSelection();
            imgView.setImageResource(R.mipmap.ic_play);
      }
}
