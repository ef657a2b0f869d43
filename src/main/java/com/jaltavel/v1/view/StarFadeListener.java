/*
 * Ends each blink step by hiding its circle; when the step was for the last child, it resets all
 * stars to gray and starts the last star's wobble.
 */
package com.jaltavel.v1.view;

import android.view.View;
import android.view.animation.Animation;

class StarFadeListener implements Animation.AnimationListener {
    final StarBlinkRunnable blinkRunnable;
    final View starView;
    StarFadeListener(StarBlinkRunnable blinkRunnable, View v) {
        this.blinkRunnable = blinkRunnable;
        this.starView = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        starView.setVisibility(View.GONE);
        // With five children, index 4 is the last; this is the only place in the chain where the
        // reset and the wobble start.
        if (blinkRunnable.index + 1 == blinkRunnable.rateDialog.starContainer.getChildCount()) {
            blinkRunnable.rateDialog.resetStars();
            blinkRunnable.rateDialog.animateLastStar();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
