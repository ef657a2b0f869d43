package com.jaltavel.v1.view.custom;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavel.v1.activity.NoteDetailActivity;
import com.jaltavel.v1.vo.UpcomingItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag-to-reorder for checklist rows. Rows can be dragged only while sort mode (sortFlag) is on;
 * a drop moves the item in the list the adapter shows.
 */
public class UpcomingTouchCallback extends ItemTouchHelper.Callback {
    /** Sort mode, set by the checklist's sort button. Shared by every checklist. */
    public static boolean sortFlag = false;

    final NoteDetailActivity activity;
    final ArrayList<UpcomingItem> items;
    final RecyclerView.Adapter<?> adapter;

    public UpcomingTouchCallback(NoteDetailActivity activity, ArrayList<UpcomingItem> items, RecyclerView.Adapter<?> adapter) {
        this.activity = activity;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!sortFlag) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();
        if (fromPos < 0 || toPos < 0 || fromPos >= items.size() || toPos >= items.size()) {
            return false;
        }
        items.add(toPos, items.remove(fromPos));
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rows keep their position in a view tag, so every row is bound again after a drop.
        adapter.notifyDataSetChanged();
    }
}
