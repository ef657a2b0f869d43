/*
 * A LinearLayout of thin bar views that forms a fixed waveform, shows progress and reports taps.
 * The bars are built only when setOnPositionChangedListener is called, and the build is posted so
 * it runs after the current layout work. setProgress marks bars as selected by their left edge,
 * and the selector drawable shows that state. A tap reports the x position where the finger
 * lifted, as a fraction of the width, together with the view's tag.
 */
package com.jaltavel.v1.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bytsh.bytshlib.utility.Utility;

import ultranotes.notebook.notepad.notes.R;

public class FixedViualizeView extends LinearLayout {

    OnPositionChangedListener listener;


    public FixedViualizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Color.parseColor("#c7c7c7");
        Color.parseColor("#0085FF");
        new Paint();
    }

    public FixedViualizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.parseColor("#c7c7c7");
        Color.parseColor("#0085FF");
        new Paint();
    }

    public FixedViualizeView(Context context)
    {
        super(context);
        Color.parseColor("#c7c7c7");
        Color.parseColor("#0085FF");
        new Paint();
    }

    public interface OnPositionChangedListener
    {
        public void onPositionChanged(float position, Object data);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener)
    {
        this.listener = listener;
        // Each call removes the existing children and rebuilds all 27 bars.
        post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;

                // Each bar is 2.5 dp wide with an 8 dp left margin. At density 2, that gives 5 px
                // bars with 16 px gaps between them.
                int width = (int)(2.5f * density);
                int height = getHeight();
                int padding = Utility.dip2px(getContext(), 8);

                // These are bar heights in dp, one per bar. The loop reads exactly 27 entries, so
                // the array and the loop bound must change together.
                int[] array = new int[]{5, 20, 11, 6, 10, 12, 20, 30, 20, 12, 10, 6, 11, 5, 5, 5, 5, 5, 5, 11, 5, 5, 5, 5, 5, 5, 5};
                removeAllViews();
                for(int i = 0; i < 27; i++) {
                    int viewHeight = array[i];
                    View view = new View(getContext());
                    view.setBackgroundResource(R.drawable.selector_viualize);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, Utility.dip2px(
                            getContext(), viewHeight));
                    layoutParams.setMargins(padding, 0, 0, 0);
                    view.setLayoutParams(layoutParams);
                    addView(view);
                }
            }
        });
    }

    /**
     * This deselects the bars without storing anything. A later setProgress reselects them by the
     * new column.
     */
    public void clearSelection() {
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(false);
        }
    }

    public void setProgress(int progress, int maxProgress)
    {
        // Progress maps to a pixel column. For example, progress 30 of 120 on a 400 px wide row
        // gives a ratio of 0.25 and column 100, and every bar whose left edge is below 100 is
        // selected. With maxProgress 0, a positive progress selects every bar and a progress of
        // zero selects none.
        float ratio = 1.0f * progress / maxProgress * 1.0f;
        int row = (int)(getWidth() * ratio);
        for(int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if(child.getLeft() < row) {
                child.setSelected(true);
            }
            else {
                child.setSelected(false);
            }
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift is reported. Returning true for every event keeps the down and move
        // events coming, so the up event arrives. The ratio is not clamped, so a lift outside the
        // view gives a value below 0 or above 1.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float ratio = event.getX() / (float)getWidth() * 1.0f;
            if(listener != null) {
                listener.onPositionChanged(ratio, getTag());
            }
        }
        return true;
    }
}
