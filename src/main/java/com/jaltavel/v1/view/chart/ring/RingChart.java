/*
 * A View that draws a donut chart from a list of RingSlice values. setData gives each slice its
 * share of 360 degrees and a default palette color, then starts RingAnimation, which grows each
 * sweep from zero to its full angle over 600 ms. onDraw fills one pie wedge per slice inside a
 * square computed once at construction from a 140 dp diameter, then paints a circle over the
 * center to leave a ring. sumValue is shared by assignAngles, the animation and setSumValue, and
 * every sweep angle is divided by it.
 */
package com.jaltavel.v1.view.chart.ring;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class RingChart extends View
{
    int diameter = 0;
    int width = 0;
    int centerX = 0;
    int centerY = 0;
    /**
     * initView overwrites this with half the 140 dp diameter, so the starting value lasts only
     * until construction finishes.
     */
    int radius = 70; // defines the size of the chart
    /**
     * This palette is used for slices whose color is 0. Slice i takes entry i modulo 8, so the
     * ninth slice reuses the first color.
     */
    public static final int[] CHART_COLORS = {
            android.graphics.Color.parseColor("#FFD778"),
            android.graphics.Color.parseColor("#FEA3C2"),
            android.graphics.Color.parseColor("#66DAD9"),
            android.graphics.Color.parseColor("#9092FF"),
            android.graphics.Color.parseColor("#A0E491"),
            android.graphics.Color.parseColor("#6BD9AC"),
            android.graphics.Color.parseColor("#75A2FF"),
            android.graphics.Color.parseColor("#6BD9AC")
    };
    private List<RingSlice> slices = new ArrayList<RingSlice>();
    private Paint paint;
    private RingAnimation sweepAnimation;
    /**
     * This holds the total of all slice values as computed by assignAngles. Every frame of the
     * animation divides by it.
     */
    private float sumValue = 0;
    /**
     * These are the bounds of the square the wedges are drawn in. They are fixed in initView from
     * centerX, centerY and radius.
     */
    int left;
    int top;
    int right;
    int bottom;

    public RingChart(Context context) {
        super(context);
        initView();
    }
    public RingChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        getScreen();
        // At density 2, 140 dp is 280 px, which gives a radius of 140 and bounds from 0 to 280 on
        // both axes.
        radius = diameter/2;
        left = centerX - radius;
        top = centerY - radius;
        right = centerX + radius;
        bottom = centerY + radius;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        sweepAnimation = new RingAnimation();
        sweepAnimation.setDuration(600);
    }

    public class RingAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Before the end, every sweep is scaled by interpolatedTime, so at 0.5 a slice worth a
            // quarter of the total spans 45 degrees. Start angles stay as assignAngles set them.
            if(interpolatedTime < (float)1) {
                for (int i = 0; i < slices.size(); i++) {
                    RingSlice slice = slices.get(i);
                    slice.setSweepAngle(slice.getValue() / sumValue * 360 * interpolatedTime);
                }
            }
            else
            {
                // On the final frame, percent and the full sweep are recomputed from the current
                // sumValue, so they reflect any setSumValue call made after setData.
                for (int i = 0; i < slices.size(); i++) {
                    RingSlice slice = slices.get(i);
                    float percent = slice.getValue() / sumValue;
                    slice.setPercent(percent);
                    slice.setSweepAngle(percent * 360);
                }
            }
            // Each frame needs a redraw for the new sweep angles to show.
            invalidate();
        }

    }
    // Assign the angles to the relevant slices
    private void assignAngles(List<RingSlice> values) {
        // Null or empty input leaves the angles, colors and sumValue as they were.
        if (values == null || values.size() == 0) return;
        float startAngle = 0;
        // If every value is 0, the sum stays 0 and each percent becomes NaN.
        sumValue = 0;
        for (int i = 0; i < values.size(); i++) {
            RingSlice slice = values.get(i);
            sumValue += slice.getValue();
            // A color of 0 counts as unset, so a slice set to fully transparent black also
            // receives a palette color.
            if(slice.getColor() == 0) {
                slice.setColor(CHART_COLORS[i % CHART_COLORS.length]);
            }
        }

        // In this second pass, each slice starts where the previous one ended. For example, values
        // 1, 1 and 2 sum to 4, which gives sweeps of 90, 90 and 180 and start angles of 0, 90 and
        // 180.
        for (int i = 0; i < values.size(); i++) {
            RingSlice slice = values.get(i);
            float percent = slice.getValue()/sumValue;
            float angle = percent * 360;
            slice.setStartAngle(startAngle);
            slice.setPercent(percent);
            slice.setSweepAngle(angle);
            startAngle += angle;
        }
    }

    /**
     * The view's context must be an Activity, or the cast throws. Diameter and width both become
     * 140 dp in pixels, and the center sits at half of that, measured from the view's top-left
     * corner.
     */
    public void getScreen() {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(metric);
        measure(0, 0);

        diameter = width = Utility.dip2px(getContext(), 140);
        centerX = width / 2;
        centerY = width / 2;
    }

    public float getSumValue() {
        return sumValue;
    }

    // Called when this view should draw itself
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the arcs
        for (int i = 0; i < slices.size(); i++) {
            // Wedges are drawn with useCenter true, so each is a filled pie slice. The inner
            // circle drawn afterward covers the middle.
            RingSlice s = slices.get(i);
            paint.setColor(s.getColor());
            canvas.drawArc(left, top, right, bottom, s.getStartAngle(), s.getSweepAngle(),
                    true, paint);
            float midValue = s.getStartAngle() + (s.getSweepAngle()) / 2;
            float midDegrees = midValue;
            float startX2 = (float) (0 + radius * Math.cos(2 * midDegrees * Math.PI / 360));
            float startY2 = (float) (0 + radius * Math.sin(2 * midDegrees * Math.PI / 360));

            String valueString = s.getLabel() + s.getPercentText();
            paint.measureText(valueString, 0, valueString.length());
        }

        // Draw an inner circle
        paint.setColor(BaseFragmentActivity.getWhiteColor(getContext()));
        canvas.drawCircle(centerX, centerY, (float) (radius/1.4), paint);
        paint.setColor(Color.BLACK);
    }

    public void setData(List<RingSlice> values) {
        slices = values;
        // Angles must be assigned before the animation starts, because applyTransformation reads
        // each slice's value and sumValue on every frame.
        assignAngles(slices);
        this.startAnimation(sweepAnimation);
        invalidate();
    }

    public void setSumValue(float sumValue)
    {
        // A new total changes what the animation divides by. onDraw itself draws only the stored
        // sweep angles.
        this.sumValue = sumValue;
        invalidate();
    }
}
