/*
 * Handles swipe and drag for RecyclerView items through ItemTouchHelper and reports each result to
 * a PageListener. A left or right swipe scrolls the item's content sideways by at most the width
 * of its second child, revealing that action area, and a completed swipe reports the item's
 * position as removed. Drags up, down, left or right report the old and new positions as a move
 * unless an optional SwipeGuard refuses. clearView resets the scroll so a reused view does not
 * stay shifted.
 */
package com.jaltavel.v1.adapter;

import android.graphics.Canvas;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeCallback extends ItemTouchHelper.Callback {

    public interface SwipeGuard {
        boolean canSwipe();
    }

    private SwipeGuard guard;

    private PageListener listener;

    public SwipeCallback(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onPageRemoved(viewHolder.getAdapterPosition());


    }

    // Width of the item's second child, the action area revealed by swiping
    public int getActionWidth(RecyclerView.ViewHolder viewHolder) {
        ViewGroup hv = (ViewGroup) viewHolder.itemView;
        if (hv.getChildCount() > 1 && hv.getChildAt(1) != null){
        // Returns the declared layout width, so the second child needs a fixed pixel width;
        // MATCH_PARENT and WRAP_CONTENT come back as negative constants.
        return ((ViewGroup) viewHolder.itemView).getChildAt(1).getLayoutParams().width;
        }else return 0;
    }

    public void setSwipeGuard(SwipeGuard guard) {
        this.guard = guard;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setScrollX(0);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // While swiping, scroll the item only as far as the action area
            int actionWidth = getActionWidth(viewHolder);
            // Beyond the action width the item stays where it was last drawn: with a width of 200,
            // a dX of -150 scrolls to 150, but -250 leaves it unchanged. Scrolling to -dX moves
            // the content left during a left swipe.
            if(Math.abs(dX)<=actionWidth){
                viewHolder.itemView.scrollTo((int) -dX, 0);
            }

        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }


    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // The guard is checked only here in onMove; with no guard set, every move is reported and
        // accepted.
        if (guard != null && !guard.canSwipe()) {
            return false;
        }

        listener.onPageMoved(
                viewHolder.getAdapterPosition(),
                target.getAdapterPosition()
        );

        return true;
    }
}
