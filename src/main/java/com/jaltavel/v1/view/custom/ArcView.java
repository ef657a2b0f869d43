/*
 * A View that fills the upper half of the oval inscribed in its bounds with a single color. When
 * no color has been set, the first draw takes the tab bar color from BaseFragmentActivity and
 * keeps it. setArcColor replaces the color and redraws.
 */
package com.jaltavel.v1.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jaltavel.v1.activity.BaseFragmentActivity;

public class ArcView extends View
{
    int arcColor = 0;

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Zero means unset. Once the tab bar color has been fetched it is stored, so it is not
        // read again.
        if(arcColor == 0) {
            arcColor = BaseFragmentActivity.getTabBarColor(getContext());
        }
        paint.setColor(arcColor);
        paint.setStyle(Paint.Style.FILL);

        // A sweep of -180 starting from 0 degrees runs counterclockwise from the right edge,
        // through the top, to the left edge, so the filled half is the upper one.
        canvas.drawArc(0, 0, getWidth(), getHeight(), 0, -180, true, paint);
    }

    public void setArcColor(int color) {
        arcColor = color;
        invalidate();
    }

    public ArcView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs,defStyle);
    }

    public ArcView(Context context)
    {
        super(context);
    }
}
