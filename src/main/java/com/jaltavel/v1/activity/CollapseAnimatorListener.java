package com.jaltavel.v1.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ultranotes.notebook.notepad.notes.R;

    /**
     * At the end of the animation, the tool bar switches to the state showing toolsExpanded with
     * the toggle and toolsCollapsed hidden. ExpandAnimatorListener sets the opposite state.
     */
    class CollapseAnimatorListener extends AnimatorListenerAdapter {
        final NoteDetailActivity activity;

        CollapseAnimatorListener(NoteDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Reset the scroll position to the beginning.
            activity.binding.toolsLayout.toolsScrollView.setScrollX(0);

            // Do not allow the user to scroll the collapsed toolbar.
            activity.binding.toolsLayout
                    .toolsScrollView.setIsScrollEnable(false);

            // These switches run at the end of the animation, not the start, so the animation
            // plays over the previous layout.
            activity.binding.toolsToggle.setVisibility(View.GONE);
            activity.binding.toolsLayout
                    .toolsExpanded.setVisibility(View.VISIBLE);
            activity.binding.toolsLayout
                    .toolsCollapsed.setVisibility(View.GONE);
            activity.binding.toolsLayout.toolsBackground.setBackgroundResource(
                    R.drawable.shape_tools_background_new
            );
        }
    }
