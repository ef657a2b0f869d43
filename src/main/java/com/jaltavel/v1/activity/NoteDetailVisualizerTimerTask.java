/*
 * Timer task that, while the activity's audio player is playing, posts a UI-thread update of the
 * active visualizer's progress from the player's current position and duration.
 */
package com.jaltavel.v1.activity;

import java.util.TimerTask;

class NoteDetailVisualizerTimerTask extends TimerTask {
    final NoteDetailActivity activity;

    NoteDetailVisualizerTimerTask(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An exception escaping a TimerTask would end the Timer's thread and stop later runs, so
        // errors are caught and printed instead.
        try {
            // The playing check runs on the timer thread, and the posted runnable checks the
            // player and visualizer again because either may be cleared before it runs.
            if (this.activity.audioPlayer != null && this.activity.audioPlayer.isPlaying()) {
                this.activity.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        if (NoteDetailVisualizerTimerTask.this.activity.audioPlayer != null && NoteDetailVisualizerTimerTask.this.activity.activeVisualizer != null) {
                            NoteDetailVisualizerTimerTask.this.activity.activeVisualizer.setProgress(NoteDetailVisualizerTimerTask.this.activity.audioPlayer.getCurrentPosition(), NoteDetailVisualizerTimerTask.this.activity.audioPlayer.getDuration());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
