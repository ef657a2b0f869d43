/*
 * Adapter for a media picker grid of camera, add and photo or video tiles. Selection is kept in
 * two forms: the caller's selectedImages, matched by path, drives the order badge in getView,
 * while selectedPaths holds album ids that selectImage, deselectImage and the broadcast receiver
 * change and getSelectedImages reads. The constructor registers the add/delete receiver on the
 * given context, so release must be called to unregister it. Video durations are loaded on first
 * bind in a background task, and the grid is refreshed when the task ends.
 */
package com.jaltavel.v1.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.utility.PrefKeys;
import com.jaltavel.v1.vo.ImageItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;
    private List<ImageItem> images;
    private List<ImageItem> selectedImages;
    /**
     * Holds ablumImageId values, not file paths, in selection order.
     */
    private List<String> selectedPaths;

    /**
     * A delete action deselects the item in the "imageFile" extra and an add action selects it.
     * Neither refreshes the grid.
     */
    BroadcastReceiver imageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("ACTION_DELETE_IMAGEFILE".equals(intent.getAction())) {
                ImageItem deletedImage = (ImageItem) intent.getSerializableExtra("imageFile");
                deselectImage(deletedImage);
            } else if("ACTION_ADD_IMAGEFILE".equals(intent.getAction())) {
                ImageItem addedImage = (ImageItem) intent.getSerializableExtra("imageFile");
                selectImage(addedImage);
            }
        }
    };

    public GalleryAdapter(Context context, List<ImageItem> images, List<ImageItem> selectedImages) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.selectedImages = selectedImages;
        selectedPaths = new ArrayList<>();
        // For each caller-selected item, the first image with the same imagePath is flagged and
        // its album id recorded, in the caller's order; paths with no match are skipped. Each
        // selected item needs a non-null imagePath.
        if(selectedImages != null && selectedImages.size() > 0) {
            for(int i=0;i<selectedImages.size();i++) {
                String imagePath = selectedImages.get(i).imagePath;
                // mark selected in images
                for(ImageItem originalImage : this.images) {
                    if(imagePath.equals(originalImage.imagePath)) {
                        originalImage.isSelected = true;
                        selectedPaths.add(originalImage.ablumImageId);
                        break;
                    }
                }
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DELETE_IMAGEFILE");
        filter.addAction("ACTION_ADD_IMAGEFILE");
        context.registerReceiver(this.imageReceiver, filter);
    }

    /**
     * Linear search by album id. A null or empty id returns null without searching.
     */
    private ImageItem findImageByAlbumId(String id) {
        if(Utility.isNullOrEmpty(id))
            return null;
        for(ImageItem item : images) {
            if(id.equals(item.ablumImageId))
                return item;
        }
        return null;
    }

    private void loadVideoDuration(final String path, final  ImageItem item) {
        if(TextUtils.isEmpty(path))
            return;
        final ProgressDlg progress = new ProgressDlg(context);
        // Set to 1 before the task starts, so getView does not start a second load for this item
        // while it runs. On failure it stays 1 and no duration text is shown.
        item.duration = 1;
        progress.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... par) {
                MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
                try {
                    mediaRetriever.setDataSource(path);
                    String duration = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Values below 1 are raised to 1, so a loaded item never returns to the
                    // unloaded state 0. Example: "83500" gives 83500.
                    item.duration = Math.max(1, (int) Utility.getSafeLong(duration));
                } catch (Exception ex) {
                    Log.e("TAG", "MediaMetadataRetriever exception " + ex);
                } finally {
                    try {
                        // Runs in finally, so the retriever is released even when setDataSource
                        // throws; errors from release itself are ignored.
                        mediaRetriever.release();
                    } catch (Exception ex) {}
                }
                return "";
            }
            @Override
            public void onMainExecute(Object obj) {
                // Runs after the background work and rebinds the rows so the new duration appears.
                notifyDataSetChanged();
            }
        }, false);
    }
    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ImageItem image = images.get(i);

        GalleryViewHolder holder;
        if(view == null) {
            view = inflater.inflate(R.layout.item_adapter_gallery, viewGroup, false);
            holder = new GalleryViewHolder();
            holder.photoContainer = (RelativeLayout) view.findViewById(R.id.photoView);
            holder.thumbView = (RoundedImageView)view.findViewById(R.id.thumbView);
            holder.coverView = (RoundedImageView)view.findViewById(R.id.coverView);
            holder.uncheckedView = (ImageView) view.findViewById(R.id.uncheckedView);
            holder.countView = (TextView)view.findViewById(R.id.countView);
            holder.cameraContainer = (RelativeLayout) view.findViewById(R.id.cameraView);
            holder.cameraImageView = (ImageView) view.findViewById(R.id.cameraImageView);
            holder.previewView = (ImageView) view.findViewById(R.id.img_preview);
            holder.durationView = (TextView) view.findViewById(R.id.tv_duration);
            view.setTag(holder);
        } else {
            holder = (GalleryViewHolder) view.getTag();
        }

        // The position is stored in the tag and read at click time, so a recycled row reports its
        // current position.
        holder.previewView.setTag(i);
        holder.previewView.setOnClickListener(v -> {
            if(listener != null) {
                int index = Utility.getSafeInt32(v.getTag());
                GalleryItemListener l = listener;
                l.onItemClick(index, images.get(index));
            }
        });

        (((LinearLayout.LayoutParams)holder.photoContainer.getLayoutParams())).height = context.getResources().getDisplayMetrics().widthPixels / 3 - Utility.dip2px(context, 8) * 2;
        // The line above sets the tile height to a third of the screen width less twice 8dp.
        // Example: 1080px wide, where 8dp is 24px, gives 360 − 48 = 312px.
        if("camera".equals(image.imagePath)) {
            holder.photoContainer.setVisibility(View.GONE);
            holder.cameraContainer.setVisibility(View.VISIBLE);
            (((LinearLayout.LayoutParams)holder.cameraContainer.getLayoutParams())).height = context.getResources().getDisplayMetrics().widthPixels / 3 - Utility.dip2px(context, 8) * 2;
        } else if("add".equals(image.imagePath)) {
            holder.photoContainer.setVisibility(View.GONE);
            holder.cameraContainer.setVisibility(View.VISIBLE);
            holder.cameraImageView.setImageResource(R.mipmap.mk_icon_pdf_create_add);
        } else {
            holder.photoContainer.setVisibility(View.VISIBLE);
            holder.cameraContainer.setVisibility(View.GONE);
            Glide.with(context)
                    .load(new File(image.imagePath))
                    .override(520, 520)
                    .into(holder.thumbView);
            holder.coverView.setTag(image);
            // The badge comes from the caller's selectedImages matched by path; selectedPaths is
            // not read here.
            int index = indexOfSelected(image);
            if(index != -1) {
                // checkOrder 0 shows the cover and a 1-based number, so the third selected entry
                // shows "3". Any other value shows only the check icon.
                if(image.checkOrder == 0) {
                    holder.coverView.setVisibility(View.VISIBLE);
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.countView.setText(""+(index+1));
                    holder.uncheckedView.setVisibility(View.GONE);
                    holder.uncheckedView.setTag(1);
                } else {
                    holder.coverView.setVisibility(View.GONE);
                    holder.countView.setVisibility(View.GONE);
                    holder.uncheckedView.setVisibility(View.VISIBLE);
                    holder.uncheckedView.setImageResource(R.mipmap.mk_icon_pdf_create_check);
                    holder.uncheckedView.setTag(1);
                }
            } else {
                holder.coverView.setVisibility(View.GONE);
                holder.countView.setVisibility(View.GONE);
                holder.uncheckedView.setVisibility(View.VISIBLE);
                // Tag 1 marks a selected tile and null an unselected one, so the selection state
                // can be read back from the view.
                holder.uncheckedView.setTag(null);
                holder.uncheckedView.setImageResource(R.mipmap.mk_icon_import_uncheck);
            }
        }

        if("video".equals(image.mediaType)) {
            // Video, show duration
            holder.durationView.setVisibility(View.VISIBLE);
            // Cleared first so a recycled row does not show another video's duration while this
            // one loads.
            holder.durationView.setText("");
            // 0 starts the background load. 1 means loading or failed, so the text stays empty.
            if(image.duration == 0) {
                loadVideoDuration(image.imagePath, image);
            } else if(image.duration > 1) {
                String duration = PrefKeys.formatDuration(image.duration);
                holder.durationView.setText(duration);
            }
        } else {
            holder.durationView.setVisibility(View.GONE);
        }
        return view;
    }

    private int indexOfSelected(ImageItem image) {
        // Matches by imagePath, and the first match wins.
        for(int i=0;i<selectedImages.size();i++) {
            if(selectedImages.get(i).imagePath.equals(image.imagePath)) {
                return i;
            }
        }
        return -1;
    }

    public void selectImage(ImageItem image) {
        image.isSelected = true;
        // The id is added only once; isSelected is set on the object passed in.
        if(!selectedPaths.contains(image.ablumImageId)) {
            selectedPaths.add(image.ablumImageId);
        }
    }
    public void deselectImage(ImageItem image) {
        image.isSelected = false;
        // Removes the first matching id, if any.
        selectedPaths.remove(image.ablumImageId);
    }

    public void clearSelection() {
        // Clears only the album ids; isSelected flags and the caller's selectedImages stay as they
        // were.
        selectedPaths.clear();
    }

    /** Unregisters the add/delete receiver; called when the adapter is replaced or its screen closes. */
    public void release() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // a second call fails.
        context.unregisterReceiver(imageReceiver);
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public List<ImageItem> getSelectedImages() {
        // Rebuilt in selection order from the stored ids; ids with no matching image are dropped.
        List<ImageItem> selected = new ArrayList<>();
        for(int i=0;i<selectedPaths.size();i++) {
            ImageItem image = findImageByAlbumId(selectedPaths.get(i));
            if(image != null) {
                selected.add(image);
            }
        }
        return selected;
    }

    class GalleryViewHolder {
        RelativeLayout photoContainer;
        RoundedImageView thumbView;
        RoundedImageView coverView;
        ImageView uncheckedView;
        TextView countView;
        RelativeLayout cameraContainer;
        ImageView cameraImageView;
        ImageView previewView;
        TextView durationView;
    }
    public interface GalleryItemListener {
        void onItemClick(int position, ImageItem image);
    }
    /**
     * Null until setListener is called, and preview taps are ignored until then.
     */
    GalleryItemListener listener;

    public void setListener(GalleryItemListener l) {
        listener = l;
    }
}
