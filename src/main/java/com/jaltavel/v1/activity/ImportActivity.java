/*
 * Lets the user pick images or videos from media folders and return them to the calling activity.
 * initLayout reads the launch extras (source, preselected items, cap, media type) and then wires
 * the views in setupViews. loadData fetches the folder list through MediaFolderLoader and shows
 * the first folder via selectFolder, which builds a GalleryAdapter over that folder's images and
 * the shared selectedImages list. Grid taps, both select-all controls and camera or picker results
 * all edit selectedImages, and updateImportButton redraws the button and select-all icon from it.
 * The import button compresses the selected images and finishes with them under the "arrayImages"
 * extra.
 */
package com.jaltavel.v1.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.xutils.common.Callback;
import com.bytsh.bytshlib.xutils.common.util.DensityUtil;
import com.bytsh.bytshlib.xutils.view.annotation.ViewInject;
import com.bytsh.bytshlib.xutils.x;
import com.jaltavel.v1.adapter.FolderListAdapter;
import com.jaltavel.v1.adapter.GalleryAdapter;
import image.compress.ImageCompressor;
import com.jaltavel.v1.service.MediaFolderLoader;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.FolderItem;
import com.jaltavel.v1.vo.ImageItem;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

public class ImportActivity extends BaseThisActivity {
    /**
     * Static, so the cap read in initLayout from "maxCount" (49 when absent) is shared by every
     * instance; it limits grid taps and the select-all row, and it is checked again on import.
     */
    public static int maxSelectCount = 49;
    /**
     * Size limit checked on a grid tap: 10485760 is 10 × 1024 × 1024, so any file over 10 MiB is
     * compressed into the import directory before it is selected.
     */
    public static int maxFileSizeBytes = 10485760;
    /**
     * True only when mediaType is "image"; loadData uses it to decide whether to add the camera
     * placeholder.
     */
    private boolean imageMode = true;
    private GalleryAdapter galleryAdapter;
    private FolderListAdapter folderAdapter;
    @ViewInject(R.id.backView)
    private ImageView backView;
    @ViewInject(R.id.folderView)
    private TextView folderView;
    @ViewInject(R.id.folderView1) private TextView folderNameView;
    @ViewInject(R.id.arrowView) private ImageView arrowView;
    @ViewInject(R.id.maskView) private LinearLayout maskView;
    @ViewInject(R.id.galleryView)
    private GridView galleryView;
    @ViewInject(R.id.importTextView)
    private TextView importButton;
    @ViewInject(R.id.ll_select_all)
    private LinearLayout selectAllLayout;
    @ViewInject(R.id.img_unselect)
    ImageView unselectImageView;
    @ViewInject(R.id.img_select_all)
    ImageView selectAllImageView;
    @ViewInject(R.id.ll_bottom_container)
    LinearLayout bottomContainer;
    /**
     * These are the exact objects given to the select-all row icon, which compares by identity to
     * tell its state.
     */
    Drawable checkedDrawable;
    Drawable uncheckedDrawable;
    @ViewInject(R.id.tv_import_video)
    TextView importVideoView;
    /**
     * Selection shared with the gallery adapter. It is filled from the "arrayImages" extra when
     * given, otherwise created empty in setupViews, and it is returned in the result.
     */
    private ArrayList<ImageItem> selectedImages;
    private List<FolderItem> folders;
    /**
     * Value of the "from" extra; "replace" limits grid selection to one item.
     */
    private String fromSource = null;
    String subFrom;
    /**
     * Toast text for the cap, built in initLayout with the real cap inserted.
     */
    String maxCountMessage = "";
    String mediaType = "image";
    /**
     * MediaStore row created before launching the camera; onActivityResult reads the photo back
     * from it.
     */
    Uri cameraImageUri;
    /**
     * Lets selectFolder replace the title with the all-images or all-videos label only on its
     * first call.
     */
    boolean firstLoad = true;

    /**
     * Rebuilds selectedImages as a copy of the adapter's selected list, creating the list if
     * needed; called from the adapter's item listener set in selectFolder.
     */
    private void syncSelectedImages() {
        if (selectedImages == null) {
            selectedImages = new ArrayList<ImageItem>();
        }
        selectedImages.clear();
        if (galleryAdapter != null) {
            List<ImageItem> oldImages = galleryAdapter.getSelectedImages();
            if (oldImages != null && oldImages.size() > 0) {
                selectedImages.addAll(oldImages);
            }
        }
    }

