/*
 * On every scroll change, resets the text color of the first list rows to the default and then
 * gives the row at position visibleItemCount - 1 a fixed highlight color. Rows that are not laid
 * out at the moment return null from findViewByPosition and are skipped.
 */
package com.jaltavel.v1.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ultranotes.notebook.notepad.notes.R;

class ScrollHighlightListener implements View.OnScrollChangeListener {
      final NoteDetailActivity activity;
      final RecyclerView listView;
      final int visibleItemCount;

      ScrollHighlightListener(NoteDetailActivity activity,
                  RecyclerView listView,
                  int visibleItemCount) {
            this.activity = activity;
            this.listView = listView;
            this.visibleItemCount = visibleItemCount;
      }

      @Override
      public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                  int oldScrollY) {
            RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
            for (int i = 0; i < visibleItemCount; i++) {
                  // For example, with visibleItemCount 15 only positions 0 to 10 are reset, and
                  // with 4, positions 0 to 3 are reset.
                  if (i > 10) {
                        break;
                  } //Only positions up to 10 are reset
                  View view = layoutManager.findViewByPosition(i);
                  if (view != null) {
                        TextView tvText = view.findViewById(R.id.tv_text);
                        if (tvText != null) {
                              tvText.setTextColor(activity.getColor(R.color.default_txt_color));
                        }
                  }
            }
            // The highlight is applied after the reset loop. With a count of 15 that is position
            // 14, which the loop never touched. With a count of 4 it is position 3, which is reset
            // first and then recolored.
            View view = layoutManager.findViewByPosition(visibleItemCount - 1);
            if (view != null) {
                  TextView tvText = view.findViewById(R.id.tv_text);
                  if (tvText != null) {
                        tvText.setTextColor(Color.parseColor("#E33D32"));
                  }
            }
      }
}
