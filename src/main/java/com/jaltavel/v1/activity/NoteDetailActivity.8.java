package com.jaltavel.v1.activity;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bytsh.bytshlib.utilcode.util.ColorUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.chinalwb.are.AREditText;
import com.jaltavel.binding.NoteDetailBinding;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.view.custom.EditState;
import com.jaltavel.v1.view.table.Table;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.NoteHistory;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.Tag;
import com.jaltavel.v1.vo.UpcomingItem;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class NoteDetailActivity extends BaseActivity_v1 {
    /**
     * Static, so the value is shared by all instances of this screen.
     */
    static boolean fromShortcut;
    boolean locked;
    NoteItem fontStyle;
    ImageView coverImage;
    TextView headerView;
    TextView titleText;
    TextView dateView;
    ImageView coverImage2;
    Note currentNote;
    long noteId;
    long noteId2;
    private String keyword;
    NoteDetailBinding binding;
    boolean favorite;
    /**
     * Two colors separated by a comma. The layout checks in initLayout overwrite this together
     * with background.
     */
    String defaultBackground = "#FFFFFF,#FFFFFF";
    boolean editable = false;
    boolean backgroundLoaded = false;
    ArrayList<Folder> contentItems = new ArrayList<Folder>();
    String background = "#FFFFFF,#FFFFFF";
    int fontSize = 0;
    long remindTime = 0L;
    boolean isModified = false;
    ArrayList<String> stringList = new ArrayList<String>();
    long createDate = 0L;
    int titleColor = 0;
    boolean fromHistory = false;
    String lastContent = "";
    String action = "";
    long lastModified = 0L;
    ArrayList<Exception> errors = new ArrayList<Exception>();
    /**
     * Keyed by Date.getDay(), 0 = Sunday, to fill the weekday label in the note-detail layout.
     */
    Map<Integer, String> fontSizeMap = new Hashtable<>();
    boolean stateFlag = false;
    /**
     * isPendingSave is cleared before message 1 is queued. sendMessage only enqueues, so
     * onAutoSaved runs before saveHandler has processed the save.
     */
    Runnable autoSaveTask = new Runnable() {
        @Override
        public void run() {
            isPendingSave = false;
            Message message = saveHandler.obtainMessage();
            message.what = 1;
            saveHandler.sendMessage(message);
            onAutoSaved();
        }
    };

    /**
     * Copies the whole current text into the item's content after every change.
     */
    class NoteTextWatcher implements TextWatcher {
        public UpcomingItem note;

        public NoteTextWatcher(UpcomingItem note) {
            this.note = note;
        }

        @Override
        public void afterTextChanged(Editable s) {
            this.note.content = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    private void setReadOnly() {
        if (!DeviceUtils.isTabletLayout() && !DeviceUtils.isDarkLayout()) {
            binding.btnFloatEdit.setVisibility(View.VISIBLE);
            Utility.hiddenInput(context, binding.etTitle);
        }
        if (DeviceUtils.isTabletLayout()) {
            binding.tvSave.setVisibility(View.GONE);
        }
        editable = false;
        if (DeviceUtils.isNoteDetailLayout()) {
            binding.imgSave.setImageResource(ultranotes.notebook.notepad.notes.R.mipmap.ic_note_detail_back);
        } else {
            binding.imgSave.setImageResource(ultranotes.notebook.notepad.notes.R.mipmap.ic_back);
        }

        if (DeviceUtils.isCompactLayout()) {
            binding.llUndoRedoContainer.setVisibility(View.INVISIBLE);
            coverImage2.setImageResource(ultranotes.notebook.notepad.notes.R.mipmap.ic_note_edit);
        }
        if (DeviceUtils.isDarkLayout()) {
            coverImage2.setImageResource(ultranotes.notebook.notepad.notes.R.mipmap.ic_note_edit);
            binding.imgSave.setImageResource(ultranotes.notebook.notepad.notes.R.mipmap.ic_back_black_arrow);
        }
        binding.toolbar.titleView.setVisibility(View.GONE);
        binding.imgCloseTool.setVisibility(View.GONE);

        // TYPE_NULL plus disabling keeps the title from opening a keyboard while read-only.
        binding.etTitle.setInputType(InputType.TYPE_NULL);
        binding.etTitle.setEnabled(false);

        // Leaving edit mode resets the modified flag.
        isModified = false;
        // Children are recognised only by their string tag, so each tag must match the one set
        // when the view was added.
        for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
            View view = binding.llContainer.getChildAt(i);
            if ("type_edittext".equals(view.getTag())) {
                EditText et = view.findViewById(ultranotes.notebook.notepad.notes.R.id.arEditText);
                et.setInputType(InputType.TYPE_NULL);
                et.setSingleLine(false);

            } else if ("type_record".equals(view.getTag())) {
                View delete = view.findViewById(ultranotes.notebook.notepad.notes.R.id.img_delete);
                delete.setVisibility(View.INVISIBLE);

            } else if ("type_upcoming".equals(view.getTag())) {
                RecyclerView rv = view.findViewWithTag("recycleView");
                // Assumes the checklist RecyclerView already has an adapter.
                rv.getAdapter().notifyDataSetChanged();
                refreshView(rv);
                View add = view.findViewWithTag("view_new_insert");
                add.setVisibility(View.GONE);

            } else if ("type_pdf".equals(view.getTag())) {
                ImageView moreView = view.findViewById(ultranotes.notebook.notepad.notes.R.id.img_more);
                moreView.setVisibility(View.INVISIBLE);
            } else if ("type_image".equals(view.getTag())) {
                ImageView delete = view.findViewById(ultranotes.notebook.notepad.notes.R.id.img_delete);
                delete.setVisibility(View.GONE);
            } else if ("type_table".equals(view.getTag())) {
                Table table = view.findViewById(ultranotes.notebook.notepad.notes.R.id.table);
                table.setEditable(false);
            } else if ("type_link".equals(view.getTag())) {
                ImageView moreView = view.findViewById(ultranotes.notebook.notepad.notes.R.id.img_more);
                moreView.setVisibility(View.INVISIBLE);
            }

        }
        // Runs as a separate pass after every block has had its input type changed.
        for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
            View view = binding.llContainer.getChildAt(i);
            if ("type_edittext".equals(view.getTag())) {
                AREditText et = view.findViewById(ultranotes.notebook.notepad.notes.R.id.arEditText);
                et.k();
            }
        }

        updateUndoRedoIcons();

        EditState.isEditing = false;
        if (fromHistory) {
            binding.btnFloatEdit.setVisibility(View.INVISIBLE);
            binding.llUndoRedoContainer.setVisibility(View.INVISIBLE);
            binding.imgShare.setVisibility(View.GONE);

            binding.imgMore.setVisibility(View.GONE);
            binding.tvRestore.setVisibility(View.VISIBLE);
            binding.llSmallToolContainer.setVisibility(View.GONE);
            // Restores the history version as a new note
            binding.tvRestore.setOnClickListener(view -> {
                if (currentNote != null) {
                    // Mutates currentNote in place, so each tap appends another suffix: "Plan"
                    // becomes "Plan(1)", then "Plan(1)(1)".
                    currentNote.noteName = currentNote.noteName + "(1)";
                    currentNote.noteId = 0;
                    currentNote.noteModifyDate = System.currentTimeMillis();
                    NoteDatabase.getInstance().updateNote(currentNote);
                    Utility.toastMakeSuccess(context, getString(ultranotes.notebook.notepad.notes.R.string.note_has_restore));
                }

            });
            binding.etTitle.setHint("");
        }
    }

    /**
     * Strips every color, size, style, underline and strikethrough span from each text block
     * before reapplying one uniform style, so any per-range formatting in those blocks is lost.
     * Each span covers the whole text and is SPAN_EXCLUSIVE_INCLUSIVE, so text typed at the end
     * inherits the style.
     */
    final void applyFontStyle(NoteItem item) {
        for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
            View view = binding.llContainer.getChildAt(i);
            if ("type_edittext".equals(Utility.getSafeString(view.getTag()))) {
                AREditText et = view.findViewById(ultranotes.notebook.notepad.notes.R.id.arEditText);

                Object[] spans = et.getText().getSpans(0, et.length(), Object.class);
                for (Object span : spans) {
                    if (span instanceof ForegroundColorSpan
                            || span instanceof BackgroundColorSpan
                            || span instanceof AbsoluteSizeSpan
                            || span instanceof StyleSpan
                            || span instanceof UnderlineSpan
                            || span instanceof StrikethroughSpan) {
                        et.getText().removeSpan(span);
                    }
                }

                if (item.isBold) {
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    et.getText().setSpan(boldSpan, 0, et.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (item.isItalic) {
                    StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);
                    et.getText().setSpan(styleSpan, 0, et.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (item.isUnderline) {
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    et.getText().setSpan(underlineSpan, 0, et.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (item.isThrough) {
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    et.getText().setSpan(strikethroughSpan, 0, et.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(item.fontColor);
                et.getText().setSpan(foregroundColorSpan, 0, et.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


                // Applied even when backgroundColor is 0, which is fully transparent.
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(item.backgroundColor);
                et.getText().setSpan(backgroundColorSpan, 0, et.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


                // The true flag makes the size dip-based, so a value of 18 means 18dp scaled by
                // density.
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(item.fontSize, true);
                et.getText().setSpan(absoluteSizeSpan, 0, et.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                setTextSizeFromProgress(item.fontSize);
            } else if ("type_upcoming".equals(Utility.getSafeString(view.getTag()))) {
                RecyclerView rv = view.findViewWithTag("recycleView");
                // Checklist rows take only size and color; bold, italic, underline and
                // strikethrough are not copied.
                for (UpcomingItem upcomingItem : ((ChecklistAdapter) rv.getAdapter()).getItems()) {
                    upcomingItem.fontSize = item.fontSize;
                    upcomingItem.fontColor = item.fontColor;
                }
                rv.getAdapter().notifyDataSetChanged();
            }

        }
        int backgroundColor = item.fontColor;
        int textSize = item.fontSize;
        titleColor = backgroundColor;
        binding.etTitle.setTextColor(backgroundColor);

        // Sets the static t0 color, which is shared by all AREditText instances.
        AREditText.t0 = item.fontColor;
    }

    /**
     * A null result keeps the previous list instead of clearing it.
     */
    final void loadFolders() {
        ArrayList<Folder> folders = NoteDatabase.getInstance().getFolders();
        if (folders != null) {
            contentItems.clear();
            contentItems.addAll(folders);
        }
    }

    @Override
    public void injectViews() {
        // Only on API 26 and 27 is the content view drawn with a software layer.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            binding.contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Every call resets the style to defaults, overwriting whatever fontStyle held before.
        if (fontStyle == null) {
            fontStyle = new NoteItem();
        }
        fontStyle.fontName = "System Default";
        fontStyle.fontPath = "";
        fontStyle.fontSize = 18;
        fontStyle.isThrough = false;
        fontStyle.isUnderline = false;
        fontStyle.isItalic = false;
        fontStyle.isBold = false;
        fontStyle.fontColor = Color.BLACK;
        if (BaseFragmentActivity.isCustomTheme()) {
            // White at alpha 0xCC, about 80% opaque, for the custom theme.
            fontStyle.fontColor = Color.parseColor("#ccffffff");
        }
        fontStyle.backgroundColor = 0;
        bindClickListeners();

        if (!DeviceUtils.isTabletLayout()) {

            if (DeviceUtils.isWidgetLayout()) {
                if (BaseFragmentActivity.isCustomTheme()) {
                    updateIconTint(Color.BLACK);
                }
            } else if (DeviceUtils.isNoteDetailLayout()) {
                if (createDate == 0) {
                    createDate = System.currentTimeMillis();
                }
                // In the note-detail layout these tagged views must exist, because they are
                // dereferenced without null checks. Only imgEdit below is checked.
                headerView = getWindow().getDecorView().findViewWithTag("tvTime");
                titleText = getWindow().getDecorView().findViewWithTag("tvWeek");
                dateView = getWindow().getDecorView().findViewWithTag("tvDate");
                LinearLayout llTools = getWindow().getDecorView().findViewWithTag("llTools");
                coverImage = getWindow().getDecorView().findViewWithTag("imgMood");
                coverImage.setOnClickListener(view -> {
                    DialogHelper.showTaskMenu(context, lastModified, new MoodSelectCallback(NoteDetailActivity.this));
                });
                ImageView imgDelete = getWindow().getDecorView().findViewWithTag("imgDelete");
                imgDelete.setOnClickListener(view -> {
                    DialogHelper.createTextDialog(context, getString(ultranotes.notebook.notepad.notes.R.string.confirm_delete),
                            new DeleteConfirmListener(NoteDetailActivity.this)).show(0);
                });

                dateView = getWindow().getDecorView().findViewWithTag("tvDate");
                dateView.setOnClickListener(view -> {
                    DialogHelper.showNoteMenu(context, createDate, new DateSelectListener(NoteDetailActivity.this));
                });

                View tvTime = getWindow().getDecorView().findViewWithTag("llTime");
                tvTime.setOnClickListener(view -> {
                    // Hour and minute come from createDate in the device's default time zone.
                    Date date = new Date(createDate);
                    DialogHelper.showSimpleRangePicker(context, date.getHours(), date.getMinutes(), new PickupListener(NoteDetailActivity.this));
                });

            }
        }

        coverImage2 = getWindow().getDecorView().findViewWithTag("imgEdit");
        if (null != coverImage2){
            coverImage2.setOnClickListener(view -> {
                // While editing, the edit icon acts as the save button by firing tvSave's click
                // handler.
                if (editable){
                    binding.tvSave.callOnClick();
                }else {
                    enterEditMode();
                }
            });
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_EDIT_PDF");
        intentFilter.addAction(AppConstants.ACTION_EDIT_NOTE);
        registerReceiver(editReceiver, intentFilter);
    }

    @Override
    public void loadData() {
        AppState.pendingNoteId = 0;
        ArrayList<Folder> folders = NoteDatabase.getInstance().getFolders();
        if (null != folders)
            contentItems.addAll(folders);

        // The first folder is the fallback label. It is replaced when a folder's id equals
        // noteId2.
        if (contentItems.size() > 0)
            binding.tvCategory.setText(contentItems.get(0).folderName);

        for (Folder dir : contentItems) {
            if (dir.folderId == noteId2) {
                binding.tvCategory.setText(dir.folderName);
                break;
            }
        }


        // The new-note path runs only when there is neither a note id nor a history id.
        if (noteId == 0 && Utility.isNullOrEmpty(lastContent)) {
            binding.btnFloatEdit.setVisibility(View.INVISIBLE);
            editable = true;
            addEditText(true, true);
            enterEditMode();
            NoteItem item = UserSettings.getUserData(noteId2);
            if (item != null) {
                fontStyle.fontName = item.fontName;
                fontStyle.fontSize = item.fontSize;
                // A stored color of 0 counts as unset and keeps the default from injectViews.
                if (item.fontColor != 0) {
                    fontStyle.fontColor = item.fontColor;
                    binding.etTitle.setTextColor(item.fontColor);
                }
                setTextSizeFromProgress(item.fontSize);
                fontStyle.fontPath = item.fontPath;
                fontStyle.isBold = item.isBold;
                fontStyle.isItalic = item.isItalic;
                fontStyle.isUnderline = item.isUnderline;
                fontStyle.isThrough = item.isThrough;
                if (item.backgroundColor != 0) {
                    fontStyle.backgroundColor = item.backgroundColor;
                }
                backgroundLoaded = true;
                applyTypeface();
            }
            String imagePath = UserSettings.getUserName(noteId2);
            if (!Utility.isNullOrEmpty(imagePath)) {
                applyBackground(imagePath);
            }
            // The preference defaults to true. Only when it is false is the title focused and the
            // keyboard shown, 100 ms later.
            if (!SPUtils.getInstance().getBoolean(AppConstants.KEY_AUTO_FOCUS, true)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.etTitle.requestFocus();
                        Utility.showInput(context, binding.etTitle);
                    }
                }, 100);
            }
            backupDatabase();
        } else {
            if (fromHistory) {
                // currentNote stays null when no history entry matches. The code below then skips
                // loading but still goes read-only.
                NoteHistory history = NoteDatabase.getInstance().findNoteHistory(lastContent);
                if (history != null) {
                    currentNote = new Note();
                    Utility.copyEntity(history, currentNote);
                }
            } else {
                currentNote = NoteDatabase.getInstance().findById(Note.class, noteId);
            }

            if (null != currentNote) {
                // lastModified holds the note's mood value, not a time. It is what showTaskMenu
                // receives when the mood icon is tapped.
                fontSize = currentNote.pin;
                lastModified = currentNote.mood;
                remindTime = currentNote.remindTime;
                favorite = (currentNote.isFavor == 1);
                locked = currentNote.locked == 1;
                fontStyle.fontName = currentNote.fontName;
                fontStyle.fontPath = currentNote.fontPath;
                fontStyle.fontSize = currentNote.fontSize;
                if (DeviceUtils.isWidgetLayout()) {
                    if (currentNote.remindTime > 0) {
                        updateIconTint(Color.BLACK);
                    }
                } else if (DeviceUtils.isNoteDetailLayout()) {
                    // Looks up the icon by name, e.g. mood 3 gives "ic_mood_3". getIdentifier
                    // returns 0 when no such mipmap exists, and the current image is then kept.
                    int icon = getResources().getIdentifier("ic_mood_" + currentNote.mood, "mipmap", getPackageName());
                    if (icon > 0) {
                        coverImage.setImageResource(icon);
                    }
                }
                List<Tag> tags = NoteDatabase.getInstance().getTagsByIds(currentNote.tagIds);
                if (tags != null) {
                    for (Tag tag : tags) {
                        addTagItem(tag, false);
                    }
                }

                isModified = true;
                if (keyword != null && keyword.length() > 0) {
                    // The keyword is matched literally
                    if (currentNote.noteName != null && currentNote.noteName.length() > 0) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(currentNote.noteName);
                        Pattern pattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
                        Matcher matcher = pattern.matcher(currentNote.noteName.toLowerCase());
                        while (matcher.find()) {
                            ssb.setSpan(new BackgroundColorSpan(Color.parseColor("#ffff00")), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                    if (currentNote.noteContent != null && currentNote.noteContent.length() > 0) {
                        SpannableStringBuilder ssb2 = new SpannableStringBuilder(currentNote.noteContent);
                        // Unlike the title above, which lowercases both sides, content matching is
                        // case-sensitive.
                        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
                        Matcher matcher1 = pattern.matcher(currentNote.noteContent);
                        while (matcher1.find()) {
                            ssb2.setSpan(new BackgroundColorSpan(Color.parseColor("#ffff00")), matcher1.start(), matcher1.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                } else {

                    applyBackground(currentNote.background);
                    binding.etTitle.setText(currentNote.noteName);

                    if (!Utility.isNullOrEmpty(currentNote.style)) {
                        try {
                            JSONObject object = new JSONObject(currentNote.style);
                            // optInt yields 0 when "titleColor" is absent, and 0 counts as no
                            // title color. In that case the default color stays and "titleSize" is
                            // never read, since it sits inside this branch.
                            int titleColor = object.optInt("titleColor");

                            this.titleColor = titleColor;
                            if (titleColor != 0) {
                                String str = ColorUtils.int2ArgbString(titleColor);
                                int backgroundColor = titleColor;

                                // Keep the title readable against the theme
                                if (BaseFragmentActivity.isCustomTheme()) {
                                    if ("#ff000000".equalsIgnoreCase(str)) {
                                        backgroundColor = Color.WHITE;
                                    }
                                } else {
                                    if ("#ffffffff".equalsIgnoreCase(str) || "#ffffff".equalsIgnoreCase(str)) {
                                        backgroundColor = Color.BLACK;
                                    }
                                }
                                binding.etTitle.setTextColor(backgroundColor);

                                if (object.has("titleSize")) {
                                    setTextSizeFromProgress(object.optInt("titleSize"));
                                }
                                // t0 is static, so this color is shared by every AREditText, not
                                // just this screen's.
                                AREditText.t0 = backgroundColor;
                            }
                        } catch (Exception e) {
                            // A malformed style string is only printed, and the note still loads
                            // with default title styling.
                            e.printStackTrace();
                        }
                    }
                    restoreContent(currentNote.noteContent);
                }

                applyTypeface();
                backupNoteContent();
            }
            // Every existing or history note opens read-only first; edit mode is entered
            // afterwards only for shortcut launches.
            setReadOnly();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.contentView.t(33);
                }
            }, 50);
            // fromShortcut is static, so it applies to every instance until it is reset elsewhere.
            // This branch dereferences currentNote, so the note must have been found.
            if (fromShortcut) {
                binding.btnFloatEdit.setVisibility(View.INVISIBLE);
                editable = true;
                enterEditMode();
                // Drops the views built while read-only and rebuilds them from the saved content
                // after edit mode is on.
                binding.llContainer.removeAllViews();
                restoreContent(currentNote.noteContent);
            }
        }
        // An existing note's own date wins over the "createDate" extra; otherwise a zero date
        // becomes now.
        if (DeviceUtils.isNoteDetailLayout()) {
            if (currentNote == null) {
                if (createDate == 0) createDate = System.currentTimeMillis();
            } else {
                createDate = currentNote.noteDate;
            }
            updateDateText();
            Date date = new Date(createDate);
            // 12-hour time with a locale-dependent marker, e.g. 14:05 shows as "02:05PM".
            SimpleDateFormat format = new SimpleDateFormat("hh:mma");
            headerView.setText(format.format(date));
            // getDay() gives 0 for Sunday through 6 for Saturday. A day missing from fontSizeMap
            // yields null.
            int day = date.getDay();
            titleText.setText(fontSizeMap.get(day));
        }
    }

    @Override
    public void initLayout() {
        noteId2 = getIntent().getLongExtra("folderId", 0);
        noteId = getIntent().getLongExtra("noteId", 0);
        createDate = getIntent().getLongExtra("createDate", 0);
        keyword = getIntent().getStringExtra("keyword");
        // A non-empty "historyId" extra opens a stored history version instead of a live note.
        lastContent = getIntent().getStringExtra("historyId");
        action = getIntent().getStringExtra("action");
        if (!Utility.isNullOrEmpty(lastContent)) {
            fromHistory = true;
        }
        if (DeviceUtils.isCompactLayout()) {
            background = "#FEFCF2,#FEFCF2";
            defaultBackground = "#FEFCF2,#FEFCF2";
        } else if (DeviceUtils.isTabletLayout()) {
            background = "#E9EBEE,#E9EBEE";
            defaultBackground = "#E9EBEE,#E9EBEE";
        }
        if (fromShortcut) {
            if (null != AppState.pendingNote) {
                noteId = AppState.pendingNote.noteId;
            }
        }
        // The pending note is cleared on every launch, whether or not a shortcut consumed it.
        AppState.pendingNote = null;
        // Only a note without a stored id (0 or negative) starts out as modified.
        isModified = noteId <= 0;

        if ("appWidget".equals(getIntent().getStringExtra("from"))) {
            Analytics.logEvent("EX_ENTRYNOTE_FROM_WIDGET");
        }
        AppState.currentFolderId = noteId2;

        StatusBarUtil.setColor(this, Color.parseColor("#000000"), 1);
        if (!BaseFragmentActivity.isCustomTheme()) {
            if (!BaseFragmentActivity.isDarkTheme()) {
                // XOR toggles the light-status-bar flag rather than setting it. If the flag is
                // already on, this turns it off.
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Everything above reads only the intent and static state. binding is first created here,
        // so no earlier line in this method may touch it.
        binding = NoteDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.initLayout();
    }
}
