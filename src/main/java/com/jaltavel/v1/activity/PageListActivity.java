/*
 * Shows the pages of one PDF record as a draggable grid and lets the user select, delete, reorder,
 * add and edit them before saving the record's metadata. setupViews reads the launch extras into
 * the static pageItems list and wires the controls. It then calls loadData, which resets the PDF
 * options and binds ConfirmGalleryAdapter to that same list, so the handlers only change pageItems
 * and call notifyDataSetChanged. Selection lives in each item's isChecked value, and check mode
 * swaps the toolbar and bottom bars and turns dragging on. onActivityResult merges results from
 * the picker and editor screens into pageItems, and onPDFCreated rebuilds pdfFile from a finished
 * PDF.
 */
package com.jaltavel.v1.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.xutils.view.annotation.ContentView;
import com.bytsh.bytshlib.xutils.view.annotation.ViewInject;
import com.bytsh.bytshlib.xutils.x;
import com.jaltavel.v1.adapter.ConfirmGalleryAdapter;
import com.jaltavel.v1.service.createpdf.interfaces.OnPDFCreatedInterface;
import com.jaltavel.v1.service.createpdf.model.ImageToPDFOptions;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.view.custom.DragGridView;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.ImageItem;
import com.jaltavel.v1.vo.PdfFile;
import com.lihang.ShadowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

