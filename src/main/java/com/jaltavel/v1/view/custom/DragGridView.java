package com.jaltavel.v1.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid whose items can be moved: a long press picks an item up, and lifting the finger over
 * another item reports the move (from, to) to the ItemChangeListener, which reorders the data.
 * Moving is off until setDrag(true).
 */
public class DragGridView extends GridView {
    boolean drag;
    int dragPosition = AdapterView.INVALID_POSITION;
    ItemChangeListener itemChangeListener;

    public interface ItemChangeListener {
        void onItemChange(int from, int to);
    }

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener((parent, view, position, id) -> {
            if (!drag) {
                return false;
            }
            dragPosition = position;
            return true;
        });
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
        if (!drag) {
            dragPosition = AdapterView.INVALID_POSITION;
        }
    }

    public void setOnItemChangeListener(ItemChangeListener listener) {
        itemChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != AdapterView.INVALID_POSITION) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                int from = dragPosition;
                dragPosition = AdapterView.INVALID_POSITION;
                // The list itself sees a cancel, so the drop is not also taken as a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                if (to != AdapterView.INVALID_POSITION && to != from && itemChangeListener != null) {
                    itemChangeListener.onItemChange(from, to);
                }
                return true;
            }
            if (action == MotionEvent.ACTION_CANCEL) {
                dragPosition = AdapterView.INVALID_POSITION;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
