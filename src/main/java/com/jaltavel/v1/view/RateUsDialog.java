/*
 * Five-star rating dialog: setupDialog shows it, records that it was shown, tags each star with
 * its index and starts a chained blink animation. StarBlinkRunnable and StarFadeListener run that
 * chain and read starContainer, ratingContainer, starSize and logTag directly. Tapping a star sets
 * the rating and submits at once. Five stars marks the app rated and opens the store listing;
 * anything lower opens FeedbackDialog. The blink chain ends by resetting the stars to gray and
 * wobbling the last one.
 */
package com.jaltavel.v1.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.vo.AppConstants;

import ultranotes.notebook.notepad.notes.R;

public class RateUsDialog extends BaseDialog {
    /**
     * Parent the blink circles are added to; sized to 90% of the screen width in showRateDialog.
     */
    RelativeLayout ratingContainer;

    TextView defaultTitle;
    LinearLayout starContainer;
    final String logTag = "DialogRateUs";
    int rating;
    /**
     * End scale factor for the expanding circle behind each star; lowered from 11 to 9 on narrow
     * screens.
     */
    float starSize = 11;

    public RateUsDialog(Context context) {
        super(context);
    }

    /**
     * Rotates the last child from -45 degrees to upright about its center; a repeat count of 2 in
     * reverse mode plays it three times, 2.4 seconds in all.
     */
    final void animateLastStar() {
        final ImageView starRes = (ImageView) starContainer.getChildAt(starContainer.getChildCount() - 1);
        RotateAnimation rotateAnimation = new RotateAnimation(-45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(2);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        starRes.startAnimation(rotateAnimation);
    }

    /**
     * new Handler() binds to the calling thread's looper, so this needs a thread that has one,
     * such as the UI thread; each step posts the next 160 ms later.
     */
    final void scheduleStarAnimation(int i) {
        new Handler().postDelayed(new StarBlinkRunnable(this, i),160);
    }

    private View.OnClickListener createStarClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the star's index among the ImageView children, set in showRateDialog.
                int i = Utility.getSafeInt32(view.getTag());
                setRating(i);
            }
        };
    }

    /**
     * Stores a 1-based rating from the 0-based star index, so tapping the third star (index 2)
     * fills stars 0 to 2, sets rating 3 and then submits immediately.
     */
    private void setRating(int i) {
        rating = i + 1;
        for (int i2 = 0; i2 < starContainer.getChildCount(); i2++) {
            if (starContainer.getChildAt(i2) instanceof ImageView) {
                ImageView imageView = (ImageView) starContainer.getChildAt(i2);
                if (i2 <= i) {
                    imageView.setImageResource(R.mipmap.ic_star_fill);
                } else {
                    imageView.setImageResource(R.mipmap.ic_star_gray);
                }
            }
        }
        submitRating();
    }

    final void resetStars() {
        for (int i = 0; i < starContainer.getChildCount(); i++) {
            if (starContainer.getChildAt(i) instanceof ImageView) {
                ((ImageView) starContainer.getChildAt(i)).setImageResource(R.mipmap.ic_star_gray);
            }
        }
    }

    /**
     * Only a rating of exactly 5 goes to the store. Any other value, including 0 when Rate Now is
     * tapped before any star, dismisses and opens FeedbackDialog. The market scheme is tried
     * first; if no app handles it, the web listing URL is opened, and a failure there is ignored.
     */
    private void submitRating() {
        if (rating == 5) {
            SPUtils.getInstance().put(AppConstants.KEY_RATED, true);
            dialog.dismiss();
            String appPackageName = context.getPackageName();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (Exception ex) {

                }
            }
        } else {
            dialog.dismiss();
            new FeedbackDialog(context).setupDialog();
        }
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_rate_us, null);
    }

    @Override
    public void setupDialog() {
        showRateDialog(false);
    }

    public void showRateDialog(boolean isNewRatingSystem) {
        super.setupDialog();
        // Returns before anything is logged or stored if the base setup produced no dialog.
        if (getDialog() == null) {
            return;
        }

        Analytics.logEvent("RATE_DLG_DISPLAY");

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        SPUtils.getInstance().put(AppConstants.KEY_RATE_DIALOG_SHOWN, true);

        ratingContainer = contentView.findViewById(R.id.rl_container);
        // For example, a screen 1080 pixels wide gives a container 972 pixels wide.
        ratingContainer.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
        ((TextView) contentView.findViewById(R.id.tv_title_0)).setText(DialogHelper.getAppLabel(context, R.string.rate_title_new));
        ((TextView) contentView.findViewById(R.id.tv_rate5)).setText(DialogHelper.getAppLabel(context, R.string.rate_body_new));
        ImageView bgImage = (ImageView) contentView.findViewById(R.id.img_rate_5);
        ImageView closeButton = contentView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(v -> dismiss());
        ImageView faceImage = contentView.findViewById(R.id.img_face);
        defaultTitle = (TextView) contentView.findViewById(R.id.tv_default_title);
        TextView defaultTitle1 = (TextView) contentView.findViewById(R.id.tv_default_title_1);
        TextView defaultTitle2 = (TextView) contentView.findViewById(R.id.tv_default_title_2);

        // The default title text is split on newlines across up to three TextViews; lines past the
        // third are dropped, and missing lines leave the other views unchanged.
        String []titles = defaultTitle.getText().toString().split("[\n]");
        if (titles.length > 0 ) {
            defaultTitle.setText(titles[0]);
        }

        if (titles.length > 1 ) {
            defaultTitle1.setText(titles[1]);
        }

        if (titles.length > 2 ) {
            defaultTitle2.setText(titles[2]);
        }

        LinearLayout ll_title = (LinearLayout) contentView.findViewById(R.id.ll_title);
        TextView title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView subTitle = (TextView) contentView.findViewById(R.id.tv_subtitle);

        starContainer = (LinearLayout) contentView.findViewById(R.id.ll_rate_container);
        ImageView imageClose = (ImageView) contentView.findViewById(R.id.img_close);

        // Tag each star with its index and handle taps on it
        for (int i = 0, j = 0; i < starContainer.getChildCount(); i++) {
            View child = starContainer.getChildAt(i);
            // j counts only ImageView children, so non-image children in the row do not shift the
            // star numbers.
            if (child instanceof ImageView) {
                child.setTag(j++);
                child.setOnClickListener(createStarClickListener());
            }
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Below 540 pixels wide, stars shrink to 24 dp and the circle scale drops to 9; width is
        // reused to hold that dp size in pixels.
        if (width < 540) { // Small screen
            starSize = 9;
            width = Utility.dip2px(context, 24);
            for (int i = 0; i < starContainer.getChildCount(); i++) {
                if (starContainer.getChildAt(i) instanceof ImageView) {
                    ((ImageView) starContainer.getChildAt(i)).getLayoutParams().width = width;
                }
            }
        }

        if (imageClose != null)
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        TextView tvRateNow = (TextView) contentView.findViewById(R.id.tv_rate_now);
        if (tvRateNow != null)
            tvRateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitRating();
                }
            });

        TextView tvRateLater = (TextView) contentView.findViewById(R.id.tv_rate_later);
        if (tvRateLater != null) tvRateLater.setOnClickListener(v -> dismiss());

        // Starts the blink chain at the first child; each step schedules the next.
        scheduleStarAnimation(0);
    }
}
