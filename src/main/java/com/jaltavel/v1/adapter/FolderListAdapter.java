/*
 * RecyclerView adapter for the folder picker: each row shows a folder name, its image count and a
 * thumbnail of its first image, or a file-manager entry with an arrow. A click passes the row
 * position, stored in the name view's tag during binding, to ImportActivity.selectFolder, so the
 * context must be an ImportActivity. Selected folders use the theme button color, others use fixed
 * grays.
 */
package com.jaltavel.v1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.activity.ImportActivity;
import com.jaltavel.v1.vo.FolderItem;

import java.io.File;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderViewHolder> {
    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView countView, nameView;
        private ImageView thumbView;
        ImageView arrowView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            // Listeners are set once per holder. The position is read from the tag at click time,
            // so a recycled holder reports the row it is bound to now.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            this.countView = (TextView)itemView.findViewById(R.id.countView);
            this.nameView = (TextView)itemView.findViewById(R.id.folderNameView);
            this.thumbView = (ImageView) itemView.findViewById(R.id.thumbView);
            this.arrowView = (ImageView) itemView.findViewById(R.id.img_arrow_right);
        }

        @Override
        public void onClick(View view) {
            // Throws ClassCastException if the adapter was built with a context that is not an
            // ImportActivity.
            int pos = (int) nameView.getTag();
            ((ImportActivity) context).selectFolder(pos);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so it triggers nothing else.
            return true;
        }
    }
    public List<FolderItem> folders;
    private Context context;

    public FolderListAdapter(List<FolderItem> folders, Context context) {
        this.folders = folders;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int i) {
        FolderItem item = folders.get(i);
        holder.nameView.setText(item.name);
        holder.nameView.setTag(i);

        // File-manager rows get a fixed icon and arrow and no count; all other rows show the image
        // count and a thumbnail.
        if("fileManager".equals(Utility.getSafeString(item.type))){
            holder.thumbView.setImageResource(R.mipmap.ic_folder_file_manager);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
            holder.countView.setText(""+item.images.size());
            holder.countView.setVisibility(View.VISIBLE);

            String path = null;
            if(item.images != null && item.images.size() > 0) {
                path = item.images.get(0).imagePath;
            }

            // Only for the first row: a leading "camera" placeholder is skipped and the second
            // image is used. Example: images ["camera", "/a.jpg"] at position 0 give "/a.jpg".
            if(i == 0 && item.images.size() > 1 && "camera".equals(item.images.get(0).imagePath)) {
                path = item.images.get(1).imagePath;
            }
            if(path != null) {
                // Decoded at 58x58 pixels. A folder with no path falls back to a drawable.
                Glide.with(context).load(new File(path)).override(58, 58).into(holder.thumbView);
            } else {
                Glide.with(context).load(R.drawable.mk_shape_corner1).override(58, 58).into(holder.thumbView);
            }
        }

        // Both branches set both colors, so recycled rows do not keep another row's selection
        // color.
        if(item.selected) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.theme_btn_color));
            holder.countView.setTextColor(context.getResources().getColor(R.color.theme_btn_color));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#24324F"));
            holder.countView.setTextColor(Color.parseColor("#65718A"));
        }
    }

    @Override
    public FolderListAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_grallery_folder_list, parent, false);
        return new FolderViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return folders == null  ? 0:folders.size();
    }
}
