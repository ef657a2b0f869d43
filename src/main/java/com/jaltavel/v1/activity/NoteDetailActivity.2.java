package com.jaltavel.v1.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bytsh.bytshlib.utilcode.util.ColorUtils;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.i.c0.f.b_2;
import com.jaltavel.binding.NoteDetailBinding;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.view.ProgressDialog;
import com.jaltavel.v1.view.table.Table;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Attachment;
import com.jaltavel.v1.vo.AudioItem;
import com.jaltavel.v1.vo.NoteHistory;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.Tag;
import com.jaltavel.v1.vo.TableModel;
import com.jaltavel.v1.vo.UpcomingItem;
import com.jaltavel.v1.vo.Note;

import debug.log.DebugLog;
import image.compress.ImageCompressor;
import ultranotes.notebook.notepad.notes.R;

import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteDetailActivity extends BaseActivity_v1 {

    static boolean fromShortcut;
    static Context appContext;
    /**
     * Both colors must stay upper-case hex, because matching spans are found by comparing their
     * upper-cased color strings to these values.
     */
    String highlightColor = "#C09601";
    String matchColor = "#FFE600";
    NoteItem fontStyle;
    Note currentNote;
    //笔记id
    long noteId;
    //父文件夹 id
    long noteId2;
    boolean isSaving = false;
    boolean locked;
    boolean favorite;
    /**
     * Holds two comma-separated colors.
     */
    String background = "#FFFFFF,#FFFFFF";
    int fontSize = 0;
    long remindTime = 0L;
    int pageCount = 1;
    long createDate = 0L;
    boolean autoSaveEnabled = true;
    int titleColor = 0;
    NoteDetailBinding binding;
    AREditText contentEditor;
    ImageView coverImage2;
    b_2 editorHelper;
    boolean hasPendingChanges = false;
    ProgressDialog loadingDialog;
    boolean isPendingSave = false;
    ArrayList<String> imagePaths = new ArrayList<String>();
    final String[] nativeLibs = {"libc++_shared.so", "libmodpng.so", "libmodft2.so", "libmodpdfium.so", "libjniPdfium.so"};

    /**
     * Swaps the link movement method for arrow-key movement and removes every URL span in each
     * text block, so a tap no longer opens a link.
     */
    private void removeUrlSpans() {
        for (int index = 0; index < binding.llContainer.getChildCount(); index++) {
            View view = binding.llContainer.getChildAt(index);
            if ("type_edittext".equals(view.getTag())) {
                AREditText arEditTexttext = view.findViewById(R.id.arEditText);
                arEditTexttext.setMovementMethod(ArrowKeyMovementMethod.getInstance());
                for (URLSpan url : arEditTexttext.getUrls()) {
                    Editable text = arEditTexttext.getText();
                    text.removeSpan(url);
                }
            }
        }
    }

    /**
     * The order of the icon calls matters, because a later device check overrides an image set by
     * an earlier one.
     */
    private void enterEditMode() {
        editable = true;
        if (!DeviceUtils.showsUndoRedo()) {
            binding.imgSave.setImageResource(R.mipmap.ic_ok);
        }
        if (DeviceUtils.showsTextSave()) {
            binding.imgSave.setImageResource(R.mipmap.ic_back_black_arrow);
        }
        if (DeviceUtils.showsTextSave()) {
            binding.tvSave.setVisibility(View.VISIBLE);
        }
        if (DeviceUtils.showsUndoRedo()) {
            binding.llUndoRedoContainer.setVisibility(View.VISIBLE);
            coverImage2.setImageResource(R.mipmap.ic_note_save);
        }
        if (DeviceUtils.hidesFormatBar()) {
            binding.imgSave.setImageResource(R.mipmap.ic_back_black_arrow);
            coverImage2.setImageResource(R.mipmap.ic_note_save);
            hideFormatBar();
        }
        binding.toolbar.llToolbar.setVisibility(View.VISIBLE);
        binding.imgCloseTool.setVisibility(View.VISIBLE);
        binding.btnFloatEdit.setVisibility(View.INVISIBLE);
        binding.etTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        binding.etTitle.setEnabled(true);
        for (int index = 0; index < binding.llContainer.getChildCount(); index++) {
            View view = binding.llContainer.getChildAt(index);
            if ("type_edittext".equals(view.getTag())) {
                EditText editText = (AREditText) view.findViewById(R.id.arEditText);
                AREditText.v();
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                editText.setSingleLine(false);
                AREditText.u();
            } else if ("type_record".equals(view.getTag())) {
                View removeView = view.findViewById(R.id.img_delete);
                removeView.setVisibility(View.VISIBLE);
            } else if ("type_upcoming".equals(view.getTag())) {
                RecyclerView recycleView = view.findViewWithTag("recycleView");
                recycleView.getAdapter().notifyDataSetChanged();
                refreshView(recycleView);
                View view_new_insert = view.findViewWithTag("view_new_insert");
                view_new_insert.setVisibility(View.VISIBLE);
            } else if ("type_pdf".equals(view.getTag())) {
                ImageView img_more = view.findViewById(R.id.img_more);
                img_more.setVisibility(View.VISIBLE);
            } else if ("type_image".equals(view.getTag())) {
                ImageView imageView = view.findViewById(R.id.img_delete);
                imageView.setVisibility(View.VISIBLE);
            } else if ("type_table".equals(view.getTag())) {
                Table table = view.findViewById(R.id.table);
                table.setEditable(true);
            } else if ("type_link".equals(view.getTag())) {
                ImageView img_more = view.findViewById(R.id.img_more);
                img_more.setVisibility(View.VISIBLE);
            }
        }
        // Focus is requested after 50 ms so the views changed above are ready. A new note starts
        // in the title on devices with undo/redo or a text save button, and in the body otherwise.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentNote == null) {
                    if (DeviceUtils.showsUndoRedo() || DeviceUtils.showsTextSave()) {
                        try {
                            binding.etTitle.requestFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (DeviceUtils.showsTextSave() || DeviceUtils.showsTitleKeyboard()) {
                            Utility.showInput(context, binding.etTitle);
                        }
                    } else {
                        if (contentEditor != null) {
                            try {
                                contentEditor.requestFocus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (contentEditor != null) {
                        try {
                            contentEditor.requestFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 50);
        // Links are stripped last so text shown while editing is plain and taps place the cursor.
        removeUrlSpans();
    }

    private void resetPlayButtons() {
        for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
            View view = binding.llContainer.getChildAt(i);
            // Audio rows are found by an AudioItem tag, not by a type string like the other
            // blocks.
            if (view.getTag() instanceof AudioItem) {
                ImageView playBtn = view.findViewById(R.id.img_play);
                playBtn.setImageResource(R.mipmap.ic_play);
            }
        }
    }

    final void returnToMain() {
        MainActivity.launchDefault(context);
        this.finish();
    }

    /**
     * Places the overflow icon near the top-right corner of the image as it is drawn centered in
     * the screen width. It runs after layout via post so the drawable is attached. With a 1080 px
     * screen and a 600 px image, the gap is (1080 - 600) * 0.5 = 240. The left margin is then 240
     * + 600 - dip2px(36).
     */
    private void alignOverlayToImage(final ImageView finalImageView, final ImageView finalImgMore, final Drawable fallbackDrawable) {
        finalImageView.post(new Runnable() {
            @Override
            public void run() {
                if (finalImageView.getDrawable() != null || fallbackDrawable != null) {
                    int imageFitHeight = 0;
                    int imageFitWidth = 0;
                    if (finalImageView.getDrawable() != null) {
                        imageFitHeight = finalImageView.getDrawable().getMinimumHeight();
                        imageFitWidth = finalImageView.getDrawable().getMinimumWidth();
                    } else if (fallbackDrawable != null) {
                        imageFitHeight = fallbackDrawable.getMinimumHeight();
                        imageFitWidth = fallbackDrawable.getMinimumWidth();
                    }
                    int marginTop = 16;
                    int marginRight = 36;
                    // An image exactly as wide as the screen gets a larger right inset and a
                    // smaller top inset, so the icon stays inside the screen.
                    if (imageFitWidth == context.getResources().getDisplayMetrics().widthPixels) {
                        marginRight = 52;
                        marginTop = 4;
                    }
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) finalImgMore.getLayoutParams();
                    param.topMargin = -Utility.dip2px(context, marginTop);
                    float imageExceedsWidth = (context.getResources().getDisplayMetrics().widthPixels - imageFitWidth) * 0.5f;
                    param.leftMargin = (int) (imageExceedsWidth + imageFitWidth - Utility.dip2px(context, marginRight));
                    finalImgMore.requestLayout();
                }
            }
        });
    }

    /**
     * Returns -1 when there is no editor or it is detached. When its parent is not a direct child
     * of the container, it falls back to the last child. Only an empty container still yields -1.
     */
    private int findFocusedChildIndex() {
        if (contentEditor == null) {
            return -1;
        }
        View parentView = (View) (contentEditor.getParent());
        if (parentView == null) {
            return -1;
        }
        int index = binding.llContainer.indexOfChild(parentView);
        if (index == -1 && binding.llContainer.getChildCount() > 0) {
            index = binding.llContainer.getChildCount() - 1;
        }
        return index;
    }

    /**
     * Only spans in the two search colors are removed, so other background colors in the text
     * stay. The colors are compared upper-cased, which only works because both color fields are
     * upper-case literals.
     */
    private void clearHighlights() {
        binding.tvSearchCount.setText("");
        attachments.clear();
        // The match index restarts at 0 here, not at the field's initial value of 1.
        currentMatchIndex = 0;

        for (int index = 0; index < binding.llContainer.getChildCount(); index++) {
            View view = binding.llContainer.getChildAt(index);
            if ("type_edittext".equals(view.getTag())) {
                AREditText areEditorTxt = view.findViewById(R.id.arEditText);

                //先移除高亮匹配
                BackgroundColorSpan[] allSpans = areEditorTxt.getText().getSpans(0, areEditorTxt.length(), BackgroundColorSpan.class);
                for (BackgroundColorSpan span : allSpans) {
                    String backColor = ColorUtils.int2RgbString(span.getBackgroundColor()).toUpperCase(Locale.ROOT);
                    if (backColor.equals(highlightColor) || backColor.equals(matchColor)) {
                        areEditorTxt.getText().removeSpan(span);
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string on any failure, so callers must check for "" instead of null. The
     * temporary copy is named by the current time in ms.
     */
    private String compressImageUri(Uri uri) {
        try {
            ImageCompressor compressor = new ImageCompressor(context);

            compressor.setDestinationDirectoryPath(StoragePaths.getImageDir());

            InputStream photoInputStream = getContentResolver().openInputStream(uri);
            File photoFile = new File(StoragePaths.getTempDir() + File.separator + new Date().getTime() + ".jpg");
            Utility.copyFile(photoInputStream, photoFile);

            File compressedPhotoFile = compressor.compressToFile(photoFile);

            FileUtils.delete(photoFile);

            return compressedPhotoFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Writes at most one history copy per 6 hours, which is 1000 * 60 * 60 * 6 = 21,600,000 ms.
     * The interval runs from the newest stored backup, or from the note's last modify time when no
     * backup exists.
     */
    private void backupNoteIfNeeded() {
        if (currentNote == null) {
            return;
        }
        long nowDate = System.currentTimeMillis();
        long lastupdateDate = currentNote.noteModifyDate;
        List<NoteHistory> historyList = NoteDatabase.getInstance().getHistoryList(noteId, 1);
        if (historyList.size() > 0) {
            lastupdateDate = historyList.get(0).backupTime;
        }
        long timeInterval = nowDate - lastupdateDate;
        if (timeInterval > 1000 * 60 * 60 * 6) {
            NoteHistory history = new NoteHistory();
            Note note2 = currentNote.copy();
            Utility.copyEntity(note2, history);
            // Every "(1)" in the copied name is removed, not just a trailing one.
            history.noteName = history.noteName.replace("(1)", "");
            history.historyId = Utility.getGUID();
            history.noteId = noteId;
            history.backupTime = nowDate;
            NoteDatabase.getInstance().saveHistory(history);
        }

    }

    /**
     * Gives the duration in ms as reported by MediaPlayer, or 0 when the file cannot be opened or
     * prepared.
     */
    private long getAudioDuration(String fileStr) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(fileStr);
            player.prepare();
            long duration = player.getDuration();
            player.release();
            return duration;
        } catch (Exception ex) {
            return 0;
        }
    }

    final boolean saveNote() {
        return persistNote(false);
    }

    /**
     * Scans children in order and stops at the first non-empty text, checklist item or link. A
     * table returns its first non-empty cell at once. The result is trimmed and is "" when nothing
     * is found.
     */
    private String getFirstTextPreview() {
        String firstChild = "";
        if (binding.llContainer.getChildCount() > 0) {
            for (int index = 0; index < binding.llContainer.getChildCount(); index++) {
                View childView = binding.llContainer.getChildAt(index);

                if ("type_edittext".equals(childView.getTag())) {
                    AREditText editText = childView.findViewById(R.id.arEditText);
                    firstChild = editText.getText().toString();
                    if (!Utility.isNullOrEmpty(firstChild)) {
                        break;
                    }
                } else if ("type_upcoming".equals(childView.getTag())) {
                    RecyclerView recycleView = childView.findViewWithTag("recycleView");
                    if (recycleView != null) {
                        ChecklistAdapter adapter = (ChecklistAdapter) recycleView.getAdapter();
                        for (UpcomingItem upcoming : adapter.getItems()) {
                            if (!Utility.isNullOrEmpty(upcoming.content)) {
                                firstChild = upcoming.content;
                                break;
                            }
                        }
                    }
                    if (!Utility.isNullOrEmpty(firstChild)) {
                        break;
                    }
                } else if ("type_link".equals(childView.getTag())) {
                    TextView url_text = childView.findViewById(R.id.tv_link);
                    firstChild = url_text.getText().toString();
                    if (!Utility.isNullOrEmpty(firstChild)) {
                        break;
                    }
                } else if ("type_table".equals(childView.getTag())) {
                    Table table = childView.findViewById(R.id.table);
                    Iterator<TableModel> rowIter = table.getRows().iterator();
                    while (rowIter.hasNext()) {
                        TableModel row = rowIter.next();
                        for (TableModel.Cell cell : row.arrayCells) {
                            if (!Utility.isNullOrEmpty(cell.content)) {
                                return cell.content.trim();
                            }
                        }
                    }
                }
            }
        }
        return firstChild.trim();
    }

    /**
     * Runs under the activity lock so that an auto-save and an explicit save cannot build and
     * write the same note at once. It returns true both when it writes the note and when it skips
     * an empty one. With silent set, it leaves the title field, the success toast and the widget
     * refresh alone.
     */
    synchronized private boolean persistNote(boolean silent) {
        isSaving = true;
        // A history copy is only possible for a note that already has an id. A brand-new note has
        // nothing to back up yet.
        if (noteId > 0) {
            backupNoteIfNeeded();
        }
        String logKey = "SAVEDATA_REAL_START";
        long timeMillis = System.currentTimeMillis();
        Analytics.logEvent(logKey);
        String title = binding.etTitle.getText().toString().trim();
        String previewTitle = getFirstTextPreview().trim();
        // The title falls back to the first text of the body, cut to 20 characters. A 35-character
        // first line gives its first 20 characters. A 12-character line is used whole.
        if ((DeviceUtils.showsUndoRedo() || DeviceUtils.showsTextSave()) && !Utility.isNullOrEmpty(previewTitle) && Utility.isNullOrEmpty(title)) {
            if (previewTitle.length() > 20) {
                title = previewTitle.substring(0, 20);
            } else {
                title = previewTitle;
            }
            if (!silent) {
                binding.etTitle.setText(title);
            }
        }
        // A single child with no title and no text means only the initial empty block exists.
        // Nothing is written and true is returned. Launched from a shortcut, the user also gets no
        // toast and stays on this screen.
        if (Utility.isNullOrEmpty(previewTitle) && Utility.isNullOrEmpty(title) && binding.llContainer.getChildCount() == 1) {
            if (!fromShortcut) {
                Utility.toastMakeError(context, getString(R.string.not_save_empty));
                returnToMain();
            }
            return true;
        }
        boolean needTaost = false;

        if (currentNote == null) {
            currentNote = new Note();
            currentNote.status = 0;
            // One past the highest stored order number puts the new note after every existing one.
            currentNote.orderNum = NoteDatabase.getInstance().getMaxOrderNum("note") + 1;
            currentNote.noteDate = System.currentTimeMillis();
            // A preset createDate (greater than 0) replaces the current time as the note date.
            if (createDate > 0) {
                currentNote.noteDate = createDate;
            }

            needTaost = true;
            currentNote.guid = Utility.getGUID();

            if (!silent) {
                Utility.toastMakeSuccess(context, getString(R.string.has_saved));
            }
            logKey = "ONE_NOTE_CREATED";
            Analytics.logEvent(logKey);

        }
        // Tag ids are stored wrapped in commas, as ",3,7,". Every id then has a comma on both
        // sides, and an untagged note stores ",".
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append(",");
        for (int index = 0; index < binding.llTagContainer.getChildCount(); index++) {
            View child = binding.llTagContainer.getChildAt(index);
            if (child.getTag() instanceof Tag) {
                Tag tag = (Tag) child.getTag();
                resultBuilder.append(tag.tagId);
                resultBuilder.append(",");
            }
        }
        currentNote.tagIds = resultBuilder.toString();
        currentNote.fontName = fontStyle.fontName;
        currentNote.fontPath = fontStyle.fontPath;
        currentNote.fontSize = fontStyle.fontSize;
        currentNote.locked = locked ? 1 : 0;
        currentNote.isFavor = favorite ? 1 : 0;
        currentNote.pin = fontSize;
        currentNote.remindTime = remindTime;
        currentNote.folderId = noteId2;
        currentNote.noteName = Utility.getSafeString(title);
        currentNote.mood = lastModified;
        //读取最后的内容,并且赋值
        StringBuilder builder = new StringBuilder();
        String updateNoteContent = serializeContent(builder);
        currentNote.noteContent = updateNoteContent;
        JSONObject styleObject = new JSONObject();
        try {
            styleObject.put("titleColor", titleColor);
            // The title size is stored in dp, converted from the field's pixel size.
            styleObject.put("titleSize", Utility.px2dip(context, binding.etTitle.getTextSize()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        currentNote.style = styleObject.toString();
        currentNote.noteModifyDate = System.currentTimeMillis();
        currentNote.background = background;
        NoteDatabase.getInstance().saveNote(currentNote);
        logKey = "SAVEDATA_REAL_DONE";
        Analytics.logEvent(logKey);

        // Elapsed save time in ms, bucketed as under 100, 100 to 500 inclusive, and over 500.
        timeMillis = System.currentTimeMillis() - timeMillis;
        DebugLog.log("saveNote timeMillis:" + timeMillis);
        if (timeMillis < 100) {
            Analytics.logEvent("SAVEDATA_DURATION_100MS");
        } else if (timeMillis >= 100 && timeMillis <= 500) {
            Analytics.logEvent("SAVEDATA_DURATION_100MS_500");
        } else if (timeMillis > 500) {
            Analytics.logEvent("SAVEDATA_DURATION_500MS");
        }

        // Copies the id that currentNote carries after the database call. A later save of the same
        // note then passes the noteId > 0 check above.
        noteId = currentNote.noteId;
        AppState.lastNoteId = noteId;
        if (needTaost) {
            AppState.newNoteId = noteId;
        }
        if (!silent) {
            refreshAppWidgets();
        }
        return true;
    }

    final String currentTimestamp() {
        // Formats as 14 digits, year first, in the default locale.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(new Date());
    }

    /**
     * The count starts at 1 when unset and goes up on every call. An event is logged only when the
     * count is one of the listed milestones.
     */
    private void recordSaveCount() {
        int saveCount = SPUtils.getInstance().getInt(AppConstants.KEY_SAVE_NOTE_COUNT, 1);
        int[] counts = new int[]{1, 2, 3, 5, 10, 20, 30};
        for (int count : counts) {
            if (saveCount == count) {
                String logKey = "SAVE_NOTE_" + count;
                Analytics.logEvent(logKey);
                break;
            }
        }
        SPUtils.getInstance().put(AppConstants.KEY_SAVE_NOTE_COUNT, saveCount + 1);
    }

    final void hideFormatBar() {
        binding.llAdsContainer.setVisibility(View.GONE);
        binding.mainContent.setPadding(0, 0, 0, 0);
    }

    /**
     * An index past the last match does nothing. The counter shown is 1-based, so index 0 of 5
     * matches shows "1/5".
     */
    private void highlightCurrentMatch() {
        if (currentMatchIndex >= attachments.size()) {
            return;
        }
        if (!editable) {
            enterEditMode();
        }
        final Attachment current = attachments.get(currentMatchIndex);
        binding.tvSearchCount.setText(currentMatchIndex + 1 + "/" + attachments.size());

        //先把之前的匹配改为普通高亮色
        if (currentMatchIndex > 0) {
            Attachment prev = attachments.get(currentMatchIndex - 1);
            BackgroundColorSpan[] colorSpans = prev.editText.getText().getSpans(prev.start, prev.end, BackgroundColorSpan.class);
            if (colorSpans != null && colorSpans.length > 0) {
                BackgroundColorSpan bgColor = colorSpans[0];
                String backColor = ColorUtils.int2RgbString(bgColor.getBackgroundColor()).toUpperCase(Locale.ROOT);
                if (backColor.equals(matchColor) || backColor.equals(highlightColor)) {
                    prev.editText.getText().removeSpan(bgColor);
                }
            }
            BackgroundColorSpan cSpan = new BackgroundColorSpan(Color.parseColor(matchColor));
            prev.editText.getText().setSpan(cSpan, prev.start, prev.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //先把之后的匹配改为普通高亮色
        if (currentMatchIndex < attachments.size() - 1) {
            Attachment next = attachments.get(currentMatchIndex + 1);
            BackgroundColorSpan[] colorSpans = next.editText.getText().getSpans(next.start, next.end, BackgroundColorSpan.class);
            if (colorSpans != null && colorSpans.length > 0) {
                BackgroundColorSpan bgColor = colorSpans[0];
                String backColor = ColorUtils.int2RgbString(bgColor.getBackgroundColor()).toUpperCase(Locale.ROOT);
                if (backColor.equals(matchColor) || backColor.equals(highlightColor)) {
                    next.editText.getText().removeSpan(bgColor);
                }
            }
            BackgroundColorSpan cSpan = new BackgroundColorSpan(Color.parseColor(matchColor));
            next.editText.getText().setSpan(cSpan, next.start, next.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //当前匹配设置为当前高亮色
        BackgroundColorSpan colorSpan = new BackgroundColorSpan(Color.parseColor(highlightColor));
        current.editText.getText().setSpan(colorSpan, current.start, current.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Focusing the editor at the match start brings it into view. Focus then goes back to the
        // search field 50 ms later so typing continues there.
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        current.editText.requestFocus();
                        current.editText.setSelection(current.start);
                        Handler handler1 = new Handler();
                        handler1.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.etSearch.requestFocus();
                                    }
                                },
                                50);
                    }
                },
                100);
    }

    private void setupEditorText(AREditText contentField) {
        editorHelper = new b_2(contentField, null);
        if (contentField.getToolbar() == null) {
            contentField.setToolbar(createToolbar());
        }
        // Removing before adding keeps the watcher registered only once when the same field is set
        // up again.
        contentField.removeTextChangedListener(contentWatcher);
        contentField.addTextChangedListener(contentWatcher);
        contentField.setOnSelectionChangedListener(new AREditText.b_2() {
            @Override
            public void a(int selectionStart, int selectionEnd) {
                if (!editable) {
                    return;
                }
                // A non-empty selection swaps the toolbar for the font panel. It also pauses
                // auto-save for 3 seconds, counted from the first selection while auto-save was
                // on.
                if (selectionEnd > selectionStart) {
                    if (autoSaveEnabled) {
                        String eventName = "LONGPRESS_TEXT_NEW";
                        Analytics.logEvent(eventName);
                        Handler autostartHandler = new Handler();
                        autostartHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        autoSaveEnabled = true;
                                    }
                                },
                                3000);
                        autoSaveEnabled = false;
                    }
                    binding.toolbar.llToolbar.setVisibility(View.GONE);
                    binding.llFontConfig.setVisibility(View.VISIBLE);
                    updateStyleButtons(contentEditor);
                } else {
                    binding.toolbar.llToolbar.setVisibility(View.VISIBLE);
                    binding.llFontConfig.setVisibility(View.GONE);
                }
            }
        });
    }

    int currentMatchIndex = 1;
    boolean editable = false;
    long lastModified = 0;
    ArrayList<Attachment> attachments = new ArrayList<Attachment>();
    /**
     * Clears the pending flag before sending message 1 to the save handler, so a new change can
     * schedule another save.
     */
    Runnable autoSaveTask = new Runnable() {
        @Override
        public void run() {
            isPendingSave = false;
            Message msg = saveHandler.obtainMessage();
            msg.what = 1;
            saveHandler.sendMessage(msg);
            onAutoSaved();
        }
    };
}
