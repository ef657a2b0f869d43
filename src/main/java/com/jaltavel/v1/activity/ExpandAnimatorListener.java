package com.jaltavel.v1.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ultranotes.notebook.notepad.notes.R;

/**
 * Sets the opposite state to CollapseAnimatorListener. Scrolling is enabled again, the toggle and
 * toolsCollapsed are shown, and the gray background is used.
 */
class ExpandAnimatorListener extends AnimatorListenerAdapter {
      final NoteDetailActivity activity;

      ExpandAnimatorListener(NoteDetailActivity activity) {
            this.activity = activity;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
            // Allow the user to scroll again.
            activity.binding.toolsLayout
                    .toolsScrollView.setIsScrollEnable(true);

            activity.binding.toolsToggle.setVisibility(View.VISIBLE);
            activity.binding.toolsLayout
                    .toolsExpanded.setVisibility(View.GONE);
            activity.binding.toolsLayout
                    .toolsCollapsed.setVisibility(View.VISIBLE);
            activity.binding.toolsLayout
                    .toolsBackground.setBackgroundResource(R.color.font_set_gray_background);
      }
}
