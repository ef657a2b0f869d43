package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Stand-in for AndroidPicker's TimeWheelLayout (not served by the registry): only the members this
 * app calls. Hour and minute wheels (Android's NumberPicker), with an AM/PM wheel in 12-hour
 * mode, where the hour wheel runs 1-12. Starts at the current time.
 */
public class TimeWheelLayout extends LinearLayout {
    /** Time modes, as the app passes them: 24-hour and 12-hour, both without seconds. */
    public static final int HOUR_24_NO_SECOND = 0;
    public static final int HOUR_12_NO_SECOND = 2;

    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private final NumberPicker meridiemWheel;
    private boolean hour12;

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheel = addWheel(context);
        minuteWheel = addWheel(context);
        meridiemWheel = addWheel(context);
        minuteWheel.setMinValue(0);
        minuteWheel.setMaxValue(59);
        minuteWheel.setFormatter(value -> String.format("%02d", value));
        meridiemWheel.setMinValue(0);
        meridiemWheel.setMaxValue(1);
        meridiemWheel.setDisplayedValues(new DateFormatSymbols().getAmPmStrings());
        Calendar now = Calendar.getInstance();
        setTimeMode(HOUR_24_NO_SECOND);
        show(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows an hour of the day (0-23) and a minute on the wheels. */
    private void show(int hour, int minute) {
        if (hour12) {
            hourWheel.setValue(hour % 12 == 0 ? 12 : hour % 12);
            meridiemWheel.setValue(hour < 12 ? 0 : 1);
        } else {
            hourWheel.setValue(hour);
        }
        minuteWheel.setValue(minute);
    }

    public void setTimeMode(int timeMode) {
        int hour = currentHourOfDay();
        // 2 and 3 are the 12-hour modes (without and with seconds)
        hour12 = timeMode >= HOUR_12_NO_SECOND;
        hourWheel.setMinValue(hour12 ? 1 : 0);
        hourWheel.setMaxValue(hour12 ? 12 : 23);
        hourWheel.setFormatter(value -> String.format("%02d", value));
        meridiemWheel.setVisibility(hour12 ? VISIBLE : GONE);
        show(hour, minuteWheel.getValue());
    }

    private int currentHourOfDay() {
        if (!hour12) {
            return hourWheel.getValue();
        }
        return hourWheel.getValue() % 12 + (meridiemWheel.getValue() == 1 ? 12 : 0);
    }

    public void setDefaultValue(TimeEntity time) {
        show(time.getHour(), time.getMinute());
    }

    /** The hour on the wheel: 0-23, or 1-12 in 12-hour mode. */
    public int getSelectedHour() {
        return hourWheel.getValue();
    }

    public int getSelectedMinute() {
        return minuteWheel.getValue();
    }

    public boolean isHour12Mode() {
        return hour12;
    }

    public boolean isAnteMeridiem() {
        return meridiemWheel.getValue() == 0;
    }
}
