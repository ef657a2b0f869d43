/*
 * When run, requests focus for the given view. The view must be an AREditText or the cast throws.
 * The adapter argument is not kept.
 */
package com.jaltavel.v1.activity;

import android.view.View;

import com.chinalwb.are.AREditText;

class FocusRunnable implements Runnable {
      final View view;

      FocusRunnable(NoteDetailActivity.ChecklistAdapter checklistAdapter,
                  View view) {
            this.view = view;
      }

      @Override
      public void run() {
            ((AREditText) view).requestFocus();
      }
}
