package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.i.b0;
import com.jaltavel.binding.NoteDetailBinding;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.GoogleAdsUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.service.NoteExporter;
import com.jaltavel.v1.view.AudioRecordView;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.view.custom.AudioPlayer;
import com.jaltavel.v1.view.custom.IndentLinearLayout;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.AudioItem;
import com.jaltavel.v1.vo.ImageItem;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.UpcomingItem;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ultranotes.notebook.notepad.notes.R;

public class NoteDetailActivity extends BaseActivity_v1 {
    static Context appContext;
    static boolean fromShortcut;
    public static final String ACTION               = "action";
    public static final String ACTION_DRAW          = "ACTION_DRAW";
    public static final String ACTION_RECORD        = "ACTION_RECORD";
    public static final String ACTION_TODO          = "ACTION_TODO";
    public static final String ACTION_IMAGE         = "ACTION_IMAGE";

    private static final int REQUEST_CODE_IMPORT_PDF    = 4;
    private static final int REQUEST_CODE_IMPORT_IMAGE  = 258;
    private static final int REQUEST_CODE_TAKE_PHOTO    = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO  = 2;
    private static final int REQUEST_CODE_PICK_BG       = 3;
    private static final int REQUEST_CODE_CHOOSE_BG     = 4130;
    private static final int REQUEST_CODE_AUDIO_IMPORT_FILE = 5;

    private static final String TAG_TYPE_IMAGE = "type_image";

    private static final int REQUEST_NOTIFICATION_PERMISSION = 16781568;

    boolean editable = false;
    boolean locked;
    Uri cameraUri;
    boolean backgroundLoaded = false;
    boolean isModified = false;
    boolean isSaving = false;
    ArrayList<String> imagePaths = new ArrayList<>();
    int pageCount = 1;
    boolean autoSaveEnabled = true;
    int titleColor = 0;

    long noteLastCreateTime;
    NoteItem fontStyle;
    AREditText mainEditText;
    TextView headerTextView;
    TextView footerTextView;
    ImageView headerImageView;
    Note currentNote;
    AudioPlayer audioPlayer;
    AudioRecordView contentScroller;

    NoteDetailBinding binding;

    boolean hasPendingChanges = false;
    String action = "";
    boolean bannerShown = false;

    /**
     * Clears the pending flag before posting, so a save requested while this message is queued
     * schedules a new run. Message code 1 is what saveHandler receives.
     */
    Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            NoteDetailActivity activity = NoteDetailActivity.this;
            activity.isPendingSave = false;
            Message message = activity.saveHandler.obtainMessage();
            message.what = 1;
            NoteDetailActivity.this.saveHandler.sendMessage(message);
            NoteDetailActivity.this.onAutoSaved();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below reads the result data, so cancelled or failed picks stop here and
        // leave the note unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri;
        if (requestCode == REQUEST_CODE_TAKE_PHOTO || requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            if (data != null) {
                uri = data.getData();
            } else {
                uri = null;
            }
            // A camera capture writes to the Uri prepared before launch and usually returns no
            // data, so cameraUri replaces whatever the intent carried.
            if (requestCode == REQUEST_CODE_TAKE_PHOTO)
                uri = cameraUri;
            addImageView(compressImageUri(uri), true);
            return;
        }
        if (requestCode == REQUEST_CODE_PICK_BG) {
            applyBackground(compressImageUri(data.getData()));
            return;
        }
        if (requestCode == REQUEST_CODE_CHOOSE_BG) {
            Analytics.logEvent("BG_CHANGED_FROM_GALLERY");
            ArrayList<ImageItem> arrayImages = (ArrayList<ImageItem>) data.getSerializableExtra("arrayImages");
            // Only the first selected image becomes the background. An empty or missing list
            // leaves the background unchanged.
            if (arrayImages != null && arrayImages.size() > 0) {
                applyBackground(arrayImages.get(0).imagePath);
            }
            return;
        }
        if (requestCode == AppConstants.REQUEST_DRAW) {
            addImageView(data.getStringExtra("key_image_path"), true);
            Analytics.logEvent("INCERTED_NOTE_DRAW");
            return;
        }
        if (requestCode == REQUEST_CODE_IMPORT_PDF) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                a.e.a.a_2 documentFile = a.e.a.a_2.a(context, data.getData());
                // Lowercased once so the extension checks below match "PDF" and "pdf" alike. The
                // stored file also gets the lowercased name.
                String nameString = toFileName(Utility.getSafeString(documentFile.b())).toLowerCase(Locale.ROOT);

