/*
 * Draws each day cell of a month grid: the day number, a selection shape, and a small dot under
 * marked days. When mood mode is on and the shared static remindStatics list is set, the dot's
 * colour comes from the first record whose date string matches the day, through a colour resource
 * named from that record's count. Otherwise the dot uses one fixed colour. The selection is a
 * filled rounded square or a circle, as DeviceUtils.useSquareSelection() chooses. Sizes come from
 * dp values that the constructor scales by screen density, and from the cell size in
 * onPreviewHook.
 */
package com.jaltavel.v1.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.vo.SimpleRemindStaticsModel;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import ultranotes.notebook.notepad.notes.R;

/**
 * Month grid for the calendar picker.
 */
public class SimpleMonthView extends MonthView {
    /**
     * Shared by every instance and read at draw time. When it is null, or mood mode is off, all
     * dots keep the default colour; a new list shows up on the next draw.
     */
    public static ArrayList<SimpleRemindStaticsModel> remindStatics;
    /**
     * Set in onPreviewHook to two fifths of the smaller cell side using integer steps: a 100 x 80
     * px cell gives 80 / 5 = 16, times 2 = 32 px.
     */
    private int circleRadius;
    private Paint dotPaint = new Paint();
    private float dotRadius;
    private int dotSpacing;
    private int selectCornerRadius;

    public SimpleMonthView(Context context) {
        super(context);
        // The dot radius and dot spacing are 2 dp and the selection corners 4 dp, all converted
        // once here; at density 3 each 2 dp becomes 6 px.
        this.dotRadius = dpToPx(context, 2.0f);
        this.dotPaint.setAntiAlias(true);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setTextAlign(Paint.Align.CENTER);
        // Both draw methods set dotPaint's colour before drawing, so this starting colour is
        // always replaced.
        this.dotPaint.setColor(-65536);
        this.dotSpacing = dpToPx(context, 2.0f);
        this.selectCornerRadius = dpToPx(context, 4.0f);
        dpToPx(context, 10.0f);
    }

