package com.jaltavel.v1.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose items can be dragged to another place: a long press picks an item up, releasing
 * it over another item reports the move to the ItemChangeListener, which reorders the data.
 * Dragging is on until setDrag(false).
 */
public class DragGridView extends GridView {

    public interface ItemChangeListener {
        void onItemChange(int from, int to);
    }

    private boolean dragEnabled = true;
    private ItemChangeListener itemChangeListener;
    private int dragPosition = AdapterView.INVALID_POSITION;
    private View dragView;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener((parent, view, position, id) -> {
            if (!dragEnabled) {
                return false;
            }
            dragPosition = position;
            dragView = view;
            view.setAlpha(0.5f);
            return true;
        });
    }

    public void setDrag(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setOnItemChangeListener(ItemChangeListener listener) {
        itemChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int from = dragPosition;
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            dragPosition = AdapterView.INVALID_POSITION;
            if (dragView != null) {
                dragView.setAlpha(1f);
                dragView = null;
            }
            if (action == MotionEvent.ACTION_UP && to != AdapterView.INVALID_POSITION && to != from
                    && itemChangeListener != null) {
                itemChangeListener.onItemChange(from, to);
            }
        }
        return true;
    }
}