                String srcPath = StoragePaths.getDocumentDir() + File.separator + nameString;
                if (FileUtils.isFileExists(srcPath)) {
                    // On a name clash, "(n)" is inserted before every dot, trying n from 1 to 999.
                    // For example, "report.pdf" becomes "report(1).pdf", then "report(2).pdf".
                    // "my.notes.pdf" becomes "my(1).notes(1).pdf".
                    for (int i = 1; i < 1000; i++) {
                        srcPath = StoragePaths.getDocumentDir() + File.separator + nameString.replace(".", String.format("(%d).", i));
                        if (!FileUtils.isFileExists(srcPath)) {
                            break;
                        }
                    }
                }
                File dst = new File(srcPath);
                Utility.copyFile(inputStream, dst);

                addPdfItem(dst.getAbsolutePath(), true);

                Analytics.logEvent("INCERTED_NOTE_DOC");
                if (nameString.endsWith("pdf")) {
                    Analytics.logEvent("INCERTED_NOTE_DOC_PDF");
                } else if (nameString.endsWith("doc") || nameString.endsWith("docx")) {
                    Analytics.logEvent("INCERTED_NOTE_DOC_WORD");
                } else if (nameString.endsWith("xls") || nameString.endsWith("xlsx")) {
                    Analytics.logEvent("INCERTED_NOTE_DOC_EXCEL");
                } else if (nameString.endsWith("ppt") || nameString.endsWith("pptx")) {
                    Analytics.logEvent("INCERTED_NOTE_DOC_PPT");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (requestCode == REQUEST_CODE_AUDIO_IMPORT_FILE) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                a.e.a.a_2 documentFile = a.e.a.a_2.a(context, data.getData());
                String nameString = toFileName(documentFile.b());
                // A timestamp prefix keeps two imports of the same file name from overwriting each
                // other.
                File dst = new File(StoragePaths.getAudioDir() + File.separator + currentTimestamp() + "_" + nameString);
                Utility.copyFile(inputStream, dst);

                AudioItem audioItem = new AudioItem();
                audioItem.path = dst.getAbsolutePath();
                // -1 is passed as the position argument for an imported recording.
                addRecordItem(audioItem, -1, true);

                Analytics.logEvent("INCERTED_NOTE_VOICE");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (requestCode == REQUEST_CODE_IMPORT_IMAGE) {
            ArrayList<ImageItem> arrayImages = (ArrayList<ImageItem>) data.getSerializableExtra("arrayImages");
            // Each selected image is appended as its own block, in the order returned.
            for (ImageItem item : arrayImages) {
                addImageView(item.imagePath, true);
            }
            Analytics.logEvent("INCERTED_NOTE_IMAGE");
            return;
        }
        if (requestCode == AppConstants.REQUEST_WIDGET_UPDATE) {
            refreshAppWidgets();
            return;
        }

        if (requestCode == AppConstants.REQUEST_CROP_IMAGE || requestCode == AppConstants.REQUEST_EDIT_IMAGE) {
            if (data == null) {
                return;
            }
            String originImagePath = data.getStringExtra("originImagePath");
            String cropImagePath = data.getStringExtra("cropImagePath");

            // Scans every image block for the one showing the original path. The view tags and the
            // imagePaths entry are all swapped to the new path, so later edits and saves find the
            // cropped file.
            for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
                View lastView = binding.llContainer.getChildAt(i);
                if (TAG_TYPE_IMAGE.equals(lastView.getTag())) {

                    ImageView img = lastView.findViewById(R.id.img_cover);
                    ImageView imgDelete = lastView.findViewById(R.id.img_delete);
                    View viewModel = lastView.findViewById(R.id.view_model);

                    if (Utility.getSafeString(img.getTag()).equals(originImagePath)) {
                        img.setTag(cropImagePath);
                        viewModel.setTag(cropImagePath);
                        int position = imagePaths.indexOf(originImagePath);
                        imagePaths.set(position, cropImagePath);
                        loadImage(cropImagePath, img, imgDelete);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The return event is logged only when no changes are pending.
        if (!hasPendingChanges) {
            Analytics.logEvent("RETURN2HOME_FROM_SOFTKEY");
        }

        // The result is set before any finish or navigation below, so the caller always sees
        // RESULT_OK.
        setResult(RESULT_OK);

        if (isSaving) {
            // The default is -1, so the first counted save stores 0.
            int count = SPUtils.getInstance().getInt(AppConstants.KEY_SAVE_COUNT, -1);
            SPUtils.getInstance().put(AppConstants.KEY_SAVE_COUNT, count + 1);
        }

        if (currentNote != null) {
            long noteId = currentNote.noteId;
            // Calendar and category callers get a plain finish. Any other caller is sent back
            // through MainActivity with this note's id and folder.
            if (appContext instanceof CalendarActivity || appContext instanceof CategoryListNoteActivity) {
                finish();
            } else {
                MainActivity.showNote(context, noteId, currentNote.folderId);
            }
        }
        recordSaveCount();

        if (fromShortcut) {
            MainActivity.launch(context);
        } else {
            super.onBackPressed();
        }
        // Reset here so a later non-shortcut visit does not relaunch MainActivity on back.
        fromShortcut = false;
    }


    @Override
    protected void onDestroy() {
        if (bannerShown) {
            GoogleAdsUtils.getInstance().loadBanner(this, GoogleAdsUtils.getInstance().getCurrentBannerUnitId());
        }
        super.onDestroy();
        // The player is stopped and released here only when it is still playing.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        // unregisterReceiver throws IllegalArgumentException if editReceiver is not currently
        // registered.
        unregisterReceiver(editReceiver);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按返回键关闭菜单
            if (contentScroller != null && contentScroller.isShowing()) {
                contentScroller.dismiss();
                return true;
            } else if (binding.llSearch.getVisibility() == View.VISIBLE) {
                binding.flSearch.callOnClick();
                return true;
            } else if (editable && !Utility.isNullOrEmpty(getFirstTextPreview())) {
                saveNote();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        Analytics.logEvent("NOTE_ONPAUSE_AUTOSAVE");
        // The note is persisted only when it is editable and has no pending changes.
        if (currentNote != null && editable && !hasPendingChanges) {
            persistNote(true);
            NoteExporter.saveNote(currentNote);
        }
        // Runs after the save above, so the checkpoint includes it.
        NoteDatabase.getInstance().checkpointWal();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the permission request is interrupted, hence the length
        // check.
        if (requestCode == REQUEST_NOTIFICATION_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent broadcast = new Intent();
            broadcast.setAction(AppConstants.ACTION_PERMISSION_GRANTED);
            sendBroadcast(broadcast);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void onNoteLoaded() {
    }

    @Override
    public void onResume() {
        super.onResume();
        NoteDetailActivity activity = this;
        activity.refreshUi();
        activity.handleIntentExtras();

        // True when no tutorial was shown. The open ad and the requested toolbar action both wait
        // until the tutorial is out of the way.
        boolean tutorialSkipped = !checkAndShowTutorial();

        boolean isNeedStartOpenAd = SPUtils.getInstance().getBoolean(AppConstants.KEY_SHOW_OPEN_AD, false);
        if (tutorialSkipped && isNeedStartOpenAd && AppState.openAdPending) {
            GoogleAdsUtils.getInstance().showOpenAdIfAvailable(activity);
            AppState.openAdPending = false;
        }

        if (tutorialSkipped) {
            if (ACTION_TODO.equals(action)) {
                binding.toolbar.btnTodo.callOnClick();
            } else if (ACTION_DRAW.equals(action)) {
                binding.toolbar.btnDraw.callOnClick();
            } else if (ACTION_RECORD.equals(action)) {
                binding.toolbar.btnRecord.callOnClick();
            } else if (ACTION_IMAGE.equals(action)) {
                binding.toolbar.btnImage.callOnClick();
            }
            // The requested action is handled only once
            action = "";
            // Removing the extra stops the action from firing again on a later resume of the same
            // intent.
            getIntent().removeExtra(ACTION);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Measures the real marshalled size of the state. An oversized Bundle makes the save fail
        // with TransactionTooLargeException.
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(outState);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        // The limits are 204800 bytes on low-end devices and 921600 bytes elsewhere.
        int maxSize = DeviceUtils.isLowEndDevice() ? 200 * 1024 : 900 * 1024;
        if (bytes.length > maxSize) {
            // Drop the saved state when it grows too large
            outState.clear();
        }

        // Shortcut launches never restore saved state.
        if (fromShortcut) {
            outState.clear();
        }
    }


    class NoteTextWatcher implements TextWatcher {

        public UpcomingItem note;

        public NoteTextWatcher(UpcomingItem note) {
            this.note = note;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Writes every edit straight back to the item, so the adapter's list always holds the
            // current text.
            note.content = s.toString();
        }
    }

    class NoteItemHolder extends RecyclerView.ViewHolder {

        private IndentLinearLayout containerLayout;
        private ImageView sortIcon, checkIcon, removeIcon;
        private AREditText contentEditor;
        private LinearLayout addLayout;

        public NoteItemHolder(View itemView) {
            super(itemView);

            containerLayout = (IndentLinearLayout) itemView.findViewById(R.id.ll_container);
            sortIcon = (ImageView) itemView.findViewById(R.id.img_sort);
            checkIcon = (ImageView) itemView.findViewById(R.id.img_checked);
            contentEditor = (AREditText) itemView.findViewById(R.id.et_content);
            removeIcon = (ImageView) itemView.findViewById(R.id.img_remove);
            addLayout = itemView.findViewById(R.id.ll_add);
        }
    }

    class ChecklistAdapter extends RecyclerView.Adapter<NoteItemHolder> {

        Context context;
        View anchorView;
        public View headerView;
        ArrayList<UpcomingItem> items;

        public ChecklistAdapter(Context context, View anchorView, ArrayList<UpcomingItem> items) {
            this.context = context;
            this.anchorView = anchorView;
            this.items = items;
        }

        /**
         * Requires position >= 1 whenever items is non-empty, since the new item copies indent,
         * color, size and sort visibility from the item before it. A position past the end is
         * ignored.
         */
        private void insertItemAt(int position) {
            if (items != null) {
                isModified = true;
                // Only the new item is left in editing mode.
                for (UpcomingItem item : new ArrayList<UpcomingItem>(items)) {
                    item.editing = false;
                }
                UpcomingItem last = new UpcomingItem();
                last.editing = true;
                if (items.size() > 0) {
                    UpcomingItem prevItem = items.get(position - 1);
                    last.indentLevel = prevItem.indentLevel;
                    last.textColor = prevItem.textColor;
                    last.textSize = prevItem.textSize;
                    last.sortVisible = prevItem.sortVisible;
                }
                if (position <= items.size()) {
                    items.add(position, last);
                    notifyItemInserted(position);
                    // The payload triggers the partial bind below, which refreshes the position
                    // tag of every shifted row.
                    notifyItemRangeChanged(0, items.size(), "payload");
                }
            }
        }

        public ArrayList<UpcomingItem> getItems() {
            return items;
        }

        public void addItemAtEnd() {
            insertItemAt(items.size());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the add-button row. Type 0 is a normal checklist item.
            // onCreateViewHolder depends on this mapping.
            return items.get(position).isAddButton ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(NoteItemHolder holder, int position) {
            UpcomingItem note = items.get(position);
            if (note.isAddButton) {
                holder.addLayout.setOnClickListener(v -> {
                    for (UpcomingItem item : new ArrayList<>(items)) {
                        item.editing = false;
                    }
                    isModified = true;
                    UpcomingItem last = new UpcomingItem();
                    last.editing = true;
                    items.add(last);
                    notifyItemInserted(items.size() - 1);
                });
            } else {
                holder.containerLayout.setIsEnableGesture(editable);
                holder.containerLayout.setIncoming(note);
                holder.contentEditor.o0 = headerView;
                // The tag holds the adapter position. The editor-action and remove handlers read
                // it back, so it must be refreshed whenever rows shift.
                holder.contentEditor.setTag(position);
                AREditText.v();

                holder.contentEditor.setText(note.content);

                AREditText.u();

                Typeface typeface = Typeface.DEFAULT;
                if (fontStyle != null && !Utility.isNullOrEmpty(fontStyle.fontPath)) {
                    typeface = Typeface.createFromAsset(getAssets(), fontStyle.fontPath);
                }
                holder.contentEditor.setTypeface(typeface);

                holder.removeIcon.setVisibility(note.editing ? View.VISIBLE : View.INVISIBLE);
                holder.contentEditor.setHorizontallyScrolling(false);
                holder.contentEditor.setMaxLines(Integer.MAX_VALUE);
                holder.contentEditor.addTextChangedListener(new NoteTextWatcher(note));
                holder.contentEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        holder.removeIcon.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                    }
                });

                holder.contentEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            int position = Utility.getSafeInt32(v.getTag());
                            insertItemAt(position + 1);
                            return true;
                        }
                        return false;
                    }
                });
                holder.contentEditor.setOnClickListener(v -> {
                    // Tapping text switches a read-only note to edit mode only on devices or
                    // systems flagged for tap-to-edit.
                    boolean tapToEdit = DeviceUtils.isTapToEditDevice() || DeviceUtils.isTapToEditSystem();
                    if((tapToEdit) && (!editable)) {
                        enterEditMode();
                        // Delayed 100 ms so focus is requested after edit mode has been entered.
                        new Handler().postDelayed(new FocusRunnable(this, v), 100);
                    }
                });

                b0 mSpan = new com.chinalwb.are.i.c0.f.e_2(holder.contentEditor, null, null);
                mSpan.setChecked(note.checked);
                mSpan.b(holder.contentEditor.getEditableText(), 0, holder.contentEditor.getText().length());
                if (note.checked) {
                    holder.checkIcon.setImageResource(R.mipmap.ic_check_black);
                    holder.contentEditor.setTextColor(Color.GRAY);
                } else {
                    holder.checkIcon.setImageResource(R.mipmap.ic_uncheck_black);
                    holder.contentEditor.setTextColor(context.getResources().getColor(R.color.default_txt_color));
                    // A textColor of 0 means no custom color, so the default color set above
                    // stays.
                    if (note.textColor != 0) {
                        holder.contentEditor.setTextColor(note.textColor);
                    }
                }
                holder.sortIcon.setVisibility(note.sortVisible ? View.VISIBLE : View.GONE);
                // A textSize of 0 or less keeps the layout's size.
                if (note.textSize > 0) {
                    holder.contentEditor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, note.textSize);
                }
                holder.checkIcon.setTag(note);
                holder.checkIcon.setOnClickListener(v -> {
                    if (!editable) {
                        Utility.toastMakeSuccess(context, getResources().getString(R.string.has_update_to_editable));
                        enterEditMode();
                    }
                    // The item comes from the icon's tag rather than the bound position, so the
                    // toggle hits the item that was bound to this row.
                    UpcomingItem i = (UpcomingItem) v.getTag();
                    i.checked = !i.checked;
                    notifyDataSetChanged();
                });

                holder.removeIcon.setTag(position);
                holder.removeIcon.setOnClickListener(v -> {
                    int position1 = Utility.getSafeInt32(v.getTag());
                    // The tag may be stale after other removals, so out-of-range positions remove
                    // nothing.
                    if (position1 < items.size()) {
                        items.remove(position1);
                    }
                    notifyDataSetChanged();
                    refreshView(headerView);
                    // Removing the last item removes the whole checklist block from the note. Its
                    // former index is then used to tidy the following text field.
                    if (items.size() == 0) {
                        int index = binding.llContainer.indexOfChild(anchorView);
                        binding.llContainer.removeView(anchorView);
                        removeEmptyNextEditText(index);
                    }
                });

                // 只有新添加进来的第一个可以
                if (position == items.size() - 1 || note.editing) {
                    // isModified is cleared after one focus request, so later rebinds of this row
                    // do not steal focus again. The 300 ms delay lets layout finish first.
                    if (editable && isModified) {
                        isModified = false;
                        holder.contentEditor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.contentEditor.requestFocus();
                            }
                        }, 300);
                    }
                }

