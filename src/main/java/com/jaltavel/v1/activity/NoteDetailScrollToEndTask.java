/*
 * Runnable that scrolls a checklist RecyclerView to the position equal to the size of the item
 * list it was given, then posts an empty runnable to the content view.
 */
package com.jaltavel.v1.activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class NoteDetailScrollToEndTask implements Runnable {
    final NoteDetailActivity activity;
    final RecyclerView recyclerView;
    /**
     * Held by reference, so the size is read when the task runs, not when it is created.
     */
    final ArrayList upcomingItems;

    NoteDetailScrollToEndTask(NoteDetailActivity activity, RecyclerView recyclerView, ArrayList arrayList) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.upcomingItems = arrayList;
    }

    @Override
    public void run() {
        // scrollToPosition with size() targets one past the last item of this list, so 3 items
        // scroll to position 3.
        this.recyclerView.scrollToPosition(this.upcomingItems.size());
        this.activity.binding.contentView.post(new Runnable(){

            @Override
            public void run() {
            }
        });
    }

}