    private static int dpToPx(Context context, float f) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 2 dp at
        // density 2.75 gives 5.5, plus 0.5 is 6.0, so 6 px.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        this.circleRadius = (Math.min(this.mItemWidth, this.mItemHeight) / 5) * 2;
        this.mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLoopStart(int i, int i2) {
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendarDate, int i, int i2) {
        int i3 = this.mItemWidth / 2;
        int i4 = this.mItemHeight / 2;
        if (!DeviceUtils.isMoodMode() || remindStatics == null) {
            if (isSelected(calendarDate)) {
                this.dotPaint.setColor(Color.parseColor("#FF9E01"));
            } else {
                this.dotPaint.setColor(Color.parseColor("#FF9E01"));
            }
        } else {
            // Colour the dot by the mood count of the first record for this day
            String format = String.format(Locale.US, "%d-%02d-%02d", calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay());
            // The key uses Locale.US and a zero-padded month and day, so year 7, month 3, day 5
            // gives "7-03-05". A record matches only if its date string has exactly this form;
            // with no match, the colour set here stays.
            this.dotPaint.setColor(Color.parseColor("#FF9E01"));
            Iterator<SimpleRemindStaticsModel> it = remindStatics.iterator();
            while (it.hasNext()) {
                SimpleRemindStaticsModel next = it.next();
                if (format.equals(next.date)) {
                    // The resource name comes from the count, so a count of 3 looks up "mood_3".
                    // getIdentifier returns 0 when no such resource exists, and the check below
                    // skips that case.
                    int identifier = getContext().getResources().getIdentifier("mood_" + next.count, "color", getContext().getPackageName());
                    if (identifier > 0) {
                        this.dotPaint.setColor(getResources().getColor(identifier));
                    }
                    // A count of 0 replaces any resource colour with a fixed colour.
                    if (next.count == 0) {
                        this.dotPaint.setColor(Color.parseColor("#6ce948"));
                    }
                    // Stops at the first match, so later records with the same date are ignored.
                    break;
                }
            }
        }
        // The dot is centred at i + mItemWidth / 2 and raised three dotSpacing steps above
        // i2 + mItemHeight. With a dotSpacing of 6 px, that is 18 px.
        canvas.drawCircle(i3 + i, (i2 + this.mItemHeight) - (this.dotSpacing * 3), this.dotRadius, this.dotPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendarDate, int i, int i2, boolean z) {
        int i3 = i + (this.mItemWidth / 2);
        int i4 = i2 + (this.mItemHeight / 2);
        int dpToPx = dpToPx(getContext(), 16.0f);
        if (DeviceUtils.useSquareSelection()) {
            this.mSelectedPaint.setStyle(Paint.Style.FILL);
            this.mSelectedPaint.setStrokeWidth(dpToPx(getContext(), 2.0f));
            this.mSelectedPaint.setColor(getResources().getColor(R.color.calendar_day_select_color));
            // The square extends 16 dp each way from (i3, i4), so each side is 32 dp.
            // mSelectedPaint stays in FILL with this colour for later draws.
            canvas.drawRoundRect(i3 - dpToPx, i4 - dpToPx, i3 + dpToPx, i4 + dpToPx, this.selectCornerRadius, this.selectCornerRadius, this.mSelectedPaint);
        } else {
            // This circle's x is shifted 2 px (not dp) to the right of the cell centre. It draws
            // with mSelectedPaint as last configured, including any FILL style and colour left
            // behind by the square branch.
            canvas.drawCircle(i3 + 2, i4, this.circleRadius, this.mSelectedPaint);
        }
        if (isSelected(calendarDate)) {
            this.dotPaint.setColor(Color.parseColor("#FF9E01"));
        } else {
            this.dotPaint.setColor(Color.parseColor("#FF9E01"));
        }
        // Only when z is true is the dot drawn over the selection shape, using the same colour
        // lookup and position as onDrawScheme.
        if (z) {
            if (DeviceUtils.isMoodMode() && remindStatics != null) {
                // Colour the dot by the mood count of the first record for this day
                String format = String.format(Locale.US, "%d-%02d-%02d", calendarDate.getYear(), calendarDate.getMonth(), calendarDate.getDay());
                Iterator<SimpleRemindStaticsModel> it = remindStatics.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    SimpleRemindStaticsModel next = it.next();
                    if (format.equals(next.date)) {
                        int identifier = getContext().getResources().getIdentifier("mood_" + next.count, "color", getContext().getPackageName());
                        if (identifier > 0) {
                            this.dotPaint.setColor(getResources().getColor(identifier));
                        }
                        if (next.count == 0) {
                            this.dotPaint.setColor(Color.parseColor("#6ce948"));
                        }
                        break;
                    }
                }
            }
            canvas.drawCircle((this.mItemWidth / 2) + i, (i2 + this.mItemHeight) - (this.dotSpacing * 3), this.dotRadius, this.dotPaint);
        }
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendarDate, int i, int i2, boolean z, boolean z2) {
        // The baseline is offset by the row top i2, because a month grid has several rows.
        float f = i2 + this.mTextBaseLine;
        int i3 = i + (this.mItemWidth / 2);
        // z2 wins over z. Among unselected days the current day uses mCurDayTextPaint, other days
        // of the current month use the scheme or normal paint, and days from other months use
        // mOtherMonthTextPaint.
        if (z2) {
            canvas.drawText(String.valueOf(calendarDate.getDay()), i3, f, this.mSelectTextPaint);
        } else if (z) {
            canvas.drawText(String.valueOf(calendarDate.getDay()), i3, f, calendarDate.isCurrentDay() ? this.mCurDayTextPaint : calendarDate.isCurrentMonth() ? this.mSchemeTextPaint : this.mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendarDate.getDay()), i3, f, calendarDate.isCurrentDay() ? this.mCurDayTextPaint : calendarDate.isCurrentMonth() ? this.mCurMonthTextPaint : this.mOtherMonthTextPaint);
        }
    }
}