                // In read-only mode, text cannot take focus and the remove icon stays hidden
                // regardless of focus.
                if (!editable) {
                    holder.contentEditor.setFocusable(false);
                    holder.removeIcon.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onBindViewHolder(NoteItemHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // The default implementation performs a full bind. The tag is then set again with the
            // current position.
            holder.contentEditor.setTag(position);
        }

        @Override
        public NoteItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView;
            if (viewType == 0) {
                contentView = LayoutInflater.from(context).inflate(R.layout.item_upcoming, null, false);
                contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                NoteItemHolder ret = new NoteItemHolder(contentView);
                // Holders are never recycled, so each one stays with the row it was created for.
                ret.setIsRecyclable(false);
                if (BaseFragmentActivity.isCustomTheme()) {
                    ret.sortIcon.setImageTintList(DialogHelper.translucentWhiteTint());
                }
                return ret;
            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.item_add_upcoming, null, false);
                contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                NoteItemHolder ret = new NoteItemHolder(contentView);
                ret.setIsRecyclable(false);
                return ret;
            }
        }
    }

    public void refreshUi() {
    }

    public interface IndexListener {
        void atPosition(int index);
    }

    private void refreshView(View anchorView) {
    }

    private void onAutoSaved() {
    }

    /**
     * Null passes through unchanged. On Android, File.separatorChar is '/', so "a/b.pdf" becomes
     * "a_b.pdf".
     */
    private static String toFileName(String displayName) {
        if (displayName == null) {
            return null;
        }
        return displayName.replace(File.separatorChar, '_').replace('/', '_');
    }
}
