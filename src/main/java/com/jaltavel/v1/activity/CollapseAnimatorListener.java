package com.jaltavel.v1.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ultranotes.notebook.notepad.notes.R;

    /**
     * At the end of the animation, the tool bar switches to the state showing the unfold button with
     * the toggle and the divider line hidden. ExpandAnimatorListener sets the opposite state.
     */
    class CollapseAnimatorListener extends AnimatorListenerAdapter {
        final NoteDetailActivity activity;

        CollapseAnimatorListener(NoteDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Reset the scroll position to the beginning.
            activity.binding.toolbar.llToolbar.setScrollX(0);

            // Do not allow the user to scroll the collapsed toolbar.
            activity.binding.toolbar
                    .llToolbar.setIsScrollEnable(false);

            // These switches run at the end of the animation, not the start, so the animation
            // plays over the previous layout.
            activity.binding.imgCloseTool.setVisibility(View.GONE);
            activity.binding.toolbar
                    .imgUnfold.setVisibility(View.VISIBLE);
            activity.binding.toolbar
                    .viewLine.setVisibility(View.GONE);
            activity.binding.toolbar.titleView.setBackgroundResource(
                    R.drawable.shape_tools_background_new
            );
        }
    }
