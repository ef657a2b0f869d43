/*
 * Callbacks for removing an item or moving it between positions.
 */
package com.jaltavel.v1.adapter;

public interface PageListener {
    void onPageRemoved(int position);
    void onPageMoved(int fromPosition, int toPosition);
}
