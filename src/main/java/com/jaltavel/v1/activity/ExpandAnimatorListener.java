/*
 * When the expand animation ends, puts the note toolbar in its open state: scrolling allowed,
 * close button and divider line shown, unfold button hidden, and the title area set to the gray
 * background color. CollapseAnimatorListener sets the opposite state.
 */
package com.jaltavel.v1.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ultranotes.notebook.notepad.notes.R;

class ExpandAnimatorListener extends AnimatorListenerAdapter {
      final NoteDetailActivity activity;

      ExpandAnimatorListener(NoteDetailActivity activity) {
            this.activity = activity;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
            // Allow the user to scroll again.
            activity.binding.toolbar
                    .llToolbar.setIsScrollEnable(true);

            // These are the same four views that CollapseAnimatorListener changes, so the two
            // listeners must stay mirrored or the toolbar can end up half open.
            activity.binding.imgCloseTool.setVisibility(View.VISIBLE);
            activity.binding.toolbar
                    .imgUnfold.setVisibility(View.GONE);
            activity.binding.toolbar
                    .viewLine.setVisibility(View.VISIBLE);
            activity.binding.toolbar
                    .titleView.setBackgroundResource(R.color.font_set_gray_background);
      }
}
