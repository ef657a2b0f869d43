/*
 * Adapter for a confirm grid of image items: camera tiles, add-page tiles, and photo thumbnails
 * with a 1-based number. Each photo's isChecked value picks its look: 0 shows the edit label, any
 * value above 0 shows the check icon and hides the label, and 2 also adds the selected border, the
 * selected number badge and a 1dp inset. The item list is held by reference, so caller changes
 * appear after notifyDataSetChanged.
 */
package com.jaltavel.v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.vo.ImageItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

public class ConfirmGalleryAdapter extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;
    private List<ImageItem> items;
    /**
     * When false, getCount can hide the last list item.
     */
    private boolean showAllItems;


    public ConfirmGalleryAdapter(Context context, List<ImageItem> items) {
        this(context, items, false);
    }

    public ConfirmGalleryAdapter(Context context, List<ImageItem> items, boolean showAllItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.showAllItems = showAllItems;
    }

    @Override
    public int getCount() {
        // When showAllItems is false and the first item has isChecked above 0, one fewer row is
        // reported, so the last list item is not shown. Example: 5 items with the first at
        // isChecked 1 give 4 rows, positions 0 to 3. An empty list gives 0.
        if(this.showAllItems) {
            return items.size();
        }
        int count = 0;
        if(items.size() > 0) {
            if(items.get(0).isChecked > 0) {
                count = items.size() - 1;
            } else {
                count = items.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the position, so ids change whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ImageItem item = this.items.get(i);

        ConfirmViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
        // that holder.
        if(view == null) {
            view = inflater.inflate(R.layout.item_gallery_confirm, viewGroup, false);
            holder = new ConfirmViewHolder();
            holder.containerView = (LinearLayout)view.findViewById(R.id.ll_container);
            holder.photoContainer = (RelativeLayout) view.findViewById(R.id.photoView);
            holder.thumbView = (RoundedImageView)view.findViewById(R.id.thumbView);
            holder.uncheckedView = (ImageView) view.findViewById(R.id.uncheckedView);
            holder.countView = (TextView)view.findViewById(R.id.countView);
            holder.cameraContainer = (RelativeLayout) view.findViewById(R.id.cameraView);
            holder.cameraImageView = (ImageView) view.findViewById(R.id.cameraImageView);
            holder.editView = (TextView) view.findViewById(R.id.tv_edit);
            view.setTag(holder);
        } else {
            holder = (ConfirmViewHolder) view.getTag();
        }

        // The bound item is stored on the container so it can be read back from the row view.
        holder.containerView.setTag(item);

        // The "camera" path is tested before isAddMark, so an item matching both shows the camera
        // icon. Both cases reuse the camera container with a different icon.
        if("camera".equals(item.imagePath)) {
            holder.photoContainer.setVisibility(View.GONE);
            holder.cameraContainer.setVisibility(View.VISIBLE);
            holder.cameraImageView.setImageResource(R.mipmap.mk_icon_import_camera);
        } else if(item.isAddMark()) {
            holder.photoContainer.setVisibility(View.GONE);
            holder.cameraContainer.setVisibility(View.VISIBLE);
            holder.cameraImageView.setImageResource(R.mipmap.ic_add_new_page_icon);
        } else {
            holder.photoContainer.setVisibility(View.VISIBLE);
            holder.cameraContainer.setVisibility(View.GONE);
            // Each photo-state view is reset to its default before isChecked is applied, because a
            // recycled row may still carry the previous item's check icon, border, badge style or
            // hidden edit label.
            holder.uncheckedView.setVisibility(View.GONE);
            // Position 0 shows "1".
            holder.countView.setText(""+(i+1));
            File file = new File(item.getViewImagePath());
            // Memory and disk caching are both off, so a file changed at the same path is decoded
            // again rather than shown stale.
            Glide.with(context).load(file).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.thumbView);

            holder.uncheckedView.setImageResource(R.mipmap.mk_icon_import_uncheck);
            holder.containerView.setBackgroundResource(0);
            holder.countView.setBackgroundResource(R.drawable.shape_pagelist_number);
            holder.editView.setVisibility(View.VISIBLE);
            // Stays 0 unless isChecked is 2. In that case 1dp is converted to pixels and applied
            // to all four sides of the thumbnail, inside the bordered container.
            int margin = 0;
            if(item.isChecked > 0) {
                holder.uncheckedView.setVisibility(View.VISIBLE);
                holder.editView.setVisibility(View.INVISIBLE);
                if(item.isChecked == 2) {
                    holder.uncheckedView.setImageResource(R.mipmap.ic_checked);
                    holder.containerView.setBackgroundResource(R.drawable.shape_page_list_item_border);
                    holder.countView.setBackgroundResource(R.drawable.shape_pagelist_number_select);
                    margin = Utility.dip2px(context, 1);
                }
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbView.getLayoutParams();
            params.leftMargin = margin;
            params.bottomMargin = margin;
            params.rightMargin = margin;
            params.topMargin = margin;
            // The layout params were changed in place, so a new layout pass is requested.
            holder.thumbView.requestLayout();
        }

        return view;
    }

    class ConfirmViewHolder {
        LinearLayout containerView;
        RelativeLayout photoContainer;
        RoundedImageView thumbView;
        ImageView uncheckedView;
        TextView countView;
        RelativeLayout cameraContainer;
        ImageView cameraImageView;
        TextView editView;
    }
}
