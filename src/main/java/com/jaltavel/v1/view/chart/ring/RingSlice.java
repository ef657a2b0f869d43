/*
 * Holds one ring segment: its label and value, plus the start angle, sweep and percent that
 * RingChart computes from the value. Only color, the two angles and percent have setters.
 */
package com.jaltavel.v1.view.chart.ring;

import java.text.DecimalFormat;

public class RingSlice {
    private String label;   // the name of the slice
    private float value;    // the relative value of the slice
    private float sweepAngle;  // the angle the slice represents
    private int color;
    private float startAngle;
    private float percent;

    public float getSweepAngle() {
        return sweepAngle;
    }

    public int getColor() {
        return color;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public String getPercentText() {
        // The pattern ".0" keeps one decimal digit and drops a leading zero, so a percent of 0.25
        // prints as 25.0% and 0.004 prints as .4%.
        DecimalFormat df = new DecimalFormat(".0");
        String s =  df.format(percent * 100);
        return s + "%";
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }
}
