package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (not served by the registry): only the members
 * this app calls. A line along the bottom under the current tab that slides with the pager; as
 * wide as the tab, as its content (MODE_WRAP_CONTENT), or as the width set with setLineWidth.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private final float lineHeight;
    private boolean roundEnds;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private ViewGroup titles;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /**
     * Sets the look of the line for a row of tabCount tabs: rounded ends or square, and its colour
     * (0 leaves it invisible).
     */
    public void c(boolean roundEnds, int tabCount, int color) {
        this.roundEnds = roundEnds;
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageScrolled(ViewGroup titles, int position, float positionOffset) {
        this.titles = titles;
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /** Left and right of the line under the tab at index. */
    private float[] span(int index) {
        View tab = titles.getChildAt(index);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mode == MODE_WRAP_CONTENT && tab instanceof ViewGroup && ((ViewGroup) tab).getChildCount() > 0) {
            View content = ((ViewGroup) tab).getChildAt(0);
            left = tab.getLeft() + content.getLeft();
            right = tab.getLeft() + content.getRight();
        }
        if (lineWidth > 0) {
            float centre = (left + right) / 2;
            left = centre - lineWidth / 2;
            right = centre + lineWidth / 2;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position < 0 || position >= titles.getChildCount()) {
            return;
        }
        float[] from = span(position);
        float[] to = position + 1 < titles.getChildCount() ? span(position + 1) : from;
        line.set(from[0] + (to[0] - from[0]) * positionOffset, getHeight() - lineHeight,
                from[1] + (to[1] - from[1]) * positionOffset, getHeight());
        float radius = roundEnds ? lineHeight / 2 : 0;
        canvas.drawRoundRect(line, radius, radius, paint);
    }
}
