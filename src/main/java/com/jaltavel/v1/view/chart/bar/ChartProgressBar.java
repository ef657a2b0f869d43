/*
 * A FrameLayout that, when built from XML, reads its styleable attributes into a few color and
 * flag fields and holds a data list and a bar-click listener supplied by the caller. Both
 * constructors store the context before they call initAttributes, because that method obtains the
 * styled attributes through it. After construction, the setters overwrite the colors read from XML
 * and replace the list reference. Nothing here draws or lays out children from those values.
 */
package com.jaltavel.v1.view.chart.bar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

public class ChartProgressBar extends FrameLayout {

    /**
     * initAttributes reaches obtainStyledAttributes and the color resources through this field, so
     * it must be set before that call.
     */
    private Context context;
    private boolean showValue;
    private int barTitleColor;
    private int progressClickColor;
    private int pinBackgroundColor;
    private int progressColor;
    private int selectedColor;

    private ArrayList<Object> dataList;

    private ArrayList<TextView> labelViews = new ArrayList<>();

    private OnBarClickedListener onBarClickedListener;


    public void setMaxValue(float maxValue)
    {
    }


    public ChartProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // A defStyle of 0 means no default style attribute is looked up, so values come only from
        // the XML attributes and the theme.
        initAttributes(attrs, 0);
        Resources.getSystem().getDisplayMetrics();
    }


    public ChartProgressBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;

        initAttributes(attrs, defStyle);
        Resources.getSystem().getDisplayMetrics();
    }

    private void initAttributes(AttributeSet attrs, int defStyle)
    {
        // The numbers passed to the getters below are positions in the ChartProgressBar styleable
        // array. Each getter returns its second argument when the attribute is absent from both
        // the XML and the style.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                ultranotes.notebook.notepad.notes.R.styleable.ChartProgressBar, defStyle, 0);

        // Most styled attributes are read but not kept
        attributes.getDimensionPixelSize(8, 0);
        attributes.getDimensionPixelSize(2, 0);
        attributes.getDimensionPixelSize(3, 0);

        attributes.getResourceId(9, ContextCompat.getColor(context, R.color.empty));
        // progressColor holds the attribute's resource id when the XML sets one, and otherwise the
        // ARGB value resolved from the progress color resource.
        progressColor = attributes.getResourceId(24, ContextCompat.getColor(context, R.color.progress));
        progressClickColor = attributes.getResourceId(23, ContextCompat.getColor(context, R.color.progress_click));
        attributes.getResourceId(25, ContextCompat.getColor(context, android.R.color.darker_gray));
        selectedColor = attributes.getResourceId(6, ContextCompat.getColor(context, R.color.progress_click));
        attributes.getResourceId(21, ContextCompat.getColor(context, R.color.pin_text));
        pinBackgroundColor = attributes.getResourceId(11, ContextCompat.getColor(context, R.color.pin_background));

        attributes.getDimensionPixelSize(20, 3);
        attributes.getDimensionPixelSize(17, 3);
        attributes.getDimensionPixelSize(18, 3);
        attributes.getDimensionPixelSize(19, 3);

        attributes.getBoolean(0, false);

        barTitleColor = attributes.getResourceId(4, ContextCompat.getColor(context, R.color.bar_title_color));

        attributes.getFloat(10, 1.0f);
        attributes.getDimension(7, 14.0f);
        attributes.getDimension(22, 14.0f);

        attributes.getDimensionPixelSize(16, 0);
        attributes.getDimensionPixelSize(13, 0);
        attributes.getDimensionPixelSize(14, 0);
        attributes.getDimensionPixelSize(15, 0);
        attributes.getDimensionPixelSize(5, 0);
        attributes.getResourceId(12, 0);

        // showValue stays false unless the attribute is set.
        showValue                   = attributes.getBoolean(1, false);

        // recycle must come after the last read, because the TypedArray may not be used once it is
        // recycled.
        attributes.recycle();
    }

    public ArrayList<Object> getData() {
        // Returns the same list reference that was passed to setDataList, or null before any such
        // call.
        return dataList;
    }

    public void setBarTitleColor(int color) {
        // Replaces the value read from XML. This setter does not invalidate the view.
        barTitleColor = color;
    }

    public void setDataList(ArrayList<Object> dataList) {
        // The caller's list is kept by reference, so later changes to that list show through
        // getData.
        this.dataList = dataList;
    }

    public void setOnBarClickedListener(OnBarClickedListener onBarClickedListener) {
        this.onBarClickedListener = onBarClickedListener;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

}