@ContentView(R.layout.activity_page_list)
public class PageListActivity extends BaseThisActivity implements OnPDFCreatedInterface {
    /**
     * Static, so every instance of this screen shares one list; setupViews replaces it from the
     * launch extras, and the adapter, the click handlers and onActivityResult all work on it in
     * place.
     */
    public static List<ImageItem> pageItems;
    @ViewInject(R.id.galleryView)
    private DragGridView gallery;
    private ConfirmGalleryAdapter gridAdapter;
    /**
     * Copied from the "from" extra in setupViews.
     */
    String fromSource;
    PdfFile pdfFile;
    /**
     * Both icons are loaded once in setupViews; the select-all handler tells the states apart by
     * comparing selectImage's drawable to checkedIcon by reference, so these same objects must be
     * the ones set on selectImage.
     */
    Drawable checkedIcon;
    Drawable normalIcon;
    String fileName = "";
    String password = "";
    /**
     * Read from the "showCheckStatus" extra; when true, setupViews enters check mode before the
     * data loads.
     */
    boolean showCheckStatus = false;
    /**
     * Created in setupViews and put back to fixed defaults by resetPdfOptions; onPDFCreated reads
     * its password.
     */
    private ImageToPDFOptions pdfOptions;
    /**
     * Keeps pdfFile's password current: a broadcast whose PdfFile has the same id copies over only
     * the password, and broadcasts are ignored while pdfFile is null.
     */
    BroadcastReceiver pdfPasswordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_UPDATE_PDF_PASSWORD".equals(intent.getAction()) && pdfFile != null) {
                PdfFile tempPdfFile = (PdfFile) intent.getSerializableExtra("pdfFile");
                if (tempPdfFile.id.equals(pdfFile.id)) {
                    pdfFile.password = tempPdfFile.password;
                }
            }
        }
    };



    @Override
    public void bindListeners() {
        // setupViews must run first, since it reads the extras and calls loadData; the
        // registration below follows it either way, and onDestroy pairs it with an unregister.
        setupViews();
        LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.lot_animation);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATE_PDF_PASSWORD");
        // From API 33 the flag overload is used so the receiver is not exported to other apps;
        // older versions lack that overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(pdfPasswordReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(pdfPasswordReceiver, intentFilter);
        }
    }

    @Override
    public void loadData() {
        // Runs at the end of setupViews, after the extras have been read; resetPdfOptions also
        // empties imagePaths.
        refreshList();
        resetPdfOptions();

        // The adapter holds the same pageItems list, so later in-place changes show after
        // notifyDataSetChanged.
        gridAdapter = new ConfirmGalleryAdapter(this, pageItems);
        gallery.setAdapter(gridAdapter);

        // Drops these extras once setupViews has read what it needs.
        getIntent().removeExtra("imageFileList");
        getIntent().removeExtra("pdfFile");
    }

    @Override
    public void initLayout() {
        x.view().inject(this);
        StatusBarUtil.setColor(this, getColor(com.bytsh.bytshlib.R.color.white), 1);
    }

    /**
     * Opens the screen in normal mode with an empty password and an empty document name.
     */
    public static void launch(final Context context, final String source, final PdfFile pdfFile, final ArrayList<ImageItem> images) {
        launchWithOptions(context, source, "", pdfFile, images, false, "");
    }

    /**
     * Each extra key below must match the key setupViews reads; the screen is started from the
     * onBeforeAd callback, and onAdClosed does nothing.
     */
    public static void launchWithOptions(final Context context, final String source, final String password, final PdfFile pdfFile, final ArrayList<ImageItem> images, final boolean showCheckStatus, final String docName) {
        DialogHelper.showInterstitialThen(context, true, new DialogHelper.AdCallback() {
            @Override
            public void onBeforeAd() {
                Intent intent = new Intent();
                intent.setClass(context, PageListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("arrayImages", images);
                bundle.putSerializable("pdfFile", pdfFile);
                bundle.putString("from", source);
                bundle.putString("fileName", docName);
                bundle.putBoolean("showCheckStatus", showCheckStatus);
                bundle.putString("password", password);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    private void trackAddTap() {
        Analytics.trackEvent("PAGELIST_ADD_TAP");
        // The picked images come back with request code 258, before the add tile.
        ImportActivity.launchImagePicker(context, "", null, "image");
    }

    /**
     * Puts pdfOptions back to fixed defaults: no border, quality "30", A4, no password or
     * watermark, and zero margins and size. It creates the object if needed and also empties
     * imagePaths, so the next onPDFCreated starts a fresh count.
     */
    private void resetPdfOptions() {
        if (pdfOptions == null) {
            pdfOptions = new ImageToPDFOptions();
        }
        pdfOptions.setBorderWidth(0);
        pdfOptions.setQualityString("30");
        pdfOptions.setPageSize("A4");
        pdfOptions.setPasswordProtected(false);
        pdfOptions.setWatermarkAdded(false);
        imagePaths.clear();
        pdfOptions.setMargins(0, 0, 0, 0);
        pdfOptions.setSize(0, 0);
    }

    /**
     * Writes the page list back into pdfFile before the screen closes; with fewer than two items
     * it returns without changes. pageNum is the item count minus one, so three pages plus the add
     * tile give 3, and thumbPath comes from the first item.
     */
    private void updatePdfMetadata() {
        if (pageItems == null || pageItems.size() < 2) {
            return;
        }
        pdfFile.lastModified = new Date().getTime();
        pdfFile.length = 0;
        pdfFile.pageNum = pageItems.size() - 1;
        int sort = 0;
        // Every item, the add tile included, gets pdfFile's id; only real pages have their edit
        // state cleared and receive a sort index, so the order A, add tile, B gives A sort 0 and B
        // sort 1.
        for (ImageItem item : pageItems) {
            item.pdfId = pdfFile.id;
            if (item.isAddMark()) {
                continue;
            }
            item.filterType = -1;
            // The image currently shown becomes the stored image, so the filter, crop and rotation
            // fields are cleared to match it.
            item.imagePath = item.getViewImagePath();
            item.imageFilterPath = "";
            item.imageTmpPath = "";
            item.cropRealPoints = null;
            item.rotateDegreeInc = 0;
            item.rotateDegree = 0;
            item.sort = sort;
            sort++;
        }
        pdfFile.thumbPath = pageItems.get(0).getViewImagePath();

    }

    @ViewInject(R.id.ll_convert_container)
    LinearLayout convertContainer;
    @ViewInject(R.id.convertView)
    private ShadowLayout convertView;
    @ViewInject(R.id.folderView)
    TextView folderTitle;
    @ViewInject(R.id.ll_checked_all)
    LinearLayout checkedAllLayout;
    @ViewInject(R.id.ll_bottom_normal_container)
    LinearLayout bottomNormalLayout;
    @ViewInject(R.id.ll_bottom_selected_container)
    LinearLayout bottomSelectedLayout;
    @ViewInject(R.id.ll_delete)
    LinearLayout deleteLayout;
    @ViewInject(R.id.ll_save_gallery)
    LinearLayout saveGalleryLayout;
    @ViewInject(R.id.ll_share_selected)
    LinearLayout shareSelectedLayout;
    @ViewInject(R.id.ll_add)
    LinearLayout addLayout;
    @ViewInject(R.id.ll_edt_pdf)
    LinearLayout editPdfLayout;
    @ViewInject(R.id.ll_share)
    LinearLayout shareLayout;
    @ViewInject(R.id.ll_edt_save)
    LinearLayout editSaveLayout;
    @ViewInject(R.id.img_pdf)
    View pdfImage;
    @ViewInject(R.id.backView)
    private ImageView backButton;
    @ViewInject(R.id.img_share)
    View shareImage;
    @ViewInject(R.id.selectView)
    private ImageView selectImage;
    @ViewInject(R.id.img_more)
    View moreImage;
    @ViewInject(R.id.tv_convert_pdf)
    TextView convertPdfText;
    /**
     * Filled by onPDFCreated with the view image path of each real page and emptied by
     * resetPdfOptions.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    // isChecked: 0 = not selecting, 1 = selectable but unchecked, 2 = checked
    private void enterCheckMode() {
        // Shows select-all and hides the pdf, more and share icons, swaps the bottom bars and
        // shrinks the convert container to 60dp; leaving check mode restores 90dp.
        checkedAllLayout.setVisibility(View.VISIBLE);
        pdfImage.setVisibility(View.GONE);
        moreImage.setVisibility(View.GONE);
        shareImage.setVisibility(View.GONE);
        selectImage.setImageDrawable(normalIcon);
        bottomSelectedLayout.setVisibility(View.VISIBLE);
        bottomNormalLayout.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) convertContainer.getLayoutParams()).height = Utility.dip2px(context, 60);
        // Pages are dragged to a new place while selecting; leaving check mode stops it.
        gallery.setDrag(true);
        // Only items at 0 move to 1, so an item already at 2 stays checked; the add tile is not
        // skipped here and also becomes 1.
        for (ImageItem item : pageItems) {
            if (item.isChecked == 0) {
                item.isChecked = 1;
            }
        }
    }

    protected void setupViews() {
        // pdfFile and pageItems come from the launch extras; a missing image list becomes an empty
        // list, so the loops below never see null.
        pdfFile = (PdfFile) getIntent().getSerializableExtra("pdfFile");
        pageItems = (List<ImageItem>) getIntent().getSerializableExtra("arrayImages");
        fromSource = getIntent().getStringExtra("from");
        showCheckStatus = getIntent().getBooleanExtra("showCheckStatus", false);
        fileName = getIntent().getStringExtra("fileName");
        password = getIntent().getStringExtra("password");

        if (pageItems == null) {
            pageItems = new ArrayList<>();
        }
        checkedIcon = getDrawable(R.mipmap.ic_checked);
        normalIcon = getDrawable(R.mipmap.ic_checkbox_normal);
        // The page count is logged before the pdfFile check, so it is sent even when the screen
        // then closes at once.
        Bundle paramsBundle = new Bundle();
        paramsBundle.putInt("num", pageItems.size());
        Analytics.logEventWithParams("PAGELIST_DISPLAY", paramsBundle);
        // Without a PdfFile the screen shows an error and finishes without wiring any listener or
        // calling loadData.
        if (pdfFile == null) {
            Utility.toastMakeError(context, getString(R.string.oper_err));
            finish();
            return;
        }
        folderTitle.setText(pdfFile.fileName);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible selected-mode bottom bar is how check mode is detected; in that mode
                // back leaves check mode instead of closing the screen.
                if (bottomSelectedLayout.getVisibility() == View.VISIBLE) {
                    Analytics.logEvent("PAGELISTEDIT_EXIT_TAP");
                    // Resets every item to 0, the add tile included, and undoes each view change
                    // made by enterCheckMode, turning dragging off.
                    for (ImageItem item : pageItems) {
                        item.isChecked = 0;
                    }
                    gridAdapter.notifyDataSetChanged();
                    checkedAllLayout.setVisibility(View.GONE);
                    pdfImage.setVisibility(View.VISIBLE);
                    moreImage.setVisibility(View.VISIBLE);
                    shareImage.setVisibility(View.VISIBLE);
                    bottomSelectedLayout.setVisibility(View.GONE);
                    bottomNormalLayout.setVisibility(View.VISIBLE);
                    ((RelativeLayout.LayoutParams) convertContainer.getLayoutParams()).height = Utility.dip2px(context, 90);
                    gallery.setDrag(false);
                } else {
                    Analytics.logEvent("PAGELIST_EXIT_TAP");
                    // Outside check mode the page list is saved into pdfFile before finishing.
                    updatePdfMetadata();
                    finish();
                }
            }
        });
        shareImage.setOnClickListener(v -> {

        });
        moreImage.setOnClickListener(v -> {

        });
        convertPdfText.setOnClickListener(view -> {

            // The settings dialog is anchored to the window's decor view and reports back through
            // PdfPreviewCallback, which holds this activity.
            DialogHelper.showPdfSettings(context, getWindow().getDecorView(), pdfFile, new PdfPreviewCallback(PageListActivity.this));

        });
        checkedAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("PAGELISTEDIT_ALL_TAP");
                // Reference comparison: if select-all currently shows checked, every real page
                // drops to 1; otherwise every real page goes to 2. The add tile is skipped both
                // ways.
                if (selectImage.getDrawable() == checkedIcon) {
                    selectImage.setImageDrawable(normalIcon);
                    for (ImageItem item : pageItems) {
                        if (item.isAddMark()) {
                            continue;
                        }
                        item.isChecked = 1;
                    }
                } else {
                    selectImage.setImageDrawable(checkedIcon);
                    for (ImageItem item : pageItems) {
                        if (item.isAddMark()) {
                            continue;
                        }
                        item.isChecked = 2;
                    }
                }
                gridAdapter.notifyDataSetChanged();
            }
        });
        folderTitle.setOnClickListener(v -> {

        });
        editSaveLayout.setOnClickListener(v -> {
            Analytics.trackEvent("PAGELIST_SAVE_TAP");
            // Same save path as leaving by the back button outside check mode.
            updatePdfMetadata();
            finish();

        });
        deleteLayout.setOnClickListener(v -> {
            // Does nothing unless at least one item is at 2; then every checked item is removed in
            // one pass.
            boolean hasChecked = false;
            for (ImageItem item : pageItems) {
                if (item.isChecked == 2) {
                    hasChecked = true;
                    break;
                }
            }
            if (!hasChecked) {

                return;
            }
            Analytics.logEvent("PAGELISTEDIT_DELETE_TAP");
            pageItems.removeIf(item -> item.isChecked == 2);
            gridAdapter.notifyDataSetChanged();
        });
        saveGalleryLayout.setOnClickListener(v -> {

        });
        shareSelectedLayout.setOnClickListener(v -> {
            Analytics.logEvent("PAGELISTEDIT_SHARE_TAP");
            // Collects the checked pages, or every real page when none is checked.
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            for (ImageItem item : pageItems) {
                if (item.isChecked == 2) {
                    imageItems.add(item);
                }
            }
            if (imageItems.size() == 0) {
                for (ImageItem item : pageItems) {
                    if (item.isAddMark()) {
                        continue;
                    }
                    imageItems.add(item);
                }
            }

        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (pageItems == null) {
                    return;
                }
                // A tap on the tile whose camera view is visible opens the picker; any other tap
                // toggles selection in check mode or opens the editor.
                ImageItem item = pageItems.get(position);
                RelativeLayout cameraView = view.findViewById(R.id.cameraView);
                if (cameraView.getVisibility() == View.VISIBLE) {
                    trackAddTap();
                } else {
                    if (item.isChecked > 0) {
                        Analytics.logEvent("PAGELISTEDIT_IMAGE_TAP");
                        // Unchecking always resets select-all to normal; after a check, select-all
                        // turns checked only when no real page is left at 1. For example, with two
                        // pages and one checked, checking the other leaves none at 1, so the icon
                        // turns checked.
                        if (item.isChecked == 2) {
                            item.isChecked = 1;
                            selectImage.setImageDrawable(normalIcon);
                        } else {
                            item.isChecked = 2;
                        }
                        boolean isAllChecked = true;
                        for (ImageItem oneItem : pageItems) {
                            if (!oneItem.isAddMark() && oneItem.isChecked == 1) {
                                isAllChecked = false;
                                break;
                            }
                        }
                        if (isAllChecked) {
                            selectImage.setImageDrawable(checkedIcon);
                        }
                        gridAdapter.notifyDataSetChanged();
                    } else {
                        Analytics.logEvent("PAGELIST_IMAGE_TAP");
                        // The editor pages through the real pages only, without the add tile.
                        ArrayList<ImageItem> pages = new ArrayList<>(pageItems);
                        pages.removeIf(ImageItem::isAddMark);
                        // position counts from pageItems, so it names the same page in pages only
                        // while no add tile comes before the tapped page.
                        MulImageEditPageActivity.start(context, pages, position);
                    }
                }
            }
        });
        gallery.setOnItemChangeListener(new DragGridView.ItemChangeListener() {
            @Override
            public void onItemChange(int pos1, int pos2) {
                // Move the dragged page from pos1 to pos2 by swapping neighbours
                ImageItem item = pageItems.get(pos1);
                // For example, pos1 1 and pos2 3 swap (1,2) then (2,3), so the page lands at 3 and
                // the two pages after it shift down one; set then writes the dragged item at pos2.
                if (pos1 < pos2) {
                    for (int i = pos1; i < pos2; i++) {
                        Collections.swap(pageItems, i, i + 1);
                    }
                } else if (pos1 > pos2) {
                    for (int i = pos1; i > pos2; i--) {
                        Collections.swap(pageItems, i, i - 1);
                    }
                }
                pageItems.set(pos2, item);
                gridAdapter.notifyDataSetChanged();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageItems != null) {
                    pageItems.size();
                }
            }
        });
        addLayout.setOnClickListener(v -> {
            trackAddTap();
        });
        editPdfLayout.setOnClickListener(v -> {
            Analytics.trackEvent("PAGELIST_EDITPDF_TAP");
            // Enters check mode, then redraws so each item shows its new isChecked state.
            enterCheckMode();
            gridAdapter.notifyDataSetChanged();
        });
        shareLayout.setOnClickListener(v -> {
            Analytics.trackEvent("PAGELIST_EXPORT_TAP");

        });
        // Created here so pdfOptions exists before loadData calls resetPdfOptions.
        pdfOptions = new ImageToPDFOptions();
        if (showCheckStatus) {
            enterCheckMode();
        }
        loadData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == AppConstants.REQUEST_CODE_IMPORT_IMAGE) {
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("arrayImages");
            // Insert before the trailing add-page item
            pageItems.addAll(Math.max(0, pageItems.size() - 1), imageItems);
            gridAdapter.notifyDataSetChanged();
        } else if (requestCode == 265) {
            // The returned list replaces all items, with each selection reset to 0, so any
            // selection the screen had is dropped.
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("arrayImages");
            for (ImageItem item : imageItems) {
                item.isChecked = 0;
            }
            pageItems.clear();
            pageItems.addAll(imageItems);
            refreshList();
            gridAdapter.notifyDataSetChanged();
        } else if (requestCode == 263) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("arrayImages");
            // The edited pages replace the old ones; the add tile stays after them.
            pageItems.removeIf(item -> !item.isAddMark());
            pageItems.addAll(0, images);
            gridAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onBackPressed() {
        // Back goes through the back button's handler, so it leaves check mode first, or saves and
        // finishes.
        backButton.performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in bindListeners.
        unregisterReceiver(pdfPasswordReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Only logs; the key still goes on to the default handling.
            Analytics.logEvent("PAGELIST_BACK_PAGELIST_TAP");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent; setupViews is not rerun here, so the shown
        // pages stay as they are.
        setIntent(intent);

    }

    @Override
    public void onPDFCreated(boolean success, String path) {
        // The dialog opened in onPDFCreationStarted is closed on both success and failure.
        progressDlg.closeProgressDlg();
        if (success) {
            File outputFile = new File(path);
            // A reported success with no file on disk is treated as a failure.
            if (!outputFile.exists()) {
                Toast.makeText(this, R.string.failed_to_convert_pdf, Toast.LENGTH_SHORT).show();
                return;
            }
            PdfFile pdfFile = new PdfFile();
            String fileName = outputFile.getName();
            // Strips the extension, so "scan.pdf" becomes "scan".
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
            pdfFile.fileName = fileName;
            pdfFile.filePath = outputFile.getAbsolutePath();
            pdfFile.lastModified = outputFile.lastModified();
            pdfFile.length = outputFile.length();
            // imagePaths was emptied by resetPdfOptions, so it holds only this run's real pages;
            // their count becomes pageNum and the first is the thumbnail.
            for (ImageItem item : pageItems) {
                if (!item.isAddMark()) {
                    imagePaths.add(item.getViewImagePath());
                }
            }
            pdfFile.thumbPath = imagePaths != null && imagePaths.size() > 0 ? imagePaths.get(0) : null;
            pdfFile.pageNum = imagePaths.size();
            pdfFile.password = pdfOptions.getPassword();
            // The new record keeps the old record's id when there was one.
            if (this.pdfFile != null) {
                pdfFile.id = this.pdfFile.id;
            }
            // The new record replaces the one this screen was opened with.
            this.pdfFile = pdfFile;
            Toast.makeText(this, R.string.convert_to_pdf_success, Toast.LENGTH_SHORT).show();
            // Resetting here clears imagePaths and the options, including the password just copied
            // into the record.
            resetPdfOptions();
        } else {
            Toast.makeText(this, R.string.failed_to_convert_pdf, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPDFCreationStarted() {
        progressDlg.showDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void refreshList() {
    }
}