    /**
     * Opens the picker with a cap of one and no media type, so initLayout falls back to images;
     * the context must be an Activity because of the cast.
     */
    public static void launchSingleImagePicker(Context context) {
        Intent intent = new Intent(context, ImportActivity.class);
        intent.putExtra("maxCount", 1);
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_CODE_CHOOSE_BG);
    }

    /**
     * Passes source, media type and preselected items. No "maxCount" is sent, so the cap becomes
     * 49; images may be null, in which case setupViews starts an empty selection.
     */
    public static void launchImagePicker(Context context, String from, ArrayList<ImageItem> images, String mediaType) {
        Intent intent = new Intent(context, ImportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("mediaType", mediaType);
        bundle.putSerializable("arrayImages", images);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_CODE_IMPORT_IMAGE);
    }

    @SuppressLint("StringFormatInvalid")
    private void updateImportButton() {
        // The count is inserted into the import_image string; with nothing selected the "(0)" text
        // is removed and the button is disabled.
        String button = String.format(getResources().getString(R.string.import_image), "" + selectedImages.size());
        importButton.setText(button);
        if (selectedImages.size() == 0) {
            importButton.setText(importButton.getText().toString().replace("(0)", ""));
            importButton.setEnabled(false);
            importButton.setBackground(getDrawable(R.drawable.shape_button_background_disable));
            if (unselectImageView != null) {
                unselectImageView.setImageResource(R.mipmap.ic_import_unselect_white);
            }
        } else {
            importButton.setEnabled(true);
            importButton.setBackground(getDrawable(R.drawable.selector_button_import_style));
            if (unselectImageView != null) {
                unselectImageView.setImageResource(R.mipmap.ic_import_unselect_white_enable);
            }
        }

        if (selectAllImageView != null && galleryAdapter != null) {
            // the gallery list may also hold the camera entry
            List<ImageItem> galleryImages = galleryAdapter.getImages();
            // A first entry whose path is "camera" is the placeholder added by loadData and cannot
            // be selected. Example: the camera entry plus 5 images gives 6 entries, so 5 selected
            // counts as all and shows the disabled select-all icon.
            int cameraCount = (galleryImages.size() > 0 && "camera".equals(galleryImages.get(0).imagePath)) ? 1 : 0;
            if (selectedImages.size() == (galleryImages.size() - cameraCount)) {
                selectAllImageView.setImageResource(R.mipmap.ic_import_select_all_disable);
            } else {
                selectAllImageView.setImageResource(R.mipmap.ic_import_select_all_white);
            }
        }
    }

    private PopupWindow folderPopup = null;

    /**
     * Acts as a toggle: a showing popup is dismissed, otherwise a new popup and FolderListAdapter
     * are built over the current folders.
     */
    private void toggleFolderPopup() {
        if ((folderPopup != null) && folderPopup.isShowing()) {
            folderPopup.dismiss();
            return;
        }
        View viewPopup = this.getLayoutInflater().inflate(R.layout.item_pop_import_gallery, null);
        RecyclerView listView = (RecyclerView) viewPopup.findViewById(R.id.folderRecyclerView);
        // Full screen width and 460 dp tall.
        folderPopup = new PopupWindow(viewPopup, DensityUtil.getScreenWidth(), DensityUtil.dip2px(460));
        listView.setHasFixedSize(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FolderListAdapter(folders, this);
        listView.setAdapter(folderAdapter);
        folderPopup.setOutsideTouchable(true);
        folderPopup.setFocusable(true);

        // Runs on every dismissal (outside touch, back key, mask tap or folder pick), hiding the
        // mask and restoring the arrow.
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
                arrowView.setImageResource(R.mipmap.ic_dropdown_up_blue);
            }
        });
        folderPopup.update();

        try {
            // Anchored to the bottom container with Gravity.TOP; a failure to show is only logged,
            // and the mask and arrow below are still switched on.
            folderPopup.showAsDropDown(bottomContainer, 0, 0, Gravity.TOP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        maskView.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.mipmap.ic_drop_down_blue_1);

    }

    /**
     * Marks the folder at index as the only selected one and swaps in a gallery adapter over its
     * images; index must be within folders. With a null or empty folder list only the title logic
     * below runs.
     */
    public void selectFolder(final int index) {
        dismissFolderPopup();
        if (folders != null && folders.size() > 0) {
            for (FolderItem folder : folders) {
                folder.selected = false;
            }

            folders.get(index).selected = true;
            if (folders.get(index).images.size() > maxSelectCount) {
            }

            if (galleryAdapter != null) {
                // The old adapter is released before it is replaced.
                galleryAdapter.release();
            }
            // selectedImages is passed in and not cleared, so selections made in other folders
            // stay in the list.
            galleryAdapter = new GalleryAdapter(this, folders.get(index).images, selectedImages);
            galleryAdapter.setListener(new GalleryAdapter.GalleryItemListener() {
                @Override
                public void onItemClick(int position, ImageItem item) {
                    syncSelectedImages();
                }
            });
            galleryView.setAdapter(galleryAdapter);

            folderView.setText(folders.get(index).name);
        }

        // On the first load the folder name set above is replaced with the all-images label, or
        // the all-videos label in video mode.
        if (firstLoad) {
            firstLoad = false;
            folderView.setText(R.string.all_images);
            if ("video".equals(mediaType)) {
                folderView.setText(R.string.all_videos);
            }
        }
    }

    public void dismissFolderPopup() {
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
    }

    /**
     * Called at the end of initLayout, after the views are injected and the extras are read, so
     * mediaType and selectedImages are already set.
     */
    protected void setupViews() {
        checkedDrawable = getDrawable(R.mipmap.ic_checked);
        uncheckedDrawable = getDrawable(R.mipmap.ic_checkbox_normal);

        imageMode = "image".equals(mediaType);
        if ("video".equals(mediaType)) {
            folderView.setText(getString(R.string.all_videos));
            folderNameView.setText(getString(R.string.all_videos));
            // Video mode hides the link that opens a video picker.
            importVideoView.setVisibility(View.INVISIBLE);
        }
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }

        updateImportButton();
        maskView.setVisibility(View.GONE);

        if (unselectImageView != null) {
            // Clears the whole selection, including items chosen in other folders, together with
            // the adapter's own selection state.
            unselectImageView.setOnClickListener(view -> {
                selectedImages.clear();
                if (galleryAdapter != null) {
                    galleryAdapter.clearSelection();
                    galleryAdapter.notifyDataSetChanged();
                    updateImportButton();
                }
            });

            // Adds every item of the current folder except the camera placeholder, skipping ones
            // already selected.
            selectAllImageView.setOnClickListener(view -> {
                if (galleryAdapter != null) {
                    List<ImageItem> items = galleryAdapter.getImages();
                    for (ImageItem item : items) {
                        if (!"camera".equals(item.imagePath)) {
                            if (!selectedImages.contains(item)) {
                                // avoid duplicate select
                                selectedImages.add(item);
                            }
                        }
                    }
                    galleryAdapter.notifyDataSetChanged();
                    updateImportButton();
                }
            });
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        folderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFolderPopup();
            }
        });

        galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The camera placeholder cell is recognised by its visible cameraView.
                RelativeLayout cameraView = (RelativeLayout) view.findViewById(R.id.cameraView);
                if (cameraView.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    ContentValues values = new ContentValues();
                    // An empty MediaStore row is inserted so the camera app writes the photo
                    // there; request code 1 is handled in onActivityResult, which returns only
                    // that photo.
                    cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    try {
                        startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        Utility.toastMakeError(context, "open failed...");
                        e.printStackTrace();
                    }
                } else {
                    ImageView thumbView = (ImageView) view.findViewById(R.id.thumbView);
                    ImageView coverView = (ImageView) view.findViewById(R.id.coverView);
                    ImageView selectedView = (ImageView) view.findViewById(R.id.uncheckedView);
                    TextView countView = (TextView) view.findViewById(R.id.countView);
                    // The item is looked up by grid position in the adapter's image list.
                    ImageItem item = galleryAdapter.getImages().get(index);

                    // files above the size limit are shrunk into a copy first
                    if (FileUtils.getFileLength(item.imagePath) > maxFileSizeBytes) {
                        // This runs before the select or deselect decision, so it also happens on
                        // a deselecting tap; on failure the original path is kept. The new name is
                        // the current time in milliseconds plus what Utility.getFileExtends
                        // returns for the source path.
                        try {
                            id.zelory.compressor.Compressor paintbrush = new id.zelory.compressor.Compressor(context);
                            paintbrush.setDestinationDirectoryPath(StoragePaths.getImportDir());
                            String filename = System.currentTimeMillis() + Utility.getFileExtends(item.imagePath);
                            File newFile = paintbrush.compressToFile(new File(item.imagePath), filename);
                            item.imagePath = newFile.getAbsolutePath();
                        } catch (Exception ex) {

                        }
                    }
                    // A visible count badge means the cell is already selected, so this tap
                    // deselects it.
                    if (countView.getVisibility() != View.GONE) {
                        galleryAdapter.deselectImage(item);
                        // Only the first selected entry with a matching ablumImageId is removed,
                        // with both ids passed through Utility.getSafeString.
                        for (int i = 0; i < selectedImages.size(); i++) {
                            if (Utility.getSafeString(selectedImages.get(i).ablumImageId)
                                    .equals(Utility.getSafeString(item.ablumImageId))) {
                                selectedImages.remove(i);
                                break;
                            }
                        }

                        coverView.setVisibility(View.GONE);
                        countView.setVisibility(View.GONE);
                        selectedView.setVisibility(View.VISIBLE);
                        galleryAdapter.notifyDataSetChanged();
                    } else {
                        // When opened from "replace", a second item cannot be added; the toast
                        // shows and the return skips updateImportButton.
                        if ("replace".equals(fromSource) && selectedImages.size() >= 1) {
                            Toast.makeText(ImportActivity.this, R.string.only_one_select, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Example: with the default cap of 49, a 49th item is still added (size 48
                        // < 49) and a 50th shows maxCountMessage.
                        if (selectedImages.size() < maxSelectCount) {
                            selectedImages.add(item);
                            galleryAdapter.selectImage(item);
                            coverView.setVisibility(View.VISIBLE);
                            countView.setVisibility(View.VISIBLE);
                            selectedView.setVisibility(View.GONE);
                            galleryAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ImportActivity.this, maxCountMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                    updateImportButton();
                }
            }
        });

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (folderPopup != null && folderPopup.isShowing()) {
                    folderPopup.dismiss();
                }
            }
        });
        // The row's first child is its checkbox icon; the row starts unchecked whatever was
        // preselected.
        ImageView selectAllImage = (ImageView) selectAllLayout.getChildAt(0);
        selectAllImage.setImageDrawable(uncheckedDrawable);
        selectAllLayout.setOnClickListener(view -> {
            Drawable drawable = selectAllImage.getDrawable();
            // An identity check against the stored drawable tells the row's state.
            if (drawable == uncheckedDrawable) {
                selectAllImage.setImageDrawable(checkedDrawable);
                if (galleryAdapter != null) {
                    List<ImageItem> items = galleryAdapter.getImages();
                    for (ImageItem item : items) {
                        if (!"camera".equals(item.imagePath)) {
                            // Adds items in list order until the cap is reached. Example: cap 49
                            // with 30 already selected and 40 new items in the folder adds the
                            // first 19.
                            if (selectedImages.size() < maxSelectCount && !selectedImages.contains(item)) {
                                selectedImages.add(item);
                            }
                        }
                    }

                }
            } else {
                selectAllImage.setImageDrawable(uncheckedDrawable);
                // Unchecking clears the whole selection, not just the current folder.
                selectedImages.clear();
            }

            if (galleryAdapter != null) {
                galleryAdapter.notifyDataSetChanged();
            }

            updateImportButton();
        });

        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("num", selectedImages.size());

                // Refuses the import while the selection exceeds the cap, leaving the screen open.
                if (selectedImages.size() > maxSelectCount) {
                    Toast.makeText(ImportActivity.this, maxCountMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedImages.size() > 0) {
                    progressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
                        @Override
                        public Object doInBackground(String... params) {
                            // Only images are compressed, each into the image directory, with the
                            // item path replaced by the result; a failing item keeps its original
                            // path, and videos pass through unchanged.
                            if ("image".equals(mediaType)) {
                                // compress
                                for (ImageItem item : selectedImages) {
                                    try {
                                        ImageCompressor.CompressorBuilder builder = ImageCompressor.newBuilder(context);
                                        builder.setTargetDir(StoragePaths.getImageDir());
                                        File compressedImage = builder.compress(item.imagePath);
                                        item.imagePath = compressedImage.getAbsolutePath();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            return null;
                        }

                        @Override
                        public void onMainExecute(Object obj) {
                            // The result carries the selection under "arrayImages", the same key
                            // launchImagePicker uses for preselected items.
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("arrayImages", selectedImages);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(ImportActivity.this, R.string.select_at_least_1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void bindListeners() {
        // Opens a second picker in video mode under REQUEST_CODE_IMPORT_IMAGE; onActivityResult
        // passes its result straight back to this activity's caller.
        importVideoView.setOnClickListener(v -> launchImagePicker(context, "", null, "video"));
        if (DeviceUtils.isVideoImportHidden()) {
            importVideoView.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void loadData() {
        // Folders are loaded once; later calls only refresh the grid.
        if (folders == null) {
            ProgressDlg progressDlg = new ProgressDlg(context);
            progressDlg.showDialog();
            MediaFolderLoader.getInstance().loadMediaFolders(this, new Callback.CommonCallback<List<FolderItem>>() {
                @Override
                public void onSuccess(List<FolderItem> data) {
                    progressDlg.closeProgressDlg();
                    folders = data;
                    // In image mode a placeholder with path "camera" is put at the head of the
                    // first folder; the grid click handler, updateImportButton and both select-all
                    // handlers treat that path specially.
                    if (imageMode) {
                        // add camera position
                        if (folders != null && folders.size() > 0) {
                            FolderItem folder = folders.get(0);
                            ImageItem cameraImage = new ImageItem();
                            cameraImage.imagePath = "camera";
                            folder.images.add(0, cameraImage);
                        }
                    }
                    selectFolder(0);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    progressDlg.closeProgressDlg();
                    // With folders null, selectFolder only sets the title.
                    folders = null;
                    selectFolder(0);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            }, mediaType);

        } else {
            if (galleryAdapter != null) {
                galleryAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_import);
        x.view().inject(this);
        if (!BaseFragmentActivity.isCustomTheme()) {
            StatusBarUtil.setColor(this, Color.rgb(255, 255, 255), 1);
        }
        fromSource = getIntent().getStringExtra("from");
        subFrom = getIntent().getStringExtra("subFrom");
        // Null when the launcher passed no "arrayImages"; setupViews then creates an empty list.
        selectedImages = (ArrayList<ImageItem>) getIntent().getSerializableExtra("arrayImages");
        maxSelectCount = getIntent().getIntExtra("maxCount", 49);
        mediaType = getIntent().getStringExtra("mediaType");
        if (Utility.isNullOrEmpty(mediaType)) {
            mediaType = "image";
        }
        // Any "49" in the string is replaced with the real cap, so a cap of 1 from
        // launchSingleImagePicker puts "1" in its place.
        maxCountMessage = getResources().getString(R.string.you_can_only_49);
        maxCountMessage = maxCountMessage.replace("49", maxSelectCount + "");
        // Must come after the extras above, since setupViews reads mediaType and selectedImages.
        setupViews();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request 262 returns a content URI. It is copied into the import directory under a
            // millisecond timestamp name, inserted after the camera entry (camera, a, b becomes
            // camera, new, a, b) and selected; on an empty grid it is only selected.
            if (requestCode == 262) {
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String tempFilename = StoragePaths.getImportDir() + File.separator + format.format(new Date()) + ".jpg";
                        File newFile = new File(tempFilename);
                        Utility.copyFile(inputStream, newFile);
                        ImageItem item = new ImageItem();
                        item.imagePath = tempFilename;
                        List<ImageItem> oldItems = galleryAdapter.getImages();
                        if (oldItems.size() > 0) {
                            ImageItem firstItem = oldItems.get(0);
                            // keep the camera entry in first place
                            if ("camera".equals(firstItem.imagePath)) {
                                oldItems.add(1, item);
                            } else {
                                oldItems.add(0, item);
                            }
                        }
                        selectedImages.add(item);
                        galleryAdapter.notifyDataSetChanged();
                        updateImportButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (requestCode == 1) {
                try {
                    // The photo written to cameraImageUri is copied into the image directory and
                    // returned as the only result, so earlier grid selections are not returned.
                    InputStream inputStream = getContentResolver().openInputStream(cameraImageUri);
                    String tempFilename = System.currentTimeMillis() + ".jpg";
                    File newFile = new File(StoragePaths.getImageDir() + File.separator + tempFilename);
                    Utility.copyFile(inputStream, newFile);
                    ImageItem item = new ImageItem();
                    item.imagePath = newFile.getAbsolutePath();
                    ArrayList<ImageItem> items = new ArrayList<>();
                    items.add(item);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("arrayImages", items);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == AppConstants.REQUEST_CODE_IMPORT_IMAGE) {
                // Result of the video picker opened from bindListeners, passed on unchanged.
                setResult(RESULT_OK, data);
                finish();
            }
        }
        // Runs for every request and result code, including after finish.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current adapter is released, as selectFolder does when replacing it.
        if (galleryAdapter != null) {
            galleryAdapter.release();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes the folder popup and only finishes when none is showing; super still
        // runs in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction()) {
            if ((folderPopup != null) && folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new intent, but the extras read in initLayout are not read
        // again here.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the button and select-all icon, for example after returning from the camera or
        // a picker.
        updateImportButton();
    }
}
