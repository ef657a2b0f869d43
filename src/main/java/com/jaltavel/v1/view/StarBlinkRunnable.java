/*
 * One step of the rating dialog's star blink chain, posted through
 * RateUsDialog.scheduleStarAnimation. For the star at index it places a small circle over the star
 * in ratingContainer, shrinks the star while filling it, and grows and fades the circle.
 * StarFadeListener then hides the circle. Every step, image or not, schedules the next index, and
 * the chain stops once index reaches the child count.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytsh.bytshlib.utility.Utility;

import ultranotes.notebook.notepad.notes.R;

class StarBlinkRunnable implements Runnable {
    final int index;
    final RateUsDialog rateDialog;
    StarBlinkRunnable(RateUsDialog rateDialog, int i) {
        this.rateDialog = rateDialog;
        this.index = i;
    }

    @Override
    public void run() {
        // Termination check: an index equal to the child count ends the chain without scheduling
        // another step.
        if(index < rateDialog.starContainer.getChildCount()) {
            if(rateDialog.starContainer.getChildAt(index) instanceof ImageView) {
                final ImageView starImage = (ImageView)rateDialog.starContainer.getChildAt(index);
                int width = starImage.getWidth();
                // Get current position of star icon
                int pos[] = new int[2];
                starImage.getLocationInWindow(pos);
                Log.i(rateDialog.logTag, "pos: " + pos[0] + " " + pos[1]);
                // Vertical offset correction on older platform versions
                if (Build.VERSION.SDK_INT <= 21) {
                    pos[1] -= Utility.dip2px(rateDialog.context, 45);
                }

                Context context = rateDialog.context;
                final View circleView = new View(context);
                circleView.setBackgroundResource(R.drawable.shape_rate_circle);
                int circleSize = Utility.dip2px(rateDialog.context, 10);
                RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(circleSize, circleSize);
                // Centers the circle on the star: a 72-pixel star and a 30-pixel circle give an
                // offset of 21, and the same offset is applied vertically.
                int offset = (width - circleSize) / 2;
                parm.leftMargin = pos[0] + offset;
                parm.topMargin = pos[1] + offset;
                circleView.setTag("CIRCLE");
                circleView.setLayoutParams(parm);

                rateDialog.ratingContainer.addView(circleView);

                // The star shrinks from 1.2 to 0.3 of its size about its center over 300 ms; the
                // filled image is set right after the start, so it shows during the shrink.
                ScaleAnimation animation = new ScaleAnimation(1.2f, 0.3f, 1.2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                starImage.startAnimation(animation);
                starImage.setImageResource(R.mipmap.ic_star_fill);

                // The circle grows from 1 to starSize (11, or 9 on narrow screens) while fading
                // from opaque to clear over 1200 ms, both linear.
                ScaleAnimation scaleAnim = new ScaleAnimation(1F, rateDialog.starSize, 1F, rateDialog.starSize, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new LinearInterpolator());
                animationSet.setDuration(1200);
                animationSet.addAnimation(scaleAnim);
                animationSet.addAnimation(alphaAnimation);
                // Passes this runnable so the listener can read index and tell when the last star
                // has finished.
                animationSet.setAnimationListener(new StarFadeListener(this, circleView));
                circleView.startAnimation(animationSet);
            }
            // Scheduled outside the ImageView check, so non-image children are skipped rather than
            // stopping the chain.
            rateDialog.scheduleStarAnimation(index + 1);
        }
    }
}
