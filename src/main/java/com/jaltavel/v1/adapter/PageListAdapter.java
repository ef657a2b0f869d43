/*
 * Read-only RecyclerView adapter for checklist items: each row shows its content in a rich-text
 * view with check styling, gray text when checked, and left padding taken from the indent. Items
 * flagged adding use a second layout (view type 1). Both holders are inflated without a parent and
 * marked non-recyclable, so layout params are set by hand and each bind starts from a new holder.
 */
package com.jaltavel.v1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.i.b0;
import com.jaltavel.v1.activity.BaseFragmentActivity;
import com.jaltavel.v1.vo.UpcomingItem;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

public class PageListAdapter extends RecyclerView.Adapter<PageListAdapter.PageViewHolder> {
    class PageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView sortView, checkedView, removeView;
        private AREditText contentView;


        public PageViewHolder(View itemView) {
            super(itemView);
            this.container = (LinearLayout)itemView.findViewById(R.id.ll_container);
            this.sortView = (ImageView) itemView.findViewById(R.id.img_sort);
            this.checkedView = (ImageView) itemView.findViewById(R.id.img_checked);
            this.contentView = (AREditText)itemView.findViewById(R.id.et_content);
            this.removeView = (ImageView) itemView.findViewById(R.id.img_remove);
        }
    }
    Context context;
    /**
     * Held by reference, so the caller's list and this adapter share changes.
     */
    ArrayList<UpcomingItem> pages;

    public PageListAdapter(Context context, ArrayList<UpcomingItem> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int i) {
        UpcomingItem item = this.pages.get(i);
        // The row position is kept on the content view for code that reads it back from the view.
        holder.contentView.setTag(i);
        holder.contentView.setText(item.content);
        holder.removeView.setVisibility(item.removable ? View.VISIBLE : View.INVISIBLE);
        // apply the checked state style to the text
        b0 checkViewFormatter = new com.chinalwb.are.i.c0.f.e_2(holder.contentView, null, null);
        checkViewFormatter.setChecked(item.checked);
        // Applied over the whole text, from 0 to its length, so it must run after setText.
        checkViewFormatter.b(holder.contentView.getEditableText(), 0, holder.contentView.getText().length());
        // Half the indent, truncated. Example: 45 gives 22px of left padding.
        int startIndent = (int)(item.indent * 0.5f);
        holder.container.setPadding(startIndent, 0, 0, 0);

        if(item.checked) {
            holder.checkedView.setImageResource(R.mipmap.ic_check_black);
            holder.contentView.setTextColor(Color.GRAY);
        } else {
            holder.checkedView.setImageResource(R.mipmap.ic_uncheck_black);
            if(BaseFragmentActivity.isCustomTheme()) {
                // Unchecked text is about 80% opaque white under the custom theme and black
                // otherwise.
                holder.contentView.setTextColor(Color.parseColor("#CCffffff"));
            } else {
                holder.contentView.setTextColor(Color.BLACK);
            }
        }
        // The bind ends in read-only form: content not focusable, sort handle hidden, and remove
        // icon hidden even for removable items.
        holder.contentView.setFocusable(false);
        holder.checkedView.setTag(item);
        holder.sortView.setVisibility(View.GONE);
        holder.contentView.setFocusable(false);
        holder.removeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Type 0 uses the read-only layout. With a null parent on inflate, MATCH_PARENT width and
        // WRAP_CONTENT height are set explicitly.
        if(viewType==0){
            v = LayoutInflater.from(context).inflate(R.layout.item_readonly_upcoming, null, false);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PageViewHolder pvh = new PageViewHolder(v);
            pvh.setIsRecyclable(false);

            return pvh;
        }else{
            v = LayoutInflater.from(context).inflate(R.layout.item_add_upcoming, null, false);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PageViewHolder pvh = new PageViewHolder(v);
            pvh.setIsRecyclable(false);

            return pvh;
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /**
     * Returns 1 for items shown with the add layout, 0 for read-only items.
     */
    @Override
    public int getItemViewType(int position) {
        if(pages.get(position).adding){
            return 1;
        }
        return 0;
    }
}
