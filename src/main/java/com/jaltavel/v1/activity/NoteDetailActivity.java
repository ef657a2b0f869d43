/*
 * Runs the note editor screen, which is a vertical container of typed blocks: rich text fields,
 * checklists, recordings, images and videos, document files, tables, links and dividers. Each
 * block view is tagged with a type string such as "type_edittext", and almost every method finds
 * blocks by walking binding.llContainer and testing that tag. Opening a note reads its row,
 * restores its JSON block array through restoreContent, then applies the background and title
 * style and switches to read-only mode. Saving walks the same container in serializeContent and
 * writes the row through NoteDatabase in persistNote. enterEditMode and setReadOnly flip the input
 * types and per-block controls, and each cursor-based insert goes through insertBlockAtCursor,
 * which splits the current text field around the new block. Autosave messages, search
 * highlighting, audio playback and background downloads all share fields of the activity.
 */
package com.jaltavel.v1.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.callback.IOnRequestPermissionCallback;
import com.bytsh.bytshlib.share2.Share2;
import com.bytsh.bytshlib.utilcode.util.ColorUtils;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.GsonUtils;
import com.bytsh.bytshlib.utilcode.util.ImageUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utilcode.util.ThreadUtils;
import com.bytsh.bytshlib.utilcode.util.ZipUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.utility.abutils.AbDateUtil;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.c_2;
import com.chinalwb.are.i.b0;
import com.chinalwb.are.i.c0.d_2;
import com.chinalwb.are.i.c0.f.b_2;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.jaltavel.binding.NoteDetailBinding;
import com.jaltavel.v1.activity.fragmentmedia.MultiplyPreviewActivity;
import com.jaltavel.v1.api.ServerApi;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.service.NoteExporter;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.CacheStore;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.GoogleAdsUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.view.AudioRecordView;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.view.ProgressDialog;
import com.jaltavel.v1.view.ScrollLinearLayoutManager;
import com.jaltavel.v1.view.custom.AudioPlayer;
import com.jaltavel.v1.view.custom.EditState;
import com.jaltavel.v1.view.custom.FixedViualizeView;
import com.jaltavel.v1.view.custom.IndentLinearLayout;
import com.jaltavel.v1.view.custom.UpcomingTouchCallback;
import com.jaltavel.v1.view.table.Table;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Attachment;
import com.jaltavel.v1.vo.AudioItem;
import com.jaltavel.v1.vo.BackgroundItem;
import com.jaltavel.v1.vo.FileItem;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.ImageItem;
import com.jaltavel.v1.vo.LinkModel;
import com.jaltavel.v1.vo.MediaItem;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteBase;
import com.jaltavel.v1.vo.NoteHistory;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.NoteState;
import com.jaltavel.v1.vo.SerializationUtils;
import com.jaltavel.v1.vo.TableModel;
import com.jaltavel.v1.vo.Tag;
import com.jaltavel.v1.vo.UpcomingItem;
import com.jaltavel.v1.widget.AppWidgetBase;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.wxiwei.office.officereader.RenbeTecActivity;
import debug.log.DebugLog;
import image.compress.ImageCompressor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ultranotes.notebook.notepad.notes.R;

/**
 * Two static fields outlive a single instance. startNoteActivity records the launching context in
 * appContext, which onBackPressed later inspects. fromShortcut is set on the dark-mode path of
 * applyBackground(BackgroundItem), read by initLayout, loadData, persistNote and
 * onSaveInstanceState, and cleared at the end of onBackPressed.
 */
public class NoteDetailActivity extends BaseActivity_v1 {

	/**
	 * Copies each edit of a checklist row's field into that row's UpcomingItem.content, so
	 * serializeContent and getFirstTextPreview read the typed text from the model list rather than
	 * from views. ChecklistAdapter attaches a new watcher for the row's own item each time it
	 * binds the row.
	 */
	class NoteTextWatcher implements TextWatcher {
		public UpcomingItem note;
		public NoteTextWatcher(UpcomingItem note) {
			this.note = note;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			note.content = s.toString();
		}
	}

	/**
	 * Launching context recorded by startNoteActivity. onBackPressed only calls finish when it is
	 * a CalendarActivity or CategoryListNoteActivity, and otherwise relaunches MainActivity with
	 * the note's ids.
	 */
	static Context appContext;
	/**
	 * Set when the dark-mode background is picked: the note is saved and parked in
	 * AppState.pendingNote, the night mode switch rebuilds the screen, initLayout takes the parked
	 * note's id, and loadData reopens it straight into edit mode. While set, persistNote saves
	 * silently even when the note is empty, and saved instance state is dropped.
	 */
	static boolean fromShortcut;
	/**
	 * Marks that a checklist block or row was just added, and setReadOnly clears it.
	 * ChecklistAdapter focuses the last or editing row only while this is true and the screen is
	 * editable, then clears it, so one insert moves focus only once.
	 */
	boolean isModified;
	Timer timer;
	/**
	 * The default text style for this note. injectViews fills the defaults, loadData overlays the
	 * folder's saved style or the note's font, applyTextStyle paints it over newly typed ranges,
	 * and persistNote copies its font name, path and size onto the note.
	 */
	NoteItem fontStyle;

	/**
	 * Undo, redo, the format buttons, the font size buttons and insertBlockAtCursor all act on
	 * this field. It is null until bindEditText first runs.
	 */
	AREditText contentEditor; // the current focused Edit
	ProgressDialog loadingDialog;
	ImageView imgIcon;
	TextView tvTitle;
	TextView tvTime;
	TextView dateView;
	ImageView imgAction;
	FixedViualizeView visualizeView;
	/**
	 * Null for a new note until the first persistNote creates the row. Widget refresh, history
	 * backup, content comparison and the back navigation all branch on this null.
	 */
	Note currentNote;
	//笔记id
	long noteId;
	long lastNoteId;
	/**
	 * Search term passed in the intent under "keyword". When it is non-empty, loadData highlights
	 * its matches in the title instead of setting the plain note name.
	 */
	private String keyword;
	b_2 editorHelper;
	AudioPlayer audioPlayer;
	Folder folder;
	AudioRecordView audioRecordView;
	NoteDetailBinding binding;
	Uri imageUri;
	/**
	 * True in edit mode: enterEditMode sets it and setReadOnly clears it. Selection handling
	 * ignores changes while it is false, and several taps first switch to edit mode when it is
	 * false.
	 */
	boolean editable;
	/**
	 * The background spec treated as "no background". initLayout replaces it for the compact and
	 * tablet layouts, and both applyBackground overloads swap it for a fixed dark pair under the
	 * custom theme.
	 */
	String defaultBackground = "#FFFFFF,#FFFFFF";
	String themeColor = "#C09601";
	/**
	 * Search colours are kept as upper-case strings because clearHighlights and
	 * highlightCurrentMatch recognise their own spans by converting a span's colour with
	 * ColorUtils.int2RgbString, upper-casing it and comparing it with these two values.
	 */
	String highlightColor = "#C09601";
	String matchColor = "#FFE600";
	int viewMode = 1;
	/**
	 * Lock and favourite flags loaded from the note; persistNote stores each as 1 or 0.
	 */
	boolean locked = false;
	/**
	 * One-shot flag. applyNote or the folder style in loadData sets it, the next content change
	 * then runs applyTextStyle over the changed range, and applyTextStyle clears it after styling
	 * a non-empty range. An empty range leaves it set for the following edit.
	 */
	boolean backgroundLoaded = false;
	ArrayList<MediaItem> mediaItems = new ArrayList<>();
	String lastBackground = "#FFFFFF,#FFFFFF";
	int keywordCount = 0;
	/**
	 * Reminder time copied from the note on load and written back by persistNote; it starts at 0
	 * for a new note.
	 */
	long remindTime = 0L;
	/**
	 * Set at the start of every persistNote call. onBackPressed increments the KEY_SAVE_COUNT
	 * preference when it is true.
	 */
	boolean isSaving = false;
	boolean adsDisabled = false;
	/**
	 * Start offset of the latest edit in a bound text field, recorded in beforeTextChanged by the
	 * watcher that bindEditText adds. applyTextStyle styles from this offset up to the cursor.
	 */
	int changeStart = 0;
	/**
	 * Paths of the image and video blocks in the order they were added. The image preview receives
	 * them joined with commas together with the tapped image's index, and crop or edit results
	 * replace an entry in place.
	 */
	ArrayList<String> imagePaths = new ArrayList<>();
	/**
	 * Set when an edit begins and cleared when autoSaveTask runs. While it is set, saveHandler
	 * rewrites any message to what 3, hiding the saving label instead of saving.
	 */
	boolean isPendingSave = false;
	/**
	 * Counts autosave ticks. saveHandler writes the note only when (pageCount - 1) % 5 == 0, so
	 * ticks 1, 6, 11 and 16 save while ticks 2 to 5 only show the label.
	 */
	int pageCount = 1;
	/**
	 * Creation time passed in the intent, 0 when absent. persistNote uses it as noteDate for a new
	 * note, and the note-detail layout shows it in its date, time and weekday views.
	 */
	long createDate = 0L;
	/**
	 * Throttles the long-press analytics event. A non-empty selection logs once, turns this off
	 * and posts a task that turns it back on after 3000 ms, so further selection changes in that
	 * window log nothing.
	 */
	boolean autoSaveEnabled = true;
	int currentPosition = 0;

	/**
	 * Native libraries loaded with System.load from the app's private "libs" directory before a
	 * PDF opens. openDocument downloads and unzips them the first time a PDF is opened.
	 */
	final String[] nativeLibraryNames = {
			"libc++_shared.so",
			"libmodpng.so",
			"libmodft2.so",
			"libmodpdfium.so",
			"libjniPdfium.so"
	};

	/**
	 * Set when showBannerAd actually shows a banner; onDestroy then asks for a new banner load.
	 */
	boolean bannerShown = false;
	/**
	 * True when the intent carries a "historyId". The screen then shows a stored history copy
	 * read-only, hides the share and more menus, and offers Restore instead of editing.
	 */
	boolean fromHistory = false;
	/**
	 * Holds the history id from the intent, not note text. loadData passes it to findNoteHistory,
	 * and a non-empty value marks the screen as a history view.
	 */
	String lastContent = "";
	String lastTitle = "";
	/**
	 * Holds the note's mood value. loadData copies currentNote.mood into it, the mood picker
	 * receives it, and persistNote casts it to int and writes it back to mood.
	 */
	long lastModified = 0L;
	/**
	 * Search matches in document order, one Attachment per hit across all text blocks, each
	 * holding its field and start and end offsets. currentMatchIndex indexes into this list.
	 */
	ArrayList<Attachment> attachments = new ArrayList<>();
	/**
	 * Collects exceptions passed back through the r(...) call in addFindReplaceEditText. Each one
	 * is sent to Crashlytics, and the list is cleared before every new block.
	 */
	ArrayList<Exception> errors = new ArrayList<>();
	/**
	 * Weekday names cached by the Date.getDay() value for the weekday view in the note-detail
	 * layout.
	 */
	Map<Integer, String> weekdayNames = new Hashtable<>();
	boolean pendingRefresh = false;
	boolean pendingScroll = false;
    //父文件夹 id
    long noteId2;
    boolean favorite;
    /**
     * Current background spec: a comma-separated colour pair starting with "#", an asset path, or
     * a file path. persistNote stores it on the note and applyBackground(View) redraws from it.
     */
    String background = "#FFFFFF,#FFFFFF";
    /**
     * Holds the note's pin value, not a size. loadData copies currentNote.pin into it, the more
     * menu treats any value above 0 as pinned, and persistNote writes it back to pin.
     */
    int fontSize = 0;
    /**
     * Title text colour written into the style JSON by persistNote; 0 means no colour has been
     * chosen.
     */
    int titleColor = 0;
    /**
     * The view tagged "imgEdit", found in injectViews. It may be null in layouts without it. Its
     * icon switches between the save and edit images as the mode changes, and a tap either saves
     * or enters edit mode.
     */
    ImageView coverImage2;
    /**
     * Set when the user leaves through the tick or save button. It stops the soft-key analytics
     * event in onBackPressed and the silent save in onPause.
     */
    boolean hasPendingChanges = false;
    final String[] nativeLibs = {"libc++_shared.so", "libmodpng.so", "libmodft2.so", "libmodpdfium.so", "libjniPdfium.so"};

    /**
     * Index of the active search match. The counter label shows it plus one, so index 2 of 5
     * matches reads "3/5".
     */
    int currentMatchIndex = 1;
    boolean contentChanged = false;
    /**
     * Mood icon of the note-detail layout, found by the tag "imgMood". Tapping it opens the mood
     * picker, and loadData sets its image from the note's mood.
     */
    ImageView coverImage;
    /**
     * Time label of the note-detail layout, found by the tag "tvTime" and filled by loadData with
     * the hh:mma form of createDate.
     */
    TextView headerView;
    /**
     * Weekday label of the note-detail layout, found by the tag "tvWeek".
     */
    TextView titleText;
    /**
     * Popup checked first by the back key in onKeyUp: if it is showing, the back key only
     * dismisses it.
     */
    AudioRecordView contentScroller;

    /**
     * Waveform view of the recording block whose play button was tapped last.
     */
    FixedViualizeView activeVisualizer;

    AudioItem currentRecord; //当前选中的音频

    /**
     * One-second timer that runs NoteDetailVisualizerTimerTask during playback. It is cancelled
     * when the player fails and in onDestroy.
     */
    Timer visualizerTimer;
    boolean optionFlag = false;
    NoteState noteState;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView captionView;
    ImageView actionIconView;
    /**
     * Folders offered by the category menu. loadData appends the database folders to it, and
     * loadFolders clears it and refills it.
     */
    ArrayList<Folder> contentItems = new ArrayList<Folder>();
    ArrayList<String> stringList = new ArrayList<String>();
    /**
     * Pending toolbar action from the intent. onResume performs it by clicking the matching
     * toolbar button, then clears it so it runs only once.
     */
    String action = "";
    boolean stateFlag = false;
    /**
     * Intent extra key and its accepted values. onResume maps each value to a click on the draw,
     * record, checklist or image toolbar button.
     */
    public static final String ACTION               = "action";
    public static final String ACTION_DRAW          = "ACTION_DRAW";
    public static final String ACTION_RECORD        = "ACTION_RECORD";
    public static final String ACTION_TODO          = "ACTION_TODO";
    public static final String ACTION_IMAGE         = "ACTION_IMAGE";

    /**
     * Request codes for results handled in onActivityResult, alongside others defined in
     * AppConstants.
     */
    static final int REQUEST_CODE_IMPORT_DOC    = 4;
    private static final int REQUEST_CODE_TAKE_PHOTO    = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO  = 2;
    private static final int REQUEST_CODE_PICK_BG       = 3;
    static final int REQUEST_CODE_AUDIO_IMPORT_FILE = 5;

    /**
     * Same string as the image block tag. The crop and edit result loop in onActivityResult finds
     * image blocks with it.
     */
    private static final String TAG_TYPE_IMAGE = "type_image";
    /**
     * Output uri for a camera capture. For REQUEST_CODE_TAKE_PHOTO, onActivityResult compresses
     * this uri and ignores any uri in the returned data.
     */
    Uri cameraUri;

    long noteLastCreateTime;
    AREditText mainEditText;
    TextView headerTextView;
    TextView footerTextView;
    ImageView headerImageView;

	/**
	 * Handles document edit broadcasts. injectViews registers it and onDestroy unregisters it.
	 */
	BroadcastReceiver editReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A request to edit a PDF passes the file to BaseThisActivity.reorderPdf with this
			// activity.
			if ("ACTION_EDIT_PDF".equals(intent.getAction())){
				//START EDIT PDF FILE
				String pdfFile = intent.getStringExtra("filePath");
				BaseThisActivity.reorderPdf(NoteDetailActivity.this, pdfFile);
			}else if (AppConstants.ACTION_PDF_EDITED.equals(intent.getAction())){
				String originPdfFile = intent.getStringExtra("originFilePath");
				String pdfFile = intent.getStringExtra("filePath");
				for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
					View pdfItem = binding.llContainer.getChildAt(i);
					if ("type_pdf".equals(pdfItem.getTag())
							&& originPdfFile.equals(pdfItem.findViewById(R.id.ll_container).getTag())) {
						bindPdfItem(pdfItem, pdfFile);
						saveNote();
						return;
					}
				}
			}
		}
	};

	// what: 1 = saving, 2 = saved, 3 = hide the saving label
	Handler saveHandler = new Handler(Looper.getMainLooper()) {
		// Runs on the main looper. Message what 1 may start a real save, what 2 marks the label as
		// saved, and what 3 hides it. A new note with an empty title and no text is neither saved
		// nor labelled.
		public void handleMessage(Message msg) {
			// An edit began after this message was queued, so the label is hidden instead of
			// saving a half-typed state.
			if (isPendingSave) {
				msg.what = 3;
			}
			if (msg.what == 1) {
				if (currentNote == null) {
					String text = getFirstTextPreview().trim();
					if (!Utility.isNullOrEmpty(binding.etTitle.getText().toString())
							|| !Utility.isNullOrEmpty(text)) {

					} else {
						return;
					}
				}
				// The label is shown on every tick, even the ticks that skip writing to the
				// database.
				binding.tvSaving.setVisibility(View.VISIBLE);
				// only every fifth autosave is written out
				if ((pageCount - 1) % 5 == 0) {
					Analytics.logEvent("NOTE_INPUT_REAL_SAVED");
					// The silent save skips the saved toast, the title fill-in and the widget
					// refresh that saveNote performs.
					persistNote(true);
				}
				pageCount++;

			} else if (msg.what == 2) {
				binding.tvSaving.setText(R.string.has_saved);
				Analytics.logEvent("NOTE_INPUT_SAVED");
			} else if (msg.what == 3) {
				binding.tvSaving.setVisibility(View.GONE);
				binding.tvSaving.setText(R.string.saving);
			}
		}
	};

	/**
	 * Cancelled by contentWatcher whenever an edit begins. When it runs, it clears isPendingSave
	 * before sending what 1, so saveHandler does not turn that message into a hide.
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

	/**
	 * 内容编辑框的文本变化监听
	 */
	private TextWatcher contentWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Starting any edit cancels a queued autosave and marks a pending save.
			isPendingSave = true;
			saveHandler.removeCallbacks(autoSaveTask);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The undo and redo icons are recomputed after every change.
			updateUndoRedoIcons();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The change that follows a style change takes the current fontStyle over its range.
			if (backgroundLoaded){
				applyTextStyle();
			}
			if (!Utility.isNullOrEmpty(s.toString())) {
				onNoteLoaded();
			}
		}
	};

	/**
	 * Paints fontStyle over the text typed since changeStart, ending at the cursor. New spans use
	 * SPAN_EXCLUSIVE_INCLUSIVE, so text typed right after them takes the same style. For each
	 * toggle that is off, spans of that kind overlapping the range are re-set one character
	 * shorter and exclusive at both ends, so further typing does not extend them. Example:
	 * changeStart 10 and cursor 14 put colour, size and background spans on 10 to 14.
	 */
	private void applyTextStyle() {
		int start = changeStart;
		int end = contentEditor.getSelectionEnd();
		// If the recorded start lies past the cursor, as after a deletion, the selection start is
		// used instead.
		if (start > end){
			start = contentEditor.getSelectionStart();
		}

		if (start < 0) {
			start = 0;
		}

		// Nothing is styled for an empty range. backgroundLoaded then stays set, so the next edit
		// is styled.
		if (start >= end){
			return;
		}

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(fontStyle.fontColor);
		contentEditor.getText().setSpan(colorSpan, start, end,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		if (fontStyle.isBold) {
			StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD);
			contentEditor.getText().setSpan(span, start, end,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			// Querying from start + 1 leaves out spans that end exactly at start, so styled text
			// before the new range keeps its span.
			StyleSpan[] styles = contentEditor.getText().getSpans(start + 1, end, StyleSpan.class);
			for (StyleSpan content : styles) {
				if (content.getStyle() == android.graphics.Typeface.BOLD) {
					int spanStart = contentEditor.getText().getSpanStart(content);
					int spanEnd = contentEditor.getText().getSpanEnd(content);
					contentEditor.getText().removeSpan(content);
					// Only non-empty spans are shortened; for example a bold span on 5 to 14
					// becomes 5 to 13.
					if (spanEnd > spanStart) {
						spanEnd -= 1;
					}
					contentEditor.getText().setSpan(content, spanStart, spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		if (fontStyle.isItalic) {
			StyleSpan span = new StyleSpan(!fontStyle.isItalic ? android.graphics.Typeface.NORMAL: android.graphics.Typeface.ITALIC);
			contentEditor.getText().setSpan(span, start, end,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			StyleSpan[] styles = contentEditor.getText().getSpans(start + 1, end, StyleSpan.class);
			for (StyleSpan content : styles) {
				if (content.getStyle() == android.graphics.Typeface.ITALIC) {
					int spanStart = contentEditor.getText().getSpanStart(content);
					int spanEnd = contentEditor.getText().getSpanEnd(content);
					contentEditor.getText().removeSpan(content);
					if (spanEnd > spanStart) {
						spanEnd -= 1;
					}
					contentEditor.getText().setSpan(content, spanStart, spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		if (fontStyle.isUnderline) {
			UnderlineSpan span = new UnderlineSpan();
			contentEditor.getText().setSpan(span, start, end,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			// Underline and strikethrough spans are shortened whatever they carry, because these
			// spans have only one kind.
			UnderlineSpan[] styles = contentEditor.getText().getSpans(start + 1, end, UnderlineSpan.class);
			for (UnderlineSpan content : styles) {
				int spanStart = contentEditor.getText().getSpanStart(content);
				int spanEnd = contentEditor.getText().getSpanEnd(content);
				contentEditor.getText().removeSpan(content);
				if (spanEnd > spanStart) {
					spanEnd -= 1;
				}
				contentEditor.getText().setSpan(content, spanStart, spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		if (fontStyle.isThrough) {
			StrikethroughSpan span = new StrikethroughSpan();
			contentEditor.getText().setSpan(span, start, end,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			StrikethroughSpan[] styles = contentEditor.getText().getSpans(start + 1, end, StrikethroughSpan.class);
			for (StrikethroughSpan content : styles) {
				int spanStart = contentEditor.getText().getSpanStart(content);
				int spanEnd = contentEditor.getText().getSpanEnd(content);
				contentEditor.getText().removeSpan(content);
				if (spanEnd > spanStart) {
					spanEnd -= 1;
				}
				contentEditor.getText().setSpan(content, spanStart, spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// Alignment runs from the start of the line holding start up to end. Unknown align values
		// keep ALIGN_NORMAL, and nothing is set before the first layout pass, when getLayout
		// returns null.
		if (!Utility.isNullOrEmpty(fontStyle.align)) {
			Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
			if ("left".equals(fontStyle.align)) {
				alignment = Layout.Alignment.ALIGN_NORMAL;
			} else if ("right".equals(fontStyle.align)) {
				alignment = Layout.Alignment.ALIGN_OPPOSITE;
			} else if ("center".equals(fontStyle.align)) {
				alignment = Layout.Alignment.ALIGN_CENTER;
			}

			Layout layout = contentEditor.getLayout();
			if (layout != null) {
				int lineStart = layout.getLineStart(layout.getLineForOffset(start));
				AlignmentSpan span = new AlignmentSpan.Standard(alignment);
				contentEditor.getText().setSpan(span, lineStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// The true flag makes the size dip based; size and background always apply over the whole
		// range.
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(fontStyle.fontSize, true);
		contentEditor.getEditableText().setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(fontStyle.backgroundColor);
		contentEditor.getEditableText().setSpan(backgroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		backgroundLoaded = false;
	}

	/**
	 * Refresh lại font khi có sự thay đổi
	 */
	final void applyTypeface() {
		// Uses the asset font at fontPath when one is set, otherwise the default typeface, for the
		// title and every text block. Checklist blocks are only redrawn, and ChecklistAdapter
		// reads fontStyle.fontPath again as it rebinds each row.
		Typeface tf = Typeface.DEFAULT;
		if (!Utility.isNullOrEmpty(fontStyle.fontPath)) {
			tf = Typeface.createFromAsset(getAssets(), fontStyle.fontPath);
		}

		binding.etTitle.setTypeface(tf);
		// The title is drawn fake-bold whatever font is chosen.
		binding.etTitle.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);

		for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
			View editTextContainer = binding.llContainer.getChildAt(i);
			String type = Utility.getSafeString(editTextContainer.getTag());
			if ("type_edittext".equals(type)) {
				AREditText editText = editTextContainer.findViewById(R.id.arEditText);
				editText.setTypeface(tf);
			} else if ("type_upcoming".equals(type)) {
				RecyclerView recyclerView = editTextContainer.findViewWithTag("recycleView");
				RecyclerView.Adapter adapter = recyclerView.getAdapter();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shows createDate in MM/dd form in the note-detail date view; dateView is found only in that
	 * layout.
	 */
	final void updateDateText(){
		dateView.setText(AbDateUtil.getStringByFormat(createDate, "MM/dd"));
	}

	/**
	 * Copies the database file into the backup directory on a new thread, after
	 * NoteDatabase.checkpointWal has run. Any failure is printed and the copy is abandoned;
	 * loadData calls this each time a new note is opened.
	 */
	private void backupDatabase() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String file = StoragePaths.getBackupDir() + File.separator + NoteDatabase.dbName;
				try {
					NoteDatabase.getInstance().checkpointWal();
					Utility.copyFile(getDatabasePath(NoteDatabase.dbName), new File(file));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Repoints a document block at another file: the name label, the lower-cased size text, and
	 * the path tags on the menu button and the container. showItemMenu, openDocument and
	 * serializeContent all read those path tags.
	 */
	private void bindPdfItem(View pdfItem, String pdfFile) {
		String name = Utility.getLastFileName(pdfFile, false);
		TextView tvName = pdfItem.findViewById(R.id.tv_pdf_name);
		tvName.setText(name);
		TextView tvSize = pdfItem.findViewById(R.id.tv_size);
		tvSize.setText(FileUtils.getSize(pdfFile, 0).toLowerCase(Locale.ROOT));
		ImageView imgMore = pdfItem.findViewById(R.id.img_more);
		imgMore.setTag(pdfFile);
		View m = pdfItem.findViewById(R.id.ll_container);
		m.setTag(pdfFile);
	}

	/**
	 * Dispatches a picked background. Dark mode saves the note, parks it in AppState.pendingNote
	 * with fromShortcut set, and switches night mode, after which loadData reopens it. "custom"
	 * asks for storage and camera permission and then opens the single image picker. VIP items
	 * need the background package, downloaded only once, and every other item applies at once.
	 */
	final void applyBackground(BackgroundItem item) {
		if (item.isDarkmode) {
			SPUtils.getInstance().put(AppConstants.DARK_MODE_KEY, 1);
			fromShortcut = true;
			saveNote();
			AppState.pendingNote = currentNote;
			// Mode 2 is AppCompatDelegate.MODE_NIGHT_YES.
			AppCompatDelegate.setDefaultNightMode(2);
			return;
		}
		if ("custom".equals(item.name)) {
			requestStorageAndCameraPermission(new IOnRequestPermissionCallback() {
				@Override
				public void onPermissionSuccess() {
					ImportActivity.launchSingleImagePicker(context);
				}
			});
		} else if (item.isVip) {
			// This flag is set only after a successful unzip in downloadBackgroundPackage, so a
			// failed download is retried on the next VIP pick.
			boolean downloaded = SPUtils.getInstance().getBoolean(AppConstants.BACKGROUND_PACKAGE_KEY);
			if (!downloaded) {
				downloadBackgroundPackage(item);
			} else {
				applyBackgroundSetting(item);
			}
		} else {
			applyBackgroundSetting(item);
		}
		// Logged for every choice except dark mode, including a custom choice before the picker
		// returns.
		Analytics.logEvent("INCERTED_NOTE_BG_CHANGE");
	}

	/**
	 * Clears the placeholder text of every text block before insertBlockAtCursor splits one, so
	 * the new half below the inserted block shows no hint.
	 */
	private void clearHints() {
		for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
			View editTextContainer = binding.llContainer.getChildAt(i);
			if ("type_edittext".equals(editTextContainer.getTag())) {
				AREditText aEditText = editTextContainer.findViewById(R.id.arEditText);
				aEditText.setHint("");
			}
		}
	}

	/**
	 * Refresh lại icons undo, redo
	 */
	private void updateUndoRedoIcons(){
		// Nothing can be updated before a text block is bound.
		if (contentEditor == null) {
			return;
		}
		// The top-bar and toolbar copies follow contentEditor.j() for undo and contentEditor.i()
		// for redo, switching to the disabled icons whenever the call returns false.
		if (contentEditor.j()){
			binding.imgUndo.setImageResource(R.mipmap.ic_undo);
			binding.toolbar.imgUndo.setImageResource(R.mipmap.ic_undo);
		}else{
			binding.imgUndo.setImageResource(R.mipmap.ic_undo_disable);
			binding.toolbar.imgUndo.setImageResource(R.mipmap.ic_undo_disable);
		}

		if (contentEditor.i()){
			binding.imgRedo.setImageResource(R.mipmap.ic_redo);
			binding.toolbar.imgRedo.setImageResource(R.mipmap.ic_redo);
		}else{
			binding.imgRedo.setImageResource(R.mipmap.ic_redo_disable);
			binding.toolbar.imgRedo.setImageResource(R.mipmap.ic_redo_disable);
		}
	}

	/**
	 * Builds the rich text toolbar with two tool items, c_2 and b_2, whose own views are created
	 * and then hidden. The toolbar's numbered and bullet buttons later find these items by class
	 * and click their views.
	 */
	private ARE_ToolbarDefault createToolbar() {
		ARE_ToolbarDefault toolbar = new ARE_ToolbarDefault(context);
		com.chinalwb.are.i.c0.d_2 bulletSpanItem = new com.chinalwb.are.i.c0.c_2();
		View bulletSpanView = bulletSpanItem.d(context);
		bulletSpanView.setVisibility(View.GONE);
		com.chinalwb.are.i.c0.d_2 numberSpanItem = new com.chinalwb.are.i.c0.b_2();
		View  numberSpanView = numberSpanItem.d(context);
		numberSpanView.setVisibility(View.GONE);
		toolbar.a(bulletSpanItem);
		toolbar.a(numberSpanItem);
		return toolbar;
	}

	/**
	 * Runs after the user confirms removing a table above a text block. The table goes first. If
	 * the block before it is text, this block's text is appended there, this block is removed, and
	 * after 50 ms the cursor is placed at the old end of the earlier block. container is the text
	 * block's index before the removal, so the earlier block sits at container - 2: with text at 3
	 * and the table at 2, block 1 is checked.
	 */
	private void mergeWithPrevious(View current, int container, AREditText aEditText, View nextBox) {
		binding.llContainer.removeView(current);
		if (binding.llContainer.getChildCount() > container - 2) {
			View pre = binding.llContainer.getChildAt(container - 2);
			if (pre != null && "type_edittext".equals(Utility.getSafeString(pre.getTag()))) {
				AREditText preEdittext = pre.findViewById(R.id.arEditText);
				int $caret = preEdittext.length();
				preEdittext.append(aEditText.getText());
				binding.llContainer.removeView(nextBox);
				bindEditText(preEdittext);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						preEdittext.setSelection($caret);
						preEdittext.requestFocus();
					}
				}, 50);

			}
		}
	}

	/*
	remove ở tạo ra empty edittext ở cuối
	 */
	final void removeEmptyNextEditText(int index) {
		// Looks at index - 1 and index + 1 in the current child list. Only when the earlier block
		// is text and the later one is an empty text field is the empty one removed and the
		// earlier field bound as contentEditor, so the split left by insertBlockAtCursor closes
		// up.
		AREditText pre = null;
		boolean hasPre = false;
		if (index > 0) {
			View preBox = binding.llContainer.getChildAt(index - 1);
			if ("type_edittext".equals(Utility.getSafeString(preBox.getTag()))) {
				pre = preBox.findViewById(R.id.arEditText);
				hasPre = true;
			}
		}
		if (hasPre) {
			if (index + 1 < binding.llContainer.getChildCount()) {
				View next = binding.llContainer.getChildAt(index + 1);
				if ("type_edittext".equals(Utility.getSafeString(next.getTag()))) {
					AREditText nextEdtext = next.findViewById(R.id.arEditText);
					if (nextEdtext.length() == 0) {
						binding.llContainer.removeView(next);
						bindEditText(pre);
					}
				}
			}
		}
	}

	/**
	 * Cancel does nothing. Confirm calls the listener with a null view, so listeners must not use
	 * their argument.
	 */
	final void showConfirmDialog(View.OnClickListener listener, int hint) {
		new AlertDialog.Builder(context).setMessage(hint).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				listener.onClick(null);
			}
		}).show();
	}

	/**
	 * Downloads the background zip from CacheStore's directory into the background folder, unzips
	 * it into the unzip directory, sets BACKGROUND_PACKAGE_KEY and applies the item. The progress
	 * dialog is shown only while the activity is not finishing, and each dismiss is wrapped so
	 * that a failed dismiss does not stop the rest of the callback.
	 */
	private void downloadBackgroundPackage(final BackgroundItem item) {
		loadingDialog = new ProgressDialog(context);
		if (!isFinishing()) {
			loadingDialog.show();
			loadingDialog.setProgressWithMessage(getResources().getString(R.string.download_background_package), 0.0f);
		}

		String des = StoragePaths.getBackgroundDir() + File.separator + "background_230101.zip";

		String source = CacheStore.getDir() +"tidynotes/"+"background_230101.zip";

		final String unzipDir = StoragePaths.getUnzipDir();
		final String zipPath = des;
		BaseDownloadTask task = FileDownloader.getImpl()
				.create(source);
		task.setPath(des);
		task.setListener(new FileDownloadListener() {
			@Override
			protected void completed(BaseDownloadTask task) {
				try {
					ZipUtils.unzipFile(zipPath, unzipDir, new ZipUtils.IOnZipCallback() {
						@Override
						public void onProgress(int percent) {

						}
					});
					try {
						loadingDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The flag is set only after the unzip succeeds; an IOException leaves it
					// unset and shows the download error instead.
					SPUtils.getInstance().put(AppConstants.BACKGROUND_PACKAGE_KEY, true);
					applyBackgroundSetting(item);
				} catch (IOException e) {
					e.printStackTrace();
					try {
						loadingDialog.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					Utility.toastMakeError(context, getString(R.string.download_err));
				}
			}

			@Override
			protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

				// Progress is the fraction of bytes so far: 3,000,000 of 12,000,000 gives 0.25.
				loadingDialog.setProgressWithMessage(getResources().
						getString(R.string.download_background_package), soFarBytes * 1.0f / totalBytes * 1.0f);
			}

			@Override
			protected void warn(BaseDownloadTask task) {

			}

			@Override
			protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

			}

			@Override
			protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

			}

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
				try {
					loadingDialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				Utility.toastMakeError(context, getString(R.string.download_err));
			}
		});
		task.start();
	}

    /**
     * Strips link spans from every text block and gives each one plain arrow-key movement, so a
     * tap while editing places the cursor instead of following a link.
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
     * Switches to editing. The icons depend on DeviceUtils style checks. The toolbar and close
     * button appear and the floating edit button hides. Each block type gets its edit controls:
     * multi-line input for text, delete buttons for recordings and images, the add row for
     * checklists, menu buttons for documents and links, and editable tables. Focus moves after 50
     * ms, and link spans are removed last.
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
                // The input type change is wrapped in AREditText.v() and AREditText.u(), the same
                // pairing used around programmatic setText calls elsewhere in this class.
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
                // The checklist is rebound so each row applies the new editable state to its
                // gesture handling and focusability.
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
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new note under the undo/redo or text-save styles starts in the title. Every
                // other case focuses the current text block, with failures printed.
                if (currentNote == null) {
                    if (DeviceUtils.showsUndoRedo() || DeviceUtils.showsTextSave()) {
                        try {
                            binding.etTitle.requestFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The keyboard opens on the title only for the text-save or title-keyboard
                        // styles; otherwise the title just takes focus.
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
        removeUrlSpans();
    }

    /**
     * Resets the play icon of each container child whose tag is an AudioItem.
     */
    private void resetPlayButtons() {
        for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
            View view = binding.llContainer.getChildAt(i);
            if (view.getTag() instanceof AudioItem) {
                ImageView playBtn = view.findViewById(R.id.img_play);
                playBtn.setImageResource(R.mipmap.ic_play);
            }
        }
    }

    /**
     * Cleanup after prepare or start throws: the visualizer timer is cancelled, audioPlayer is
     * released and cleared so the next tap builds a new player, and a failure toast is shown.
     */
    private void releaseFailedPlayer() {
        if (visualizerTimer != null) {
            visualizerTimer.cancel();
            visualizerTimer = null;
        }
        audioPlayer.release();
        audioPlayer = null;
        Utility.toastMakeError(context, getString(R.string.oper_fail));
    }

    final void returnToMain() {
        MainActivity.launchDefault(context);
        this.finish();
    }

    /**
     * Places the menu button over the top right of a loaded image once layout has run. The image
     * is taken as centred, so its left edge is (screenWidth - imageWidth) / 2 and the button sits
     * marginRight dp inside its right edge, raised by marginTop dp. On a 1080 px screen at density
     * 2 with a 540 px image: left margin 270 + 540 - 72 = 738 px, top margin -32 px.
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
                    // An image exactly as wide as the screen has no side gap, so the button moves
                    // further in (52 dp) and drops closer to the top (4 dp).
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
     * Returns the container index of contentEditor's parent block, or -1 when there is no editor
     * or parent. When that parent is no longer a direct child of the container, the last block's
     * index is used, so the insert happens after the last block.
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
     * Resets the search counter, the match list and the index, and removes background spans whose
     * colour equals either search colour. Background colours of any other value stay in place.
     */
    private void clearHighlights() {
        binding.tvSearchCount.setText("");
        attachments.clear();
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
     * Copies the picked image to a temp file named after the current time in ms, compresses it
     * into the image directory, deletes the temp copy and returns the compressed file's path. Any
     * failure, including a null uri, returns "", and the photo branch of onActivityResult turns
     * that into an error toast.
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
     * Writes a history copy of the note when the newest backup, or without one the note's last
     * modification time, is more than 6 hours old: 1000 × 60 × 60 × 6 = 21,600,000 ms. persistNote
     * calls this before it overwrites the note's fields, so the copy holds the state from before
     * this save.
     */
    private void backupNoteIfNeeded() {
        if (currentNote == null) {
            return;
        }
        long nowDate = System.currentTimeMillis();
        long lastupdateDate = currentNote.noteModifyDate;
        List<NoteHistory> historyList = NoteDatabase.getInstance().getNoteHistory(noteId, 1);
        if (historyList.size() > 0) {
            lastupdateDate = historyList.get(0).backupTime;
        }
        long timeInterval = nowDate - lastupdateDate;
        if (timeInterval > 1000 * 60 * 60 * 6) {
            NoteHistory history = new NoteHistory();
            Note note2 = currentNote.copy();
            Utility.copyEntity(note2, history);
            // Removes the "(1)" that a restored history copy receives, so the history name matches
            // the original note.
            history.noteName = history.noteName.replace("(1)", "");
            history.historyId = Utility.getGUID();
            history.noteId = noteId;
            history.backupTime = nowDate;
            NoteDatabase.getInstance().saveEntity(history);
        }

    }

    /**
     * Prepares a temporary MediaPlayer on the calling thread to read the duration in ms. It
     * returns 0 when the file cannot be opened or prepared, and releases the player in both cases.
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
            player.release();
            return 0;
        }
    }

    /**
     * The non-silent save, which may write a derived title into the title field, shows the saved
     * toast for a new note and refreshes the home screen widgets.
     */
    final boolean saveNote() {
        return persistNote(false);
    }

    /**
     * Returns the first non-empty text in block order, trimmed: a text block's text, a checklist's
     * first non-empty row, a link's label, or a table's first non-empty cell. Images, recordings,
     * documents and dividers add nothing, and "" is returned when nothing is found. Example: an
     * empty text block followed by a checklist with rows "" and "milk" gives "milk".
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
                    Iterator<TableModel> rowIter = table.getTableModels().iterator();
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
     * Builds or updates currentNote from the screen and writes it, synchronized on the activity.
     * The order of steps matters: the history backup runs first so it copies the previous state,
     * the title may then be derived from the text, and an empty note is refused before any row is
     * created. A new note gets status 0, the next orderNum, a GUID and noteDate. The method
     * returns true on every path.
     */
    synchronized private boolean persistNote(boolean silent) {
        isSaving = true;
        if (noteId > 0) {
            backupNoteIfNeeded();
        }
        String logKey = "SAVEDATA_REAL_START";
        long timeMillis = System.currentTimeMillis();
        Analytics.logEvent(logKey);
        String title = binding.etTitle.getText().toString().trim();
        String previewTitle = getFirstTextPreview().trim();
        // Under the undo/redo or text-save styles, an empty title takes the first 20 characters of
        // the preview text: a 35-character first line gives a 20-character title. substring counts
        // UTF-16 units.
        if ((DeviceUtils.showsUndoRedo() || DeviceUtils.showsTextSave()) && !Utility.isNullOrEmpty(previewTitle) && Utility.isNullOrEmpty(title)) {
            if (previewTitle.length() > 20) {
                title = previewTitle.substring(0, 20);
            } else {
                title = previewTitle;
            }
            // Only non-silent saves write the derived title into the title field.
            if (!silent) {
                binding.etTitle.setText(title);
            }
        }
        // A note with no title, no text and a single block is not written. Unless it was opened
        // through the shortcut path, the user is warned and sent back to the main screen; true is
        // still returned.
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
            // New notes sort after the current highest order number: a maximum of 41 gives 42.
            currentNote.orderNum = NoteDatabase.getInstance().getMaxOrderNum("note") + 1;
            currentNote.noteDate = System.currentTimeMillis();
            // A creation date passed in the intent replaces the current time as noteDate.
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
        // Tag ids are stored comma-wrapped, for example ",3,7," for tags 3 and 7, and "," when the
        // tag row is empty. Only tag-row children whose tag is a Tag object count.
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
        // The pin value kept in the fontSize field is written back to pin.
        currentNote.pin = fontSize;
        currentNote.remindTime = remindTime;
        currentNote.folderId = noteId2;
        currentNote.noteName = Utility.getSafeString(title);
        currentNote.mood = (int) lastModified;
        //读取最后的内容,并且赋值
        StringBuilder builder = new StringBuilder();
        // serializeContent also fills builder with the HTML form of the blocks, while noteContent
        // takes the JSON block array.
        String updateNoteContent = serializeContent(builder);
        currentNote.noteContent = updateNoteContent;
        // The title style is kept as JSON with titleColor and the title size in dp.
        JSONObject styleObject = new JSONObject();
        try {
            styleObject.put("titleColor", titleColor);
            styleObject.put("titleSize", Utility.px2dip(context, binding.etTitle.getTextSize()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        currentNote.style = styleObject.toString();
        currentNote.noteModifyDate = System.currentTimeMillis();
        currentNote.background = background;
        NoteDatabase.getInstance().saveEntity(currentNote);
        logKey = "SAVEDATA_REAL_DONE";
        Analytics.logEvent(logKey);

        // Save time in ms is logged in three buckets: below 100, 100 to 500 inclusive, and above
        // 500.
        timeMillis = System.currentTimeMillis() - timeMillis;
        DebugLog.log("saveNote timeMillis:" + timeMillis);
        if (timeMillis < 100) {
            Analytics.logEvent("SAVEDATA_DURATION_100MS");
        } else if (timeMillis >= 100 && timeMillis <= 500) {
            Analytics.logEvent("SAVEDATA_DURATION_100MS_500");
        } else if (timeMillis > 500) {
            Analytics.logEvent("SAVEDATA_DURATION_500MS");
        }

        // noteId and AppState.lastNoteId take currentNote.noteId after saveEntity. A note created
        // by this call also sets AppState.newNoteId.
        noteId = currentNote.noteId;
        AppState.lastNoteId = noteId;
        if (needTaost) {
            AppState.newNoteId = noteId;
        }
        // Silent saves from autosave and onPause skip the widget refresh.
        if (!silent) {
            refreshAppWidgets();
        }
        return true;
    }

    /**
     * Local time as yyyyMMddHHmmss, used as the prefix of imported audio file names.
     */
    final String currentTimestamp() {
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(new Date());
    }

    /**
     * The counter starts at 1 and grows on every back press. Analytics fire only at counts 1, 2,
     * 3, 5, 10, 20 and 30, so the fourth back press logs nothing and stores 5.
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

    /**
     * Hides the ad container and removes the bottom padding that showBannerAd adds.
     */
    final void hideFormatBar() {
        binding.llAdsContainer.setVisibility(View.GONE);
        binding.mainContent.setPadding(0, 0, 0, 0);
    }

    /**
     * Marks attachments[currentMatchIndex] with highlightColor, resets its two neighbours to
     * matchColor, and after 100 ms moves the cursor to the match so its field scrolls into view,
     * then returns focus to the search box 50 ms later. An index outside the list does nothing,
     * and read-only mode switches to edit mode first.
     */
    private void highlightCurrentMatch() {
        if (currentMatchIndex >= attachments.size()) {
            return;
        }
        if (!editable) {
            enterEditMode();
        }
        final Attachment current = attachments.get(currentMatchIndex);
        // The label shows the index plus one: index 0 of 4 matches reads "1/4".
        binding.tvSearchCount.setText(currentMatchIndex + 1 + "/" + attachments.size());

        //先把之前的匹配改为普通高亮色
        if (currentMatchIndex > 0) {
            Attachment prev = attachments.get(currentMatchIndex - 1);
            // Only the first background span in the range is checked, and it is removed only when
            // its colour is one of the two search colours.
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

    /**
     * Prepares a focused text block. It creates editorHelper, gives the field a toolbar only if it
     * has none, and removes contentWatcher before adding it, so repeated focus changes never
     * register the watcher twice. A non-empty selection swaps the insert toolbar for the font
     * panel and syncs its buttons; collapsing the selection swaps them back.
     */
    private void setupEditorText(AREditText contentField) {
        editorHelper = new b_2(contentField, null);
        if (contentField.getToolbar() == null) {
            contentField.setToolbar(createToolbar());
        }
        contentField.removeTextChangedListener(contentWatcher);
        contentField.addTextChangedListener(contentWatcher);
        contentField.setOnSelectionChangedListener(new AREditText.b_2() {
            @Override
            public void a(int selectionStart, int selectionEnd) {
                // Selection changes in read-only mode change nothing.
                if (!editable) {
                    return;
                }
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

    /**
     * Makes a text block the current editor and wires it up. Gaining focus applies the style,
     * binds the font size and format buttons to this field and refreshes undo/redo. A tap on an
     * empty field resets its text so the cursor is placed, and on tablets or large screens a tap
     * also enters edit mode. A watcher records changeStart, and Delete at offset 0 offers to
     * remove an image or table directly above. Focus is requested after 50 ms.
     */
    private void bindEditText(final AREditText edittext){
        this.contentEditor = edittext;

        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The field becomes contentEditor whether it gains or loses focus.
                contentEditor = (AREditText) v;

                if (hasFocus) {
                    applyNote(fontStyle);
                    bindFontSizeControls();

                    setupEditorText(contentEditor);

                    bindFormatButtons(contentEditor);
                    updateUndoRedoIcons();
                } 
            }
        });

        // An empty field gets its text reset and the cursor placed at the selection end, or at 0
        // when there is none.
        edittext.setOnClickListener(v->{
            if (contentEditor.length()==0) {
                AREditText.v();
                contentEditor.setText("");
                AREditText.u();
                int index  = contentEditor.getSelectionEnd();
                if (index<0) index = 0;
                contentEditor.setSelection(index);
                contentEditor.requestFocus();
            }

            if ((DeviceUtils.isTablet() || DeviceUtils.isLargeScreen()) && !editable) {
                enterEditMode();
                new Handler().postDelayed(new NoteDetailShowKeyboardTask(this), 50);  // delay
            }
        });

        edittext.addTextChangedListener(new TextWatcher () {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // changeStart records where each edit begins; applyTextStyle reads it.
                changeStart = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        edittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a Delete key-down with a collapsed cursor at offset 0 is acted on. The
                // listener returns false on every path, so the field still handles the key itself.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)  
                        && (event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {  
                    final AREditText edittext = (AREditText) v; 

                    // check index
                    if (edittext.getSelectionStart() != 0) return false;
                    if (edittext.getSelectionEnd() !=edittext.getSelectionStart()) return false; 

                    // check image
                    final View parentView = (View) edittext.getParent();
                    final int index = binding.llContainer.indexOfChild(parentView);
                    // Index 0 has no block above it to remove.
                    if (index > 0) {
                        View pre = binding.llContainer.getChildAt(index-1);
                        if (pre == null) return false;

                        final View previousView = pre;
                        String tag = Utility.getSafeString(previousView.getTag());
                        if ("type_image".equals(tag)) {
                            // After confirmation the image is removed. If the block before it is
                            // text, this block's text is appended there, this block is removed and
                            // the cursor is placed at the join. This block was at index and the
                            // image at index - 1, so after the removal the earlier block is still
                            // at index - 2.
                            showConfirmDialog(new View.OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    // remove view
                                    binding.llContainer.removeView(previousView);

                                    if (binding.llContainer.getChildCount() > (index - 2)) {
                                        View prepre = binding.llContainer.getChildAt(index-2);

                                        if (prepre != null) {
                                            String prepreTag = Utility.getSafeString(prepre.getTag());

                                            if ("type_edittext".equals(prepreTag)) {
                                                // merge to prepre
                                                final AREditText nextAREditText = (AREditText) prepre.findViewById(R.id.arEditText);
                                                int length = nextAREditText.length();
                                                nextAREditText.append(edittext.getText());
                                                binding.llContainer.removeView(parentView);

                                                bindEditText (nextAREditText);

                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        nextAREditText.setSelection(length);
                                                        nextAREditText.requestFocus();
                                                    }
                                                }, 50L);
                                            }
                                        }
                                    }
                                }
                            }, R.string.remove_image_tips);
                        }
                        else if ("type_table".equals(previousView.getTag())) {
                            // Removing a table above the cursor goes through mergeWithPrevious,
                            // which also joins the text blocks on either side.
                            showConfirmDialog(new View.OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    mergeWithPrevious(previousView,index, edittext,parentView);
                                }
                            }, R.string.confirm_remove_table);
                        }
                    }
                }  
                return false;  
            }  
        });

        // Focus is requested after 50 ms, once the field has been added to the container.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                contentEditor.requestFocus();
            }
        }, 50L);
    }

    //Note排版相关
    final void applyNote(NoteItem textStyleItem){
        // Stores the style and arms backgroundLoaded when the note has no style or its style
        // string starts with a zero titleColor, so the next edit takes the new style. A centre
        // alignment is applied by clicking the centre button, and the typeface is refreshed for
        // every block.
        this.fontStyle = textStyleItem;

        if(this.currentNote==null || Utility.isNullOrEmpty(this.currentNote.style) || this.currentNote.style.contains("{\"titleColor\":0"))
            backgroundLoaded = true;

        if("center".equals(textStyleItem.align)){
            binding.imgAlignCenter.callOnClick();
        }

        applyTypeface ();
    }

    /**
     * Applies a background spec and records it in background, on currentNote and in AppState. The
     * built-in default image is mapped to the default colour pair, or white outside the custom
     * theme. Files from the downloaded package go through c_2.h with the screen width and are
     * tiled; "#" specs become gradient drawables; built-in files are decoded as they are; anything
     * else is opened as an asset, and a failure there is ignored. An empty path updates the fields
     * but sets no drawable.
     */
    private void applyBackground(String path) {
        if("background/hot/bg_00.png".equals(path)) {
            if (BaseFragmentActivity.isCustomTheme()) {
                path = defaultBackground;
            } else {
                path = "#FFFFFF,#FFFFFF";
            }
        }
        background = path;

        if (currentNote != null) {
            currentNote.background = path;
        }
        AppState.currentBackground = background;

        if(!Utility.isNullOrEmpty(path))
        {
            // The title bar starts transparent, and only the default colour on a phone gives it
            // its own colour below.
            binding.rlTitleContainer.setBackgroundColor(Color.TRANSPARENT);

            // Downloaded-package files are checked before colour specs and built-in files, so a
            // path in that directory is never treated as an asset.
            if(path.contains(StoragePaths.getDownloadedBackgroundDir()))
            {
                Bitmap background = BitmapFactory.decodeFile(this.background);
                DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
                background = c_2.h(background, mDisplayMetrics.widthPixels);

                if (background != null) {
                    Drawable mBitmapDrawable = new BitmapDrawable(getResources(), background);
                    ((BitmapDrawable)mBitmapDrawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    binding.mainContent.setBackground(mBitmapDrawable);
                }
                else {
                    Utility.toastMakeError(context, getString(R.string.set_background_fail));
                }
            }
            else if(path.startsWith("#"))
            {
                // dark gradient instead of the default background in the custom theme
                String gradient = path;
                if(BaseFragmentActivity.isCustomTheme() && defaultBackground.equals(path))
                    gradient = "#111622,#111622";
                binding.mainContent.setBackground(BackgroundItem.getGradientDrawable(gradient));
                // With the default background on a phone, the title bar gets the note title colour
                // from resources.
                if(defaultBackground.equals(path) && !DeviceUtils.isTablet())
                    binding.rlTitleContainer.setBackgroundColor(getResources().getColor(R.color.note_title_background));
            }
            else if(path.contains(StoragePaths.getBuiltinBackgroundDir())){
                Bitmap bitmap = BitmapFactory.decodeFile(this.background);

                if (bitmap != null) {
                    Drawable mBitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                    binding.mainContent.setBackground(mBitmapDrawable);
                }
                else {
                    Utility.toastMakeError(context, getString(R.string.set_background_fail));
                }


            }
            else {
                try {
                    AssetManager mngr = getAssets();
                    Drawable mBitmapDrawable = new BitmapDrawable(getResources(), mngr.open(path));
                    binding.mainContent.setBackground(mBitmapDrawable);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Both buttons read the current size from etFontSize and apply the result to contentEditor
     * through applyFontSize. Plus has no upper limit; minus from 4 stays at 4.
     */
    private void bindFontSizeControls(){
        binding.imgReduce.setOnClickListener((v)->{
            int size = Utility.getSafeInt32(binding.etFontSize.getText());
            size--;

            if(size<4){ //最小字号为4
                applyFontSize(4);
            }
            else applyFontSize(size);
        });

        binding.imgAdd.setOnClickListener((v)->{
            int size = Utility.getSafeInt32(binding.etFontSize.getText());
            size++;
            applyFontSize(size);
        });
    }

    /**
     * VIP item paths are resolved under the built-in background directory, while other paths are
     * used as given. With isApplyAll, the item's raw path is saved as the folder's background in
     * the database and in UserSettings, where loadData reads it back for new notes in this folder,
     * and BACKGROUND_CHANGED_ACTION is broadcast.
     */
    private void applyBackgroundSetting (BackgroundItem item){
        String applyItem = item.path;
        applyItem = item.isVip?StoragePaths.getBuiltinBackgroundDir()+File.separator+item.path:applyItem;
        applyBackground(applyItem);

        if(item.isApplyAll)
        {
            NoteDatabase.getInstance().setNoteBackground(noteId2, item.path);
            UserSettings.setUserName(noteId2, item.path);

            Intent in = new Intent();
            in.setAction(AppConstants.BACKGROUND_CHANGED_ACTION);
            sendBroadcast(in);
        }
    }

    /**
     * Wires the static buttons of the screen. The bold, italic, underline, strikethrough,
     * alignment and colour buttons are wired separately by bindFormatButtons each time a text
     * block gains focus.
     */
    private void bindClickListeners() {
        // Leaving through this button counts as an explicit exit: hasPendingChanges stops onPause
        // from saving again. In edit mode the note is saved first and the screen goes back only
        // when the save returns true.
        binding.imgSave.setOnClickListener(v -> {
            hasPendingChanges = true;
            Analytics.logEvent("RETURN2HOME_FROM_OKBUTTON");
            if (editable) {
                Utility.hiddenInput(context, v);
                if (saveNote()) onBackPressed();
            } else {
                onBackPressed();
            }
        });
        // Under the lite, compact and stay-on-save styles, saving keeps the user on the screen in
        // read-only mode with a toast instead of going back; stay-on-save also tries to show a
        // banner.
        if (DeviceUtils.isLiteMenuStyle() || DeviceUtils.isCompactMenuStyle() || DeviceUtils.isStayOnSaveStyle()) {
            binding.tvSave.setOnClickListener(v -> {
                hasPendingChanges = true;
                Analytics.logEvent("RETURN2HOME_FROM_SAVEBUTTON");
                if (editable) {
                    Utility.hiddenInput(context, v);
                    if (saveNote()) {
                        if (DeviceUtils.isLiteMenuStyle() || DeviceUtils.isCompactMenuStyle() || DeviceUtils.isStayOnSaveStyle()) {
                            Utility.toastMakeSuccess( context,getString(R.string.has_saved));
                            setReadOnly();
                            if (DeviceUtils.isStayOnSaveStyle()) {
                                showBannerAd();
                            }
                        } else onBackPressed();
                    }
                } else {
                    onBackPressed();
                }
            });
        }
        // After contentEditor.w() for undo or contentEditor.q() for redo, the icons are
        // recomputed.
        binding.imgUndo.setOnClickListener(v -> {
            contentEditor.w();
            updateUndoRedoIcons();
        });
        binding.imgRedo.setOnClickListener(v -> {
            contentEditor.q();
            updateUndoRedoIcons();
        });
        // The category menu lists folder names in contentItems order, and
        // NoteDetailFolderSelectListener receives the position that was chosen.
        binding.llCategory.setOnClickListener(v -> {
            int size = contentItems.size();
            String[] strings = new String[size];
            for (int i = 0; i < size; i++) {
                strings[i] = contentItems.get(i).folderName;
            }
            XPopup.Builder builder = new XPopup.Builder(context);
            builder.isDarkTheme(BaseFragmentActivity.isCustomTheme());
            builder.atView(binding.llCategory);
            builder.offsetY(Utility.dip2px(context, 6.0f));
            builder.hasShadowBg(Boolean.FALSE);
            builder.asAttachList(strings, new int[0], new NoteDetailFolderSelectListener(this), 0, R.layout.item_menu_popup_item).show();
        });
        binding.imgShare.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_SHARE_CLICK");
            DialogHelper.showShareMenu(context, new NoteDetailShareListener( this));
        });
        // Builds the more menu from two parallel arrays, titles and icons, whose order and length
        // depend on the menu style; each change must keep both arrays aligned. The pin, favourite
        // and lock entries switch title and icon with the current state, and pin counts as on
        // whenever the pin value is above 0. NoteMoreMenuListener receives the three toggle titles
        // chosen here.
        binding.imgMore.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_MORE_CLICK");
            String cancelFavorTitle = getString(R.string.collection);
            int cancelFavorIcon = R.mipmap.ic_collection;
            if (favorite) {
                cancelFavorTitle = getString(R.string.cancel_collection);
                cancelFavorIcon = R.mipmap.ic_cancel_favor;
            }
            String lockTitle = getString(R.string.lock);
            int lockIcon = R.mipmap.ic_lock;
            if (locked) {
                lockTitle = getString(R.string.cancel_lock);
                lockIcon = R.mipmap.ic_unlock;
            }
            String topTitle = getString(R.string.pin);
            int topIcon = R.mipmap.ic_menu_pin;
            if (fontSize > 0) {
                topTitle = getString(R.string.unpin);
                topIcon = R.mipmap.ic_menu_unpin;
            }
            String[] menuoptions = {getString(R.string.share), getString(R.string.add_to_home_screen), topTitle, cancelFavorTitle, lockTitle, getString(R.string.copy_note), getString(R.string.note_search), getString(R.string.history_note), getString(R.string.delete)};
            int[] icons = new int[]{R.mipmap.ic_share_gray, R.mipmap.ic_add_to_desktop, topIcon, cancelFavorIcon, lockIcon, R.mipmap.ic_copy_note, R.mipmap.ic_note_search, R.mipmap.ic_note_history, R.mipmap.ic_delete_gray};
            int y = 0;
            if (DeviceUtils.isFullMenuStyle()) {
                menuoptions = new String[]{getString(R.string.share), getString(R.string.add_to_home_screen), topTitle, cancelFavorTitle, lockTitle, getString(R.string.category), getString(R.string.tag), getString(R.string.copy_note), getString(R.string.note_search), getString(R.string.history_note), getString(R.string.delete)};
                icons = new int[]{R.mipmap.ic_share_gray, R.mipmap.ic_add_to_desktop, topIcon, cancelFavorIcon, lockIcon, R.mipmap.ic_category_gray, R.mipmap.ic_tag_gray, R.mipmap.ic_copy_note, R.mipmap.ic_note_search, R.mipmap.ic_note_history, R.mipmap.ic_delete_gray};
            } else if (DeviceUtils.isLiteMenuStyle()) {
                menuoptions = new String[]{getString(R.string.share), getString(R.string.add_to_home_screen), topTitle, lockTitle, getString(R.string.category), getString(R.string.delete)};
                icons = new int[]{R.mipmap.ic_share_gray, R.mipmap.ic_add_to_desktop, topIcon, lockIcon, R.mipmap.ic_category_gray, R.mipmap.ic_delete_gray};
            } else if (DeviceUtils.isCompactMenuStyle()) {
                menuoptions = new String[]{getString(R.string.add_to_home_screen), topTitle, cancelFavorTitle, lockTitle, getString(R.string.category), getString(R.string.tag), getString(R.string.copy_note), getString(R.string.delete)};
                icons = new int[]{R.mipmap.ic_add_to_desktop, topIcon, cancelFavorIcon, lockIcon, R.mipmap.ic_category_gray, R.mipmap.ic_tag_gray, R.mipmap.ic_copy_note, R.mipmap.ic_delete_gray};
                y = Utility.dip2px(context, 2.0f);
            }
            int length = menuoptions.length;
            XPopup.Builder builder = new XPopup.Builder(context);
            builder.isDarkTheme(BaseFragmentActivity.isCustomTheme());
            builder.atView(v);
            builder.offsetY(y);
            builder.hasShadowBg(Boolean.FALSE);
            AttachListPopupView menu = (AttachListPopupView) builder.asAttachList(menuoptions, icons,
                            new NoteMoreMenuListener( this,topTitle,cancelFavorTitle,lockTitle),
                            0, R.layout.item_menu_popup_item)
                    .show();
            // Lite and compact menus attach a scroll listener that is told the number of menu
            // items.
            if (DeviceUtils.isLiteMenuStyle() || DeviceUtils.isCompactMenuStyle()) {
                RecyclerView recyclerView = (RecyclerView) menu.findViewById(R.id.recyclerView);
                recyclerView.setOnScrollChangeListener(new ScrollHighlightListener( this,recyclerView,length));
            }
        });

        // A new note has no row yet, so the reminder dialog gets a temporary note holding the main
        // field's text with both dates set to now.
        binding.imgEditTime.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_REMIND_CLICK");
            Note note = currentNote;
            if (currentNote == null) {
                note = new Note();
                note.noteContent = binding.arEditText.getText().toString();
                note.noteModifyDate = note.noteDate = new Date().getTime();
            }
            DialogHelper.showReminderDialog(context, note, new ReminderCallback( this));
        });

        binding.imgEditTag.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_TAG_CLICK");
            DialogHelper.showTagEditPopup(context, 0L, "____tag_tag_add_note_^&%0001____!", 2, new TagAddedCallback( this));
        });
        // As with the reminder, a new note is shown through a temporary note built from the main
        // field's text, with the keyboard hidden first.
        binding.imgEditInfo.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_INFO_CLICK");
            Note note = currentNote;
            if (currentNote == null) {
                note = new Note();
                note.noteContent = binding.arEditText.getText().toString();
                note.noteModifyDate = note.noteDate = new Date().getTime();
            }
            Utility.hiddenInput(context, contentEditor);
            DialogHelper.showNoteInfo(context, getWindow().getDecorView(), note);
        });

        // Slides the tool container from 1 dp to the screen width minus 50 dp over 400 ms,
        // linearly; the unfold button plays the reverse. On a 1080 px screen at density 3 the end
        // point is 1080 - 150 = 930 px.
        binding.imgCloseTool.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_EDIT_CLICK_CLOSEICON");
            final float screenWidth = context.getResources().getDisplayMetrics().widthPixels - Utility.dip2px(context, 50f);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.toolbar.toolContainer, "translationX", new float[]{Utility.dip2px(context, 1.0F), screenWidth});
            animatorX.setDuration(400L);
            animatorX.setInterpolator(new LinearInterpolator());
            animatorX.addListener(new CollapseAnimatorListener( this));
            animatorX.start();
        });
        binding.toolbar.imgUnfold.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_EDIT_CLICK_UNFOLD");
            final float screenWidth = context.getResources().getDisplayMetrics().widthPixels - Utility.dip2px(context, 50f);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.toolbar.toolContainer, "translationX", new float[]{screenWidth, Utility.dip2px(context, 1.0F)});
            animatorX.setDuration(400L);
            animatorX.setInterpolator(new LinearInterpolator());
            animatorX.addListener(new ExpandAnimatorListener( this));
            animatorX.start();
        });

        // A tap on empty space while editing clears focus from the current field and the title,
        // refocuses the field and reopens the keyboard after 100 ms. Under the compact or
        // stay-on-save styles, a tap in read-only mode starts editing.
        binding.mainContent.setOnClickListener(v -> {
            if (contentEditor != null && contentEditor.hasFocus() && editable) {
                contentEditor.clearFocus();
                binding.etTitle.clearFocus();
                contentEditor.requestFocus();
                new Handler().postDelayed(new ShowInputRunnable(this), 100L);
                return;
            }
            if (DeviceUtils.isCompactMenuStyle() || DeviceUtils.isStayOnSaveStyle()) {
                enterEditMode();
                new Handler().postDelayed(new NoteDetailFocusRunnable( this), 80L);
            }
        });
        // Taps on the block container behave like taps on the empty area around it.
        binding.llContainer.setOnClickListener(v -> binding.mainContent.callOnClick());

        //开启编辑
        binding.btnFloatEdit.setOnClickListener(v -> enterEditMode());
        //第一次
        if (!SPUtils.getInstance().getBoolean(AppConstants.KEY_EXTRAS_TIP_SHOWN, false)) {
            // The badges stay until the matching tool is first opened, which stores its tip flag.
            binding.toolbar.extrasBadge.setVisibility(View.VISIBLE);
        }
        if (!SPUtils.getInstance().getBoolean(AppConstants.KEY_BACKGROUND_TIP_SHOWN, false)) {
            binding.toolbar.backgroundBadge.setVisibility(View.VISIBLE);
        }
        if (DeviceUtils.isCompactMenuStyle()) {
            binding.toolbar.imgBackground.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }
        // Under the custom theme every toolbar icon takes the translucent white tint.
        if (BaseFragmentActivity.isCustomTheme()) {
            ColorStateList list = DialogHelper.translucentWhiteTint();
            binding.toolbar.imgExtras.setImageTintList(list);
            binding.toolbar.imgText.setImageTintList(list);
            binding.toolbar.imgNumList.setImageTintList(list);
            binding.toolbar.imgBulletList.setImageTintList(list);
            binding.toolbar.imgTodo.setImageTintList(list);
            binding.toolbar.imgImage.setImageTintList(list);
            binding.toolbar.imgBackground.setImageTintList(list);
            binding.toolbar.imgHideKeyboard.setImageTintList(list);
        }
        // Opening the extra insert tools clears the badge for good and hides the keyboard.
        binding.toolbar.imgExtras.setOnClickListener(v -> {
            binding.toolbar.extrasBadge.setVisibility(View.INVISIBLE);
            SPUtils.getInstance().put(AppConstants.KEY_EXTRAS_TIP_SHOWN, true);
            Utility.hiddenInput(context, binding.arEditText);
            DialogHelper.showInsertTools(context, getWindow().getDecorView(), new EditorToolbarClickCallback( this));
        });
        binding.toolbar.imgText.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_TEXT_CLICK");
            Utility.hiddenInput(context, binding.arEditText);
            // The text panel is given the current folder through fontStyle.folder together with
            // the style.
            fontStyle.folder = NoteDatabase.getInstance().findFolderById(noteId2);
            DialogHelper.showFontStylePanel(context, getWindow().getDecorView(), fontStyle, new NoteDetailSelectCallback(this));
        });

        // The checklist guide shows once; the block is then inserted at the cursor, or added as a
        // row when a checklist row already has focus.
        binding.toolbar.imgTodo.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_TODO_CLICK");
            if (SPUtils.getInstance().getBoolean(AppConstants.KEY_SHOW_TODO_GUIDE, true)) {
                DialogHelper.showUpcomingTips(context, new UpcomingListRefreshCallback( this));
            }
            SPUtils.getInstance().put(AppConstants.KEY_SHOW_TODO_GUIDE, false);
            addUpcomingBlock(null, true);
            Analytics.logEvent("INCERTED_NOTE_TODO");
        });
        binding.toolbar.imgVoice.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_VOICE_CLICK");
            requestAudioPermission(new NoteDetailPermissionCallback( this));
        });
        binding.toolbar.imgDraw.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_DRAW_CLICK");
            DoodleActivity.start(context);

        });
        // Images are picked only after storage permission is granted.
        binding.toolbar.imgImage.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_IMAGE_CLICK");
            Utility.hiddenInput(context, binding.arEditText);
            requestStoragePermission(new NoteDetailImagePermissionCallback(NoteDetailActivity.this));

        });
        binding.toolbar.imgEmoji.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_EMOJI_CLICK");
            Utility.hiddenInput(context, v);
            DialogHelper.showFacePopup(context, getWindow().getDecorView(), getSupportFragmentManager(), new EmojiSelectCallback( this));
        });
        binding.toolbar.imgBackground.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_BACK_CLICK");
            Utility.hiddenInput(context, v);
            binding.toolbar.backgroundBadge.setVisibility(View.INVISIBLE);
            SPUtils.getInstance().put(AppConstants.KEY_BACKGROUND_TIP_SHOWN, true);
            DialogHelper.showBackgroundImagePopup(context, getSupportFragmentManager(), new NoteDetailItemCallback(this));
        });
        binding.toolbar.imgPdf.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_PDF_CLICK");
            Utility.hiddenInput(context, v);
            DialogHelper.showFileTypePicker(context, getWindow().getDecorView(), new PdfExportCallback( this));
        });
        // Finds the c_2 tool item added in createToolbar among the toolbar's items by class and
        // clicks its view. A selection position must exist; without one the user is asked to
        // choose a position.
        binding.toolbar.imgNumList.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_NUM_CLICK");
            AREditText.u();
            if (contentEditor.getSelectionEnd() >= 0 && contentEditor.getSelectionStart() >= 0) {
                if (contentEditor.getToolbar() != null) {
                    Iterator<d_2> iterator = contentEditor.getToolbar().getToolItems().iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            d_2 iToolItem = iterator.next();
                            if (iToolItem instanceof com.chinalwb.are.i.c0.c_2) {
                                iToolItem.d(context).callOnClick();
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                Analytics.logEvent("INCERTED_NOTE_NUM");
            } else {
                Utility.toastMakeError(context, getString(R.string.plase_choose_pos));
            }
        });
        // Same search as the numbered list button, but it clicks the view of the b_2 tool item.
        binding.toolbar.imgBulletList.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_DOT_CLICK");
            AREditText.u();
            if (contentEditor.getSelectionEnd() >= 0 && contentEditor.getSelectionStart() >= 0) {
                if (contentEditor.getToolbar() != null) {
                    Iterator<d_2> iterator = contentEditor.getToolbar().getToolItems().iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            d_2 iToolItem = iterator.next();
                            if (iToolItem instanceof com.chinalwb.are.i.c0.b_2) {
                                iToolItem.d(context).callOnClick();
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                Analytics.logEvent("INCERTED_NOTE_DOT");
            } else {
                Utility.toastMakeError(context, getString(R.string.plase_choose_pos));
            }
        });
        //收起键盘
        binding.toolbar.imgHideKeyboard.setOnClickListener(v -> Utility.hiddenInput(context, contentEditor));
        //撤销重做
        binding.toolbar.imgUndo.setOnClickListener(v -> binding.imgUndo.callOnClick());
        binding.toolbar.imgRedo.setOnClickListener(v -> binding.imgRedo.callOnClick());
        //搜索
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change clears the old highlights and matches and rescans the whole query;
                // a blank query stops after clearing.
                clearHighlights();
                if (Utility.isNullOrEmpty(s.toString().trim())) return;
                binding.tvSearchCount.setText("");
                highlightMatches(s.toString());
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        binding.imgCloseSearch.setOnClickListener(v -> {
            binding.rlTitleContainer.setVisibility(View.VISIBLE);
            binding.llSearch.setVisibility(View.GONE);
            binding.etSearch.setText("");
            clearHighlights();
            new Handler().postDelayed(new NoteDetailHideKeyboardTask(this), 20L);
        });
        // Previous stops at the first match.
        binding.imgSearchPre.setOnClickListener(v -> {
            if (currentMatchIndex == 0) return;
            currentMatchIndex--;
            highlightCurrentMatch();
        });

        // Next wraps from the last match back to the first: with 4 matches, index 3 becomes -1 and
        // then 0.
        binding.imgSearchNext.setOnClickListener(v -> {
            if (currentMatchIndex >= attachments.size() - 1) {
                currentMatchIndex = -1;
            }
            currentMatchIndex++;
            highlightCurrentMatch();
        });
    }

    /**
     * 应用背景
     */
    private void applyBackground(View container) {
        // Draws the current background onto any view; captureNoteImage uses it for the snapshot.
        // Custom or note-image files are decoded, passed through c_2.h with the screen width and
        // tiled, and running out of memory or any other failure leaves the view unchanged. Colour
        // specs become gradients, with the same dark swap under the custom theme as
        // applyBackground(String); anything else is opened as a tiled asset.
        if (background.contains(StoragePaths.getCustomBackgroundDir()) || background.contains(StoragePaths.getImagePath(""))) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(background);
                // 按屏幕宽度缩放
                bitmap = com.chinalwb.are.c_2.h(bitmap, getResources().getDisplayMetrics().widthPixels);
                // 将图片数据转换为 Drawable
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                // 设置图片重复模式为 REPEAT
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // 将 Drawable 设置为视图的背景
                container.setBackground(drawable);
            } catch (OutOfMemoryError e) {
            } catch (Exception ig) {
            }
            return;
        }
        if (background.startsWith("#")) {
            String bgColor = background;
            if (BaseFragmentActivity.isCustomTheme() && defaultBackground.equals(bgColor)) bgColor = "#111622,#111622";
            container.setBackground(BackgroundItem.getGradientDrawable(bgColor));
            return;
        }
        try {
            // 加载 assets 目录中的图片
            BitmapDrawable drawable = new BitmapDrawable(getResources(), getAssets().open(background));
            // 设置图片重复模式为 REPEAT
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // 将 Drawable 设置为视图的背景
            container.setBackground(drawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Callback for insertBlockAtCursor. It receives the container index just after the split
     * point, where the caller must add its new block.
     */
    public interface IndexListener {
        void atPosition(int index);
    }

    /**
     * Binds the format buttons to one field, replacing earlier listeners. Each toggle treats its
     * selected state as the current style: turning it on adds a span over the selection, and
     * turning it off removes overlapping spans while re-adding the parts outside the selection.
     * Example: bold on 0 to 20 with a selection of 5 to 10 leaves bold on 0 to 5 and on 10 to 20.
     */
    private void bindFormatButtons(final AREditText editText) {
        binding.imgBold.setOnClickListener(v -> {
            final int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
            if (binding.imgBold.isSelected()) {
                for (StyleSpan span : editText.getText().getSpans(start, end, StyleSpan.class)) {
                    if (span.getStyle() != Typeface.BOLD) continue;
                    int oldStart = editText.getText().getSpanStart(span);
                    int oldEnd = editText.getText().getSpanEnd(span);
                    if (start > oldStart) {
                        StyleSpan preSpan = new StyleSpan(Typeface.BOLD);
                        editText.getText().setSpan(preSpan, oldStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    if (oldEnd > end) {
                        StyleSpan aftSpan = new StyleSpan(Typeface.BOLD);
                        editText.getText().setSpan(aftSpan, end, oldEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    editText.getText().removeSpan(span);
                }
            } else {
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                editText.getText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            binding.imgBold.setSelected(!binding.imgBold.isSelected());
        });
        binding.imgItalic.setOnClickListener(v -> {
            final int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
            if (binding.imgItalic.isSelected()) {
                for (StyleSpan span : editText.getText().getSpans(start, end, StyleSpan.class)) {
                    if (span.getStyle() != Typeface.ITALIC) continue;
                    int oldStart = editText.getText().getSpanStart(span);
                    int oldEnd = editText.getText().getSpanEnd(span);
                    if (start > oldStart) {
                        StyleSpan preSpan = new StyleSpan(Typeface.ITALIC);
                        editText.getText().setSpan(preSpan, oldStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    if (oldEnd > end) {
                        StyleSpan aftSpan = new StyleSpan(Typeface.ITALIC);
                        editText.getText().setSpan(aftSpan, end, oldEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    editText.getText().removeSpan(span);
                }
            } else {
                StyleSpan span = new StyleSpan(Typeface.ITALIC);
                editText.getText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            binding.imgItalic.setSelected(!binding.imgItalic.isSelected());
        });
        binding.imgUnderline.setOnClickListener(v -> {
            int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
            if (binding.imgUnderline.isSelected()) {
                // Underline and strikethrough split only the first overlapping span, unlike bold
                // and italic, which loop over every matching span.
                UnderlineSpan[] spans = editText.getText().getSpans(start, end, UnderlineSpan.class);
                if (spans.length > 0) {
                    UnderlineSpan span = spans[0];
                    int oldStart = editText.getText().getSpanStart(span);
                    int oldEnd = editText.getText().getSpanEnd(span);
                    if (start > oldStart) {
                        UnderlineSpan preSpan = new UnderlineSpan();
                        editText.getText().setSpan(preSpan, oldStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    if (oldEnd > end) {
                        UnderlineSpan aftSpan = new UnderlineSpan();
                        editText.getText().setSpan(aftSpan, end, oldEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    editText.getText().removeSpan(spans[0]);
                }
            } else {
                UnderlineSpan span = new UnderlineSpan();
                editText.getText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            binding.imgUnderline.setSelected(!binding.imgUnderline.isSelected());
        });
        binding.imgThrough.setOnClickListener(v -> {
            int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
            if (binding.imgThrough.isSelected()) {
                StrikethroughSpan[] spans = editText.getText().getSpans(start, end, StrikethroughSpan.class);
                if (spans.length > 0) {
                    StrikethroughSpan span = spans[0];
                    int oldStart = editText.getText().getSpanStart(span);
                    int oldEnd = editText.getText().getSpanEnd(span);
                    if (start > oldStart) {
                        StrikethroughSpan preSpan = new StrikethroughSpan();
                        editText.getText().setSpan(preSpan, oldStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    if (oldEnd > end) {
                        StrikethroughSpan aftSpan = new StrikethroughSpan();
                        editText.getText().setSpan(aftSpan, end, oldEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    editText.getText().removeSpan(spans[0]);
                }
            } else {
                StrikethroughSpan span = new StrikethroughSpan();
                editText.getText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            binding.imgThrough.setSelected(!binding.imgThrough.isSelected());
        });
        binding.imgAlign.setOnClickListener(v -> {
            // The last alignment span found in the selection decides whether the text counts as
            // centred.
            AlignmentSpan[] paragraphs = contentEditor.getText().getSpans(contentEditor.getSelectionStart(), contentEditor.getSelectionEnd(), AlignmentSpan.class);
            boolean isCenter = false;
            if (paragraphs != null && paragraphs.length > 0 && paragraphs[paragraphs.length - 1].getAlignment() == Layout.Alignment.ALIGN_CENTER)
                isCenter = true;
            // Toggles between centered and left alignment
            if (isCenter) binding.imgAlignLeft.callOnClick();
            else binding.imgAlignCenter.callOnClick();
        });
        // Alignment spans run from the start of the cursor's line to the selection end.
        binding.imgAlignLeft.setOnClickListener(v -> {
            binding.llAlignContainer.setVisibility(View.GONE);
            Layout layout = editText.getLayout();
            int startLine = layout.getLineStart(layout.getLineForOffset(editText.getSelectionStart()));
            int endOffset = editText.getSelectionEnd();
            AlignmentSpan span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
            editText.getText().setSpan(span, startLine, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        });
        // Centre alignment first makes the line start a paragraph start: if the character before
        // it is not a newline, as on a wrapped line, one is inserted. An empty range gets a
        // zero-width space so the span covers one character; a cursor on an empty line at 12 gives
        // a span on 12 to 13.
        binding.imgAlignCenter.setOnClickListener(v -> {
            binding.llAlignContainer.setVisibility(View.GONE);
            Layout layout = editText.getLayout();
            // Nothing happens before the first layout pass.
            if (layout == null) return;
            int startLine = layout.getLineStart(layout.getLineForOffset(editText.getSelectionStart()));
            if (startLine > 0 && editText.getText().charAt(startLine - 1) != '\n')
                editText.getText().insert(startLine, "\n");
            int endOffset = editText.getSelectionEnd();
            if (endOffset == startLine && startLine <= contentEditor.length()) {
                contentEditor.getText().insert(startLine, "\u200B");
                endOffset += 1;
            }
            if (endOffset >= startLine) {
                AlignmentSpan span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                try {
                    editText.getText().setSpan(span, startLine, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.imgAlignRight.setOnClickListener(v -> {
            binding.llAlignContainer.setVisibility(View.GONE);
            Layout layout = editText.getLayout();
            int startLine = layout.getLineStart(layout.getLineForOffset(editText.getSelectionStart()));
            int endOffset = editText.getSelectionEnd();
            AlignmentSpan span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
            editText.getText().setSpan(span, startLine, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        });
        // The colour chooser gets 1 for the text colour listener and 2 for the background colour
        // listener.
        binding.imgForegroundColor.setOnClickListener(v -> DialogHelper.showColorChooser(context, 1, new NoteDetailTextColorListener(this, editText)));
        binding.imgBackgroundColor.setOnClickListener(v -> DialogHelper.showColorChooser(context, 2, new NoteDetailBackgroundColorListener(this, editText)));
    }

    private void applyFontSize(int size) {
        new com.chinalwb.are.i.c0.f.a_2(contentEditor, null).a(size);
        binding.etFontSize.setText(size + "");
    }

    /**
     * Add divider to the note.
     */
    final void addDivider(boolean needCheckCursor) {
        // A divider is a plain view 1 dp high tagged "type_divider", with 12 dp top, 6 dp bottom
        // and 16 dp side margins, and serializeContent stores it with empty content. With
        // needCheckCursor it is inserted at the cursor and splits the text block; otherwise it is
        // appended.
        final View divider = new View(context);
        divider.setTag("type_divider");
        int height = Utility.dip2px(context, 1);
        int topMargin = Utility.dip2px(context, 12);
        int sideMargin = Utility.dip2px(context, 16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        divider.setLayoutParams(params);
        params.topMargin = topMargin;
        params.bottomMargin = Utility.dip2px(context, 6);
        params.rightMargin = sideMargin;
        params.leftMargin = sideMargin;
        divider.setBackgroundColor(getColor(R.color.divider_color));
        if (needCheckCursor) {
            insertBlockAtCursor(new IndexListener() {
                @Override
                public void atPosition(int currentIndex) {
                    binding.llContainer.addView(divider, currentIndex);
                }
            });
        } else {
            binding.llContainer.addView(divider);
        }
    }

    /**
     * Tints the reminder icon with the given colour, or white under the custom theme, and only
     * when DeviceUtils allows image tinting.
     */
    final void updateIconTint(int toColor) {
        if (DeviceUtils.supportsImageTint()) {
            if (BaseFragmentActivity.isCustomTheme())
                binding.imgEditTime.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            else binding.imgEditTime.setImageTintList(ColorStateList.valueOf(toColor));
        }
    }

    /**
     * Add AREditText to the end of the container layout.
     */
    private void addEditText(boolean focus, boolean isLink) {
        // Appends a text block through addFindReplaceEditText with empty content and style.
        addFindReplaceEditText(focus, isLink, -1, "", "");
    }

    /**
     * Quotes the query so it matches literally and case-sensitively, then scans every text block
     * from left to right. Each hit gets a search-colour span and an Attachment holding its field
     * and range. Matches never overlap, because the next search starts at the previous end: "aa"
     * in "aaaa" gives 0 to 2 and 2 to 4. The hit whose running count equals currentMatchIndex gets
     * the active colour.
     */
    private void highlightMatches(String query) {
        Pattern pattern = Pattern.compile(Pattern.quote(query));
        int matchCount = 0;
        for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
            View view = binding.llContainer.getChildAt(i);
            if ("type_edittext".equals(view.getTag())) {
                AREditText editText = (AREditText) view.findViewById(R.id.arEditText);
                Matcher m = pattern.matcher(editText.getText().toString());
                int start = 0;
                // The length check also ends the loop after a match that finishes at the end of
                // the text.
                while (start < editText.getText().length() && m.find(start)) {
                    Attachment attachment = new Attachment();
                    attachment.start = m.start();
                    attachment.end = m.end();
                    start = attachment.end;

                    int currentMatchIndex_ = Color.parseColor(matchColor);
                    if (currentMatchIndex == matchCount) {
                        currentMatchIndex_ = Color.parseColor(highlightColor);
                    }
                    BackgroundColorSpan span = new BackgroundColorSpan(currentMatchIndex_);
                    editText.getText().setSpan(span, attachment.start, attachment.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    matchCount++;
                    attachment.editText = editText;

                    Layout layout = editText.getLayout();
                    if (layout != null) {
                        int line = layout.getLineForOffset(attachment.end);

                        DisplayMetrics metrics = getResources().getDisplayMetrics();

                        int screenHeight = metrics.heightPixels;
                    }

                    attachments.add(attachment);
                }
            }
        }
        if (matchCount > 0) {
            binding.tvSearchCount.setText((currentMatchIndex + 1) + "/" + matchCount);
            highlightCurrentMatch();
        }
    }

    /**
     * Adds a text block holding the given text at index, or at the end for -1, and makes it
     * contentEditor. insertBlockAtCursor uses it for the text after the cursor, and a requested
     * focus follows after 50 ms.
     */
    @SuppressLint("InflateParams")
    private void insertEditText(boolean focus, boolean isLink, int index, CharSequence text) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_richedit, null);
        view.setTag("type_edittext");
        bindEditText(view.findViewById(R.id.arEditText));
        if (index == -1) {
            binding.llContainer.addView(view);
        } else {
            binding.llContainer.addView(view, index);
        }
        if (focus) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentEditor.requestFocus();
                }
            }, 50);
        }
        if (!isLink) {
            contentEditor.setHint("");
        }
        contentEditor.setText(text);
    }

    /**
     * The title size in dip is the value plus one, with a floor of 19: 18 becomes 19, 24 becomes
     * 25, and 10 becomes 19.
     */
    private void setTextSizeFromProgress(int progress) {
        progress = (int) (progress + 1);
        if (progress < 19) progress = 19;
        binding.etTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, progress);
    }

    /**
     * Add a AREditText to the container layout.
     *
     * @param focus Whether to request focus on the content editor.
     * @param isLink If false, the hint of the content editor is cleared.
     * @param index The index where to add the editText, or -1 to add it at the end.
     */
    @SuppressLint("InflateParams")
    private void addFindReplaceEditText(boolean focus, boolean isLink, int index, String find, String replace) {
        // Same as insertEditText, except that the content comes from the r(...) call on the new
        // field with find and replace, the default image size setting, false and the custom-theme
        // flag. restoreContent passes a block's saved "content" and "style" as find and replace.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_richedit, null);
        view.setTag("type_edittext");
        bindEditText(view.findViewById(R.id.arEditText));
        if (index == -1) {
            binding.llContainer.addView(view);
        } else {
            binding.llContainer.addView(view, index);
        }
        if (focus) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentEditor.requestFocus();
                }
            }, 50);
        }

        // Only the first field of a new note, added by loadData with isLink true, keeps the
        // layout's hint.
        if (!isLink) {
            contentEditor.setHint("");
        }
        errors.clear();
        contentEditor.r(
            find,
            replace, UserSettings.getDefaultTab(), false, BaseFragmentActivity.isCustomTheme(), errors
        );
        for (Exception ignored : errors) {
            FirebaseCrashlytics.getInstance().recordException(ignored);
        }
    }

    /**
     * Skipped when ads are turned off on this screen or removed for the whole app. The close icon
     * opens the upgrade dialog. When a banner is shown, the content gets bottom padding equal to
     * the ad container's measured height, so the banner does not cover the last lines;
     * hideFormatBar removes that padding.
     */
    private void showBannerAd() {
        if (adsDisabled) return;
        if (AppState.adsRemoved) return;
        getWindow().getDecorView().findViewWithTag("imgCloseBanner").setOnClickListener(v -> {
            Analytics.logEvent("ADMOB_BANNER_CLOSEICON_CLICKED");
            DialogHelper.showUpgradeDialog(context, new NoteDetailAdsCloseListener(this));
        });
        if (GoogleAdsUtils.getInstance().showBanner((FrameLayout) findViewById(R.id.fl_ads_container))) {
            Analytics.logEvent("ADMOB_BANNER_DISPLAY");
            binding.llAdsContainer.setVisibility(View.VISIBLE);
            binding.flAdsContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            binding.mainContent.setPadding(0, 0, 0, binding.flAdsContainer.getMeasuredHeight());
            bannerShown = true;
        }
    }

    /**
     * Add link to the note.
     */
    @SuppressLint("InflateParams")
    final void addLinkView(LinkModel linkModel, boolean needCheckCursor) {
        // Link block: the label is underlined and coloured, the LinkModel is kept on the label and
        // on view_model (which serializeContent reads), a tap opens the url in WebActivity, and
        // the more button offers open, edit and delete.
        View view = LayoutInflater.from(context).inflate(R.layout.item_link, null);
        view.setTag("type_link");
        final TextView textView = view.findViewById(R.id.tv_link);
        Spannable span = new SpannableString(linkModel.content);
        span.setSpan(new UnderlineSpan(), 0, linkModel.content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getColor(R.color.link_text_color)), 0, linkModel.content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        textView.setTag(linkModel);

        View view_model = view.findViewById(R.id.view_model);
        view_model.setTag(linkModel);

        view.findViewById(R.id.ll_container).setOnClickListener(v -> WebActivity.startWithUrl(context, linkModel.content, linkModel.url));

        final ImageView img_more = (ImageView) view.findViewById(R.id.img_more);
        // LinkMenuListener's delete reads the link block from this tag.
        img_more.setTag(view);
        img_more.setOnClickListener(v -> {
            Utility.hiddenInput(context, contentEditor);
            XPopup.Builder popup = new XPopup.Builder(context);
            popup.isDarkTheme(BaseFragmentActivity.isCustomTheme());
            popup.hasShadowBg(false);
            popup.atView(img_more);
            String[] items = new String[]{getString(R.string.open_link), getString(R.string.edit), getString(R.string.delete)};
            popup.asAttachList(items, null, new LinkMenuListener(this, linkModel, textView, view_model, v), 0, R.layout.item_menu_popup_item).show();
        });
        if (needCheckCursor) {
            insertBlockAtCursor(new IndexListener() {
                @Override
                public void atPosition(int currentIndex) {
                    binding.llContainer.addView(view, currentIndex);
                }
            });
        } else {
            binding.llContainer.addView(view);
        }
    }

    /**
     * Check whether to show a tutorial for new comers.
     */
    private boolean checkAndShowTutorial() {
        // Returns false and marks the guide as seen when the device skips guides or it has already
        // been shown. Otherwise it posts the guide 100 ms later, marks it as seen and returns
        // true. onResume runs the open ad and the pending intent action only when this returns
        // false.
        if (DeviceUtils.isGuideSkipped() || !SPUtils.getInstance().getBoolean(AppConstants.KEY_SHOW_GUIDE, true)) {
            SPUtils.getInstance().put(AppConstants.KEY_SHOW_GUIDE, false);
            return false;
        }
        // The guide appears 100 ms later, while the method returns true at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showGuide(context, getWindow().getDecorView(), null);
            }
        }, 100);
        SPUtils.getInstance().put(AppConstants.KEY_SHOW_GUIDE, false);
        return true;
    }

    /**
     * Add image to the note.
     */
    @SuppressLint("InflateParams")
    private void addImageView(final String path, boolean needCheckCursor) {
        // A video whose file is missing is dropped; images are added without any check.
        if (Utility.isVideo(path)) {
            if (!FileUtils.isFileExists(path)) {
                return;
            }
        }

        // The path is recorded before the view exists, so the preview gallery order is the order
        // of insertion.
        imagePaths.add(path);
        if (needCheckCursor) {
            // For a cursor insert, a text block is appended first when the last block is not text.
            if (!"type_edittext".equals(Utility.getSafeString(binding.llContainer.getChildAt(binding.llContainer.getChildCount() - 1).getTag()))) {
                addEditText(false, false);
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
        view.setTag("type_image");
        View view_model = view.findViewById(R.id.view_model);
        view_model.setTag(path);
        ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
        ImageView img_cover = (ImageView) view.findViewById(R.id.img_cover);
        ImageView img_play = (ImageView) view.findViewById(R.id.img_play);
        if (isVideoFile(path)) {
            img_play.setVisibility(View.VISIBLE);
        }
        img_cover.setTag(path);
        loadImage(path, img_cover, img_delete);
        img_delete.setTag(view);
        img_delete.setVisibility(View.VISIBLE);
        // Despite the id, this button opens a menu: view, edit, share and delete for images, or
        // play, share, delete and download for videos.
        img_delete.setOnClickListener(v -> {
            View tagView = (View) v.getTag();
            String viewTag = Utility.getSafeString(tagView.findViewById(R.id.view_model).getTag());

            String[] items = new String[]{getString(R.string.view), getString(R.string.edit), getString(R.string.share), getString(R.string.delete)};
            boolean isVideo = isVideoFile(path);
            if (isVideoFile(path)) {
                items = new String[]{getString(R.string.play_video), getString(R.string.share), getString(R.string.delete), getString(R.string.download)};
            }

            XPopup.Builder popup = new XPopup.Builder(context);
            popup.isDarkTheme(BaseFragmentActivity.isCustomTheme());
            popup.atView(v);
            popup.offsetY(Utility.dip2px(context, 6));
            popup.hasShadowBg(false);
            popup.asAttachList(items, new int[]{}, new NoteDetailMediaActionListener(this, isVideo, path, viewTag, tagView), 0, R.layout.item_menu_popup_item).show();
        });
        // A video opens alone. An image opens the gallery of every path in imagePaths, joined with
        // commas including a trailing one, at this image's index: paths a, b, c with b tapped give
        // "a,b,c," and position 1.
        img_cover.setOnClickListener(v -> {
            if (isVideoFile(Utility.getSafeString(v.getTag()))) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.media_type = MediaItem.MEDIA_TYPE_MP4;
                mediaItem.local_file_path = path;
                MultiplyPreviewActivity.start(context, mediaItem, 0);
            } else {
                MediaItem mediaItem = new MediaItem();
                mediaItem.media_type = MediaItem.MEDIA_TYPE_IMAGE;
                mediaItem.local_file_path = "";
                for (int i = 0; i < imagePaths.size(); i++) {
                    mediaItem.local_file_path += imagePaths.get(i) + ",";
                }
                int position = imagePaths.indexOf(Utility.getSafeString(v.getTag()));
                MultiplyPreviewActivity.start(context, mediaItem, position);
            }
        });
        if (needCheckCursor) {
            insertBlockAtCursor(new IndexListener() {
                @Override
                public void atPosition(int currentIndex) {
                    binding.llContainer.addView(view, currentIndex);
                }
            });
        } else {
            binding.llContainer.addView(view);
        }
    }

    /**
     * PDFs get an extra Edit entry in second place, so the order of the entries differs between
     * PDFs and other files.
     */
    private void showItemMenu(View view)
    {
        String path = Utility.getSafeString(view.getTag());
        String[] itemTitles = new String[]{getString(R.string.view), getString(R.string.remove),
                getString(R.string.download), getString(R.string.share)};
        if (path.toLowerCase(Locale.ROOT).endsWith(".pdf"))
        {
            itemTitles = new String[]{getString(R.string.view), getString(R.string.edit), getString(R.string.remove),
                    getString(R.string.download), getString(R.string.share)};
        }

        XPopup.Builder builder = new XPopup.Builder(context).isDarkTheme(BaseFragmentActivity.isCustomTheme()).atView(view);
        builder.hasShadowBg(false);
        builder.asAttachList(itemTitles, null, new AttachmentSelectListener(this, path, view), 0, R.layout.item_menu_popup_item).show();
    }

    /**
     * Builds the block for any imported document. The cover is chosen by the lower-cased
     * extension: doc and docx, xls and xlsx, ppt and pptx each have their own icon, while PDFs and
     * other files keep the layout's default cover.
     */
    private void addPdfItem(String path, boolean replace)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pdf, null);
        itemView.setTag("type_pdf");

        ImageView coverImage = itemView.findViewById(R.id.img_cover);
        //不同类型文件需要加载对应的封面
        String lowerPath = path.toLowerCase(Locale.ROOT);
        if (lowerPath.endsWith("doc") || lowerPath.endsWith("docx"))
        {
            coverImage.setImageResource(R.mipmap.ic_item_word);
        }
        else if (lowerPath.endsWith("xls") || lowerPath.endsWith("xlsx"))
        {
            coverImage.setImageResource(R.mipmap.ic_item_excel);
        }
        else if (lowerPath.endsWith("ppt") || lowerPath.endsWith("pptx"))
        {
            coverImage.setImageResource(R.mipmap.ic_item_ppt);
        }

        // The name, the size and both tags use the path as stored: lower-casing it would name
        // another file wherever a folder has capitals.
        String name = Utility.getLastFileName(path, false);

        TextView tvName = itemView.findViewById(R.id.tv_pdf_name);
        tvName.setText(name);

        TextView tvSize = itemView.findViewById(R.id.tv_size);
        tvSize.setText(FileUtils.getSize(path, 0).toLowerCase(Locale.ROOT));

        ImageView imgMore = itemView.findViewById(R.id.img_more);
        imgMore.setTag(path);
        // The menu button and the container both carry the path, which showItemMenu and
        // openDocument read back at click time.
        imgMore.setOnClickListener(v -> {
            showItemMenu(v);
        });

        View llContainer = itemView.findViewById(R.id.ll_container);
        llContainer.setTag(path);
        llContainer.setOnClickListener(v -> {
            openDocument(Utility.getSafeString(v.getTag()));
        });

        if (replace)
        {
            //替换当前位置
            insertBlockAtCursor(new IndexListener() {
                @Override
                public void atPosition(int index) {
                    binding.llContainer.addView(itemView, index);
                }
            });
        }
        else
        {
            binding.llContainer.addView(itemView);
        }
    }

    /**
     * Shares through a FileProvider uri under the authority "<package>.fileprovider", grants read
     * permission to this package and uses the note title as the share title.
     */
    final void shareImage(String path)
    {
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(path));

        grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Share2.Builder builder = new Share2.Builder(this)
                .setShareFileUri(uri)//设置分享文件的uri
                .setTitle(binding.etTitle.getText().toString())//设置分享标题
                .setContentType("image/*");//设置分享内容的类型
        Share2 share2 = builder.build();
        share2.shareBySystem();//分享
    }

    /**
     * Recording block. The AudioItem is stored on view_model, where serializeContent reads it, and
     * also on the waveform view and the play button. The block goes at the cursor when
     * replaceCursor is set and is appended otherwise.
     */
    final void addRecordItem(AudioItem audioItem, int insertIndex, boolean replaceCursor)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_record, null);
        itemView.setTag("type_record");
        View viewModel = itemView.findViewById(R.id.view_model);
        viewModel.setTag(audioItem);

        FixedViualizeView visualizeView = itemView.findViewById(R.id.fixed_viualize);
        visualizeView.setTag(audioItem);
        // Seeking works only while this block's item is playing: a position of 0.25 on an 80,000
        // ms file seeks to 20,000 ms.
        visualizeView.setOnPositionChangedListener(new FixedViualizeView.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(float position, Object tag) {
                if (audioPlayer != null && audioPlayer.audioItem == tag && audioPlayer.isPlaying())
                {
                    audioPlayer.seekTo((int) (position * audioPlayer.getDuration()));
                }
            }
        });

        ImageView imgPlay = itemView.findViewById(R.id.img_play);
        imgPlay.setTag(audioItem);
        // Every record block's play icon and waveform selection are reset first. After that there
        // are three cases: no player yet, the same item tapped again, or another item.
        imgPlay.setOnClickListener(v -> {

            //重置其他语音的状态
            for (int i = 0; i < binding.llContainer.getChildCount(); i++)
            {
                View child = binding.llContainer.getChildAt(i);
                if ("type_record".equals(child.getTag())) {
                    ImageView playImageView = child.findViewById(R.id.img_play);
                    playImageView.setImageResource(R.mipmap.ic_play);

                    FixedViualizeView visualizeView1 = child.findViewById(R.id.fixed_viualize);
                    visualizeView1.clearSelection();
                }
            }

            View parentView = (View) v.getParent();
            activeVisualizer = parentView.findViewById(R.id.fixed_viualize);
            AudioItem audioitem = (AudioItem) v.getTag();
            // The first play creates the player and a one-second timer running
            // NoteDetailVisualizerTimerTask. The timer is kept in visualizerTimer, and any timer
            // already held there is cancelled first.
            if (audioPlayer == null)
            {
                if (visualizerTimer != null)
                {
                    visualizerTimer.cancel();
                    visualizerTimer = null;
                }
                visualizerTimer = new Timer();
                visualizerTimer.schedule(new NoteDetailVisualizerTimerTask(this), 0, 1000);

                audioPlayer = new AudioPlayer();
                try{
                    audioPlayer.setDataSource(audioitem.path);
                    audioPlayer.prepare();
                    audioPlayer.start();
                    audioPlayer.audioItem = audioitem;
                }catch (Exception e){
                    releaseFailedPlayer();
                    return;
                }
                audioPlayer.setOnCompletionListener(new AudioCompletionListener(this, visualizeView, imgPlay));
            }
            else
            {
                // Tapping the same item again toggles between pause and resume. Another item stops
                // and resets the shared player and loads the new file, and a failed load releases
                // the player entirely.
                if (currentRecord == audioitem)
                {
                    if (audioPlayer.isPlaying())
                    {
                        audioPlayer.pause();
                    }
                    else
                    {
                        audioPlayer.start();
                    }
                }
                else
                {
                    resetPlayButtons();
                    
                    audioPlayer.stop();
                    audioPlayer.reset();
                    try {
                        audioPlayer.setDataSource(audioitem.path);
                        audioPlayer.prepare();
                        audioPlayer.audioItem = audioitem;
                    } catch (Exception e) {
                        e.printStackTrace();
                        releaseFailedPlayer();
                        return;
                    }
                    audioPlayer.start();
                }
            }
            // The icon follows the player's real state after the action.
            if (audioPlayer.isPlaying())
            {
                imgPlay.setImageResource(R.mipmap.ic_pause);
            }
            else
            {
                imgPlay.setImageResource(R.mipmap.ic_play);
            }
            currentRecord = audioitem;
        });

        // The duration is read on the calling thread when the block is built, with 0 shown for an
        // unreadable file.
        long duration = getAudioDuration(audioItem.path);
        TextView tvTime = itemView.findViewById(R.id.tv_duration);
        tvTime.setText(Utility.timeParse(duration));
        ImageView imgClear = itemView.findViewById(R.id.img_delete);
        imgClear.setTag(itemView);
        // The menu offers play, delete, download and share for the recording at this block's path.
        imgClear.setOnClickListener(click -> {
            View tag = (View) click.getTag();
            View view = tag.findViewById(R.id.view_model);
            ImageView plImg = tag.findViewById(R.id.img_play);

            AudioItem audio = (AudioItem) view.getTag();
            String audioPath = audio.path;

            XPopup.Builder builder = new XPopup.Builder(context).isDarkTheme(BaseFragmentActivity.isCustomTheme()).atView(click);
            builder.offsetY(Utility.dip2px(context, 6));
            builder.hasShadowBg(false);
            builder.asAttachList(new String[]{getString(R.string.play_video), getString(R.string.delete), getString(R.string.download), getString(R.string.share)}, new int[0], new ImageOptionListener(this, plImg, click, audioPath), 0, R.layout.item_menu_popup_item).show();
        });
        // In read-only mode the menu button is hidden from the start.
        if (!editable)
        {
            imgClear.setVisibility(View.INVISIBLE);
        }
        if (replaceCursor)
        {
            //替换当前位置
            insertBlockAtCursor(new IndexListener() {
                @Override
                public void atPosition(int index) {
                    binding.llContainer.addView(itemView, index);
                }
            });
        }
        else
        {
            binding.llContainer.addView(itemView);
        }
    }

    /**
     * Focuses the row at pos only when the layout manager already has more than pos children. The
     * keyboard opens 100 ms later.
     */
    final void focusEditText(RecyclerView listView, int pos)
    {
        if (listView.getLayoutManager().getChildCount() > pos)
        {
            View child = listView.getLayoutManager().findViewByPosition(pos);
            final AREditText editText = child.findViewById(R.id.et_content);
            editText.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utility.showInput(context, editText);
                }
            }, 100);
        }
    }

    /**
     * Table block. The Table reports "removeSelf" to delete itself, first closing up an empty text
     * field after it, and "editable" to enter edit mode and refocus the current text field with
     * the keyboard. A new table starts with 3 rows by 3 columns and focuses its first cell; stored
     * models are loaded instead.
     */
    final void addTableItem(ArrayList<TableModel> models, boolean replace)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_table, null);
        Table table = itemView.findViewById(R.id.table);
        table.setOnClickCallback(new IOnClickCallback() {
            @Override
            public void onClick(Object data) {
                if ("removeSelf".equals(data))
                {
                    int index = binding.llContainer.indexOfChild(itemView);
                    removeEmptyNextEditText(index);
                    binding.llContainer.removeView(itemView);
                }
                else if ("editable".equals(data)) {
                    enterEditMode();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (contentEditor != null) {
                                contentEditor.requestFocus();
                                Utility.showInput(context, contentEditor);
                            }
                        }
                    }, 50);
                }
            }
        });
        itemView.setTag("type_table");

        if (models == null || models.size() == 0)
        {
            table.appendRows(3, 3);
            table.focusFirstCell();
        }
        else
        {
            table.loadModels(models, false);
        }

        if (replace)
        {
            //替换当前位置
            insertBlockAtCursor(new IndexListener() {
                @Override
                public void atPosition(int index) {
                    binding.llContainer.addView(itemView, index);
                }
            });
        }
        else
        {
            binding.llContainer.addView(itemView);
        }
    }

    /**
     * Renders the note to a JPEG. It switches to read-only, clears the title hint when the title
     * is empty, and on tablets shows llBottomWaterContainer. After 50 ms it draws llSvContainer
     * with the note background into a bitmap of its size, saves it under StoragePaths.getPath()
     * named by the current time in ms, resets that background, hides the container, restores edit
     * mode if it was on and passes the path to the callback. Any Throwable ends in a failure toast
     * without calling the callback.
     */
    final void captureNoteImage(IOnClickCallback<String> callback)
    {
        boolean _editable = editable;
        setReadOnly();
        if (TextUtils.isEmpty(binding.etTitle.getText())) {
            binding.etTitle.setHint("");
        }
        if (DeviceUtils.isTablet()) {
            binding.llBottomWaterContainer.setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int viewHeight = binding.llSvContainer.getHeight();
                try {
                    Bitmap viewBitmap = Bitmap.createBitmap(binding.llSvContainer.getWidth(), viewHeight, Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(viewBitmap);
                    for (int i=0;i<binding.llContainer.getChildCount();i++)
                    {
                        View child = binding.llContainer.getChildAt(i);
                        if ("type_edittext".equals(child.getTag()))
                        {
                            AREditText editText = child.findViewById(R.id.arEditText);
                            editText.setHint("");
                        }
                    }
                    applyBackground(binding.llSvContainer);
                    binding.llSvContainer.draw(bitmapCanvas);

                    String savePath = StoragePaths.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
                    ImageUtils.save(viewBitmap, savePath, Bitmap.CompressFormat.JPEG);
                    binding.llSvContainer.setBackground(new BitmapDrawable());
                    binding.llBottomWaterContainer.setVisibility(View.GONE);
                    if (_editable) {
                        enterEditMode();
                    }

                    callback.onClick(savePath);
                } catch (Throwable t) {
                    Utility.toastMakeError(context, getString(R.string.oper_fail));
                }
            }
        }, 50);
    }

    /**
     * Adds a chip for the tag to the tag row and makes the row visible. The Tag object is the
     * chip's tag, which persistNote reads to build tagIds. Tapping the chip asks for confirmation
     * before TagRemoveConfirmListener takes it away.
     */
    final void addTagItem(Tag tag, boolean replace)
    {
        binding.llTagContainer.setVisibility(View.VISIBLE);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_note_tag, null);
        itemView.setTag(tag);
        TextView tvName = itemView.findViewById(R.id.tv_name);
        tvName.setText(tag.tagName);
        View llTagContainer = itemView.findViewById(R.id.ll_tag_container);
        llTagContainer.setTag(tag);
        llTagContainer.setOnClickListener(click -> {
            Tag markTag = (Tag) click.getTag();
            new AlertDialog.Builder(context).setMessage(R.string.confirm_delete_tag)
                    .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm, new TagRemoveConfirmListener(this, itemView, markTag)).show();
        });

        if (replace)
        {
            binding.llTagContainer.addView(itemView);
        }
        else
        {
            binding.llTagContainer.addView(itemView);
        }
    }

    /**
     * Splits contentEditor at the cursor. The field keeps the text before the cursor, the listener
     * adds the new block at index + 1, and the text after the cursor goes to index + 2: it is
     * prepended to a text block already there, or else placed in a new one. subSequence keeps the
     * spans inside each half. Example: "hello world" with the cursor at 5 in block 2 leaves
     * "hello" in block 2, puts the new block at 3 and " world" at 4. Nothing happens without a
     * current field.
     */
    private void insertBlockAtCursor(IndexListener listener)
    {
        int index = findFocusedChildIndex();
        if (index == -1)
        {
            return;
        }
        clearHints();
        int cursorPos = contentEditor.getSelectionEnd();
        // Without a selection the cursor counts as offset 0, so all of the text moves below the
        // new block.
        if (cursorPos < 0)
        {
            cursorPos = 0;
        }
        int totalLen = contentEditor.length();
        //获取开头到当前位置的内容
        CharSequence end = contentEditor.getText().subSequence(0, cursorPos);
        //获取当前位置到结尾的内容
        CharSequence start = contentEditor.getText().subSequence(cursorPos, totalLen);
        contentEditor.setText(end);

        //创建新的附件块
        listener.atPosition(index + 1);
        try
        {
            if (index + 2 < binding.llContainer.getChildCount())
            {
                View indexView = binding.llContainer.getChildAt(index + 2);
                if ("type_edittext".equals(Utility.getSafeString(indexView.getTag())))
                {
                    AREditText indexEditText = indexView.findViewById(R.id.arEditText);
                    indexEditText.getText().insert(0, start);
                }
                else
                {
                    insertEditText(false, false, index + 2, start);
                }
            }
            else
            {
                insertEditText(false, false, index + 2, start);
            }
        }catch (Exception e){e.printStackTrace();}//end try
    }

    /**
     * When a checklist row's field has focus, a row is added to that list instead of a new block.
     * ChecklistAdapter stores the list view in each row field's o0, which is how the list is found
     * from the focused field.
     */
    private void addUpcomingBlock(ArrayList<UpcomingItem> models, boolean replaceCursor)
    {
        View currentView = getCurrentFocus();
        if ((currentView instanceof AREditText)) {
            //正在编辑的是清单，直接添加一行清单
            AREditText editText = (AREditText) currentView;
            View tag = editText.o0;
            if (tag != null) {
                RecyclerView listView = (RecyclerView) tag;
                ChecklistAdapter adapter = (ChecklistAdapter) listView.getAdapter();
                adapter.addItemAtEnd();
                refreshView(editText.o0);
                return;
            }
        }

        // isModified lets the adapter focus the first row of the new list once.
        isModified = true;
        binding.etTitle.setInputType(InputType.TYPE_NULL);
        LinearLayout containerView = new LinearLayout(context);
        containerView.setTag("type_upcoming");
        containerView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerView.setLayoutParams(containerViewLP);

        final RecyclerView listView = new RecyclerView(context);
        listView.setTag("recycleView");
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listViewLayoutParams);
        // A new list starts with one row that takes fontStyle's size and colour when they are set.
        // Stored rows are copied into a new list that the adapter, the add button and the drag
        // helper all share.
        ArrayList<UpcomingItem> upcomingItems = new ArrayList<>();
        if (models != null)
        {
            upcomingItems.addAll(models);
        }
        else
        {
            UpcomingItem uItem = new UpcomingItem();
            if (fontStyle != null) {
                if (fontStyle.fontSize > 0) {
                    uItem.textSize = fontStyle.fontSize;
                }
                if (fontStyle.fontColor != 0) {
                    uItem.textColor = fontStyle.fontColor;
                }
            }

            upcomingItems.add(uItem);
        }
        ChecklistAdapter adapter = new ChecklistAdapter(context, containerView, upcomingItems);
        adapter.headerView = listView;
        listView.setAdapter(adapter);
        containerView.addView(listView);

        View footerView = LayoutInflater.from(context).inflate(R.layout.item_add_upcoming, null);
        footerView.setTag("view_new_insert");
        LinearLayout llAdd = footerView.findViewById(R.id.ll_add);
        // A new row is marked selected and copies bold, size, colour and reversed from the last
        // row; the list scrolls to the end 100 ms later.
        llAdd.setOnClickListener(view2 -> {

            isModified = true;

            UpcomingItem item = new UpcomingItem();
            item.selected = true;

            //新增的时候设置和上一个一样的样式, 包括字体大小=字体颜色等
            if (upcomingItems.size() > 0)
            {
                UpcomingItem oldItem = upcomingItems.get(upcomingItems.size() - 1);
                item.bold = oldItem.bold;
                item.textSize = oldItem.textSize;
                item.textColor = oldItem.textColor;
                item.reversed = oldItem.reversed;
            }

            upcomingItems.add(item);
            adapter.notifyItemInserted(upcomingItems.size() - 1);

            refreshView(listView);

            listView.postDelayed(new NoteDetailScrollToEndTask(this, listView, upcomingItems), 100);
        });

        LinearLayout llSortUpcoming = footerView.findViewById(R.id.ll_sort_upcoming);
        // Flips every row's reversed flag and clears its selection, stores the last row's new flag
        // in UpcomingTouchCallback.sortFlag, and moves the add and sort icons to a 50 dp margin
        // when reversed or 18 dp otherwise. An empty list stores false.
        llSortUpcoming.setOnClickListener(view2 -> {
            boolean positive = false;
            for (UpcomingItem item : adapter.getItems()) {
                item.selected = false;
                item.reversed = !item.reversed;
                positive = item.reversed;
            }
            UpcomingTouchCallback.sortFlag = positive;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footerView.findViewById(R.id.img_add).getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) footerView.findViewById(R.id.img_sort).getLayoutParams();
            int margin = Utility.dip2px(context, 18);
            if (positive) {
                margin = Utility.dip2px(context, 50);
            }
            layoutParams.setMargins(margin, 0, 0, 0);
            layoutParams2.setMargins(margin, 0, 0, 0);
            footerView.findViewById(R.id.img_add).requestLayout();
            footerView.findViewById(R.id.img_sort).requestLayout();
            adapter.notifyDataSetChanged();
        });
        containerView.addView(footerView);
        // Small and large screens collapse the add and sort footer to zero height.
        if (DeviceUtils.isSmallScreen() || DeviceUtils.isLargeScreen())
        {
            footerView.getLayoutParams().height = 0;
        }

        // The clear control starts hidden; when used it unchecks and deselects every row.
        View clearView = LayoutInflater.from(context).inflate(R.layout.item_clear_upcoming, null);
        clearView.setTag(listView);
        LinearLayout llClear = clearView.findViewById(R.id.ll_clear_upcoming);
        llClear.setOnClickListener(view2 -> {
            for (UpcomingItem model : adapter.getItems())
            {
                model.checked = false;
                model.selected = false;
            }
            adapter.notifyDataSetChanged();
        });
        clearView.setVisibility(View.GONE);
        containerView.addView(clearView);

        // Read-only notes hide the add and sort footer; enterEditMode shows it again.
        if (!editable)
        {
            footerView.setVisibility(View.GONE);
        }

        // The drag helper works on the same list and adapter as the add button.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new UpcomingTouchCallback(this, upcomingItems, adapter));
        itemTouchHelper.attachToRecyclerView(listView);

        if (replaceCursor)
        {
            //替换当前位置
            insertBlockAtCursor(new IndexListener() {
                @Override
                public void atPosition(int index) {
                    binding.llContainer.addView(containerView, index);
                }
            });
            // The first block is assumed to be a text field when the new list lands in second
            // place.
            if (binding.llContainer.indexOfChild(containerView) == 1)
            {
                //位置在第二个时，若第一个为空则删除
                View firstView = binding.llContainer.getChildAt(0);
                AREditText editText = firstView.findViewById(R.id.arEditText);
                if (Utility.isNullOrEmpty(editText.getText().toString()))
                {
                    binding.llContainer.removeView(firstView);
                }
            }
        }
        else
        {
            binding.llContainer.addView(containerView);
        }

        //延迟恢复标题的输入类型
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.etTitle.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }, 500);

        if (editable)
        {
            //自动切换到第一项编辑区域并显示输入法
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //获取第一项的编辑对象，并激活
                    focusEditText(listView, 0);
                }
            }, 100);
        }
    }

    /**
     * Opens an existing note with no creation date and no action.
     */
    public static void openNote(Context c, long noteId, long folderId) {
        startNoteActivity(c, noteId, folderId, 0L, "");
    }
    /**
     * Matches .mp4, .mpeg and .3gp in any letter case.
     */
    private boolean isVideoFile(String filePath) {
        return filePath.toLowerCase(Locale.ROOT).endsWith(".mp4")
                || filePath.toLowerCase(Locale.ROOT).endsWith(".mpeg")
                || filePath.toLowerCase(Locale.ROOT).endsWith(".3gp");
    }

    /**
     * Records the caller in appContext and starts the screen for a result with
     * REQUEST_NOTE_DETAIL; the caller must be an Activity because of the cast. The action extra is
     * added only when it is non-empty.
     */
    public static void startNoteActivity(Context context, long noteId, long folderId, long createDate, String action) {
        appContext = context;
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra("folderId", folderId);
        intent.putExtra("noteId", noteId);
        intent.putExtra("createDate", createDate);
        if(!Utility.isNullOrEmpty(action)){
            intent.putExtra("action", action);
        }
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_NOTE_DETAIL);
    }
    public static void openNoteWithAction(Context c, long noteId, long folderId,String action) {
        startNoteActivity(c, noteId, folderId, 0L, action);
    }

    /**
     * On NoteExporter's executor, loads the stored note and compares its content with the loaded
     * note while the screen is read-only. On the first difference ever, tracked by the
     * "noteContentUpload" preference, it writes both contents between marker lines into a temp
     * file, reports the file through ServerApi.reportFailUrl and sets the preference. Failures are
     * printed.
     */
    private void backupNoteContent() {
        if(currentNote == null) return;
        NoteExporter.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final NoteBase nb = NoteExporter.loadNote(noteId);
                    if (!editable && nb != null
                            && !Utility.getSafeString(nb.noteContent).equals(currentNote.noteContent)
                            && !SPUtils.getInstance().getBoolean("noteContentUpload")) {
                        String tmpPath = StoragePaths.getTempPath() + File.separator + "notecompare_" + System.currentTimeMillis() + ".txt";
                        File file1 = new File(tmpPath);
                        FileOutputStream fos = new FileOutputStream(file1);
                        fos.write("*********NoteStart**********\n\n\n".getBytes(StandardCharsets.UTF_8));
                        fos.write(nb.noteContent.getBytes(StandardCharsets.UTF_8));
                        fos.write("\n\n\n*********NoteEnd**********\n\n\n".getBytes(StandardCharsets.UTF_8));
                        fos.write(currentNote.noteContent.getBytes(StandardCharsets.UTF_8));
                        fos.close();
                        ServerApi.getInstance().reportFailUrl(97, Utility.getAppVersion(context), tmpPath);
                        SPUtils.getInstance().put("noteContentUpload", true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Copies each shared uri into app storage on a background thread, then adds blocks on the main
     * thread. An extension of 4 or more characters, or one the path does not end with, is dropped
     * and taken from the document's display name instead. The MIME type, or the extension when the
     * type is empty, picks image (default directory), audio (audio directory) or doc (document
     * directory). Files matching none of these are still copied to the default directory but get
     * no block, and a file that fails is skipped.
     */
    private void importFiles(List<Uri> uris) {
        new ProgressDlg(context).showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                ArrayList<FileItem> fileItems = new ArrayList<>();
                for (Uri uri : uris) {
                    try {
                        String destRootPath = StoragePaths.getDefaultDir();
                        String ext = Utility.getFileExtends(uri.getPath());
                        if (ext.length() >= 4 || !uri.getPath().endsWith(ext)) {
                            ext = "";
                        }
                        FileItem fileItem = new FileItem();
                        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
                        if (Utility.isNullOrEmpty(ext)) {
                            ext = Utility.getFileExtends(documentFile.getName(), false);
                        }
                        String mimeType = documentFile.getType();
                        if (Utility.isNullOrEmpty(mimeType)) {
                            mimeType = ext;
                        }
                        mimeType = Utility.getSafeString(mimeType).toLowerCase(Locale.ROOT);
                        String dstPath = "" + System.currentTimeMillis();
                        if (mimeType.contains("image") || ext.equals("png") || ext.equals("jpg")
                                || ext.equals("jpeg") || ext.equals("bmp")) {
                            fileItem.fileType = "image";
                        } else if (mimeType.contains("audio") || ext.equals("mp3") || ext.equals("m4a")
                                || ext.equals("wav")) {
                            destRootPath = StoragePaths.getAudioDir();
                            fileItem.fileType = "audio";
                        } else if (mimeType.contains("pdf") || ext.contains("doc")
                                || ext.contains("xls") || ext.contains("ppt")) {
                            destRootPath = StoragePaths.getDocDir();
                            fileItem.fileType = "doc";
                        }
                        // The copied file is named after the current time in ms plus the
                        // extension, for example "<dir>/<millis>.jpg".
                        dstPath = destRootPath + File.separator + dstPath + "." + ext;
                        InputStream inputStream = getContentResolver().openInputStream(uri);

                        Utility.copyFile(inputStream, new File(dstPath));
                        fileItem.filePath = dstPath;
                        fileItems.add(fileItem);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return fileItems;
            }

            @Override
            public void onMainExecute(Object objResponse) {
                ArrayList<FileItem> fileItems = (ArrayList<FileItem>) objResponse;
                for (FileItem fileItem : fileItems) {
                    // Unrecognised files have no type and get no block.
                    if (fileItem.fileType == null) continue;
                    if (fileItem.fileType.equals("image")) {
                        Analytics.logEvent("EX_ENTRYNOTE_FROM_IMAGE");
                        addImageView(fileItem.filePath, true);
                    } else if (fileItem.fileType.equals("audio")) {
                        AudioItem audioItem = new AudioItem();
                        audioItem.path = fileItem.filePath;
                        addRecordItem(audioItem, -1, true);
                    } else if (fileItem.fileType.equals("doc")) {
                        // Each document suffix logs its own event, and every document type becomes
                        // a document block at the cursor.
                        if (fileItem.filePath.endsWith("pdf")) {
                            Analytics.logEvent("EX_ENTRYNOTE_FROM_PDF");
                        } else if (fileItem.filePath.endsWith("doc") || fileItem.filePath.endsWith("docx")) {
                            Analytics.logEvent("EX_ENTRYNOTE_FROM_WORD");
                        } else if (fileItem.filePath.endsWith("xls") || fileItem.filePath.endsWith("xlsx")) {
                            Analytics.logEvent("EX_ENTRYNOTE_FROM_EXCEL");
                        } else if (fileItem.filePath.endsWith("ppt") || fileItem.filePath.endsWith("pptx")) {
                            Analytics.logEvent("EX_ENTRYNOTE_FROM_PPT");
                        }
                        addPdfItem(fileItem.filePath, true);
                    }
                }
            }
        });

    }
    /**
     * Turns the container into a JSON array of objects with type and content in block order, which
     * restoreContent reads back. Text blocks store plain text plus the field's getStyle();
     * checklists and tables store their models through Gson; recordings and links store their
     * objects; images and documents store their paths; dividers store "". A second array holding
     * HTML for the text blocks goes to htmlBuilder; tables, links and dividers are left out of it.
     * Children with any other tag are skipped, and a JSON error skips only that block.
     */
    private String serializeContent(StringBuilder htmlBuilder){
        JSONArray noteArray = new JSONArray();
        JSONArray htmlArray = new JSONArray();
        for(int i=0;i<binding.llContainer.getChildCount();i++){
            View child = binding.llContainer.getChildAt(i);
            JSONObject jsonObjectContent = new JSONObject();
            try{
                jsonObjectContent.put("type", Utility.getSafeString(child.getTag()));
                if ("type_edittext".equals(child.getTag())) {
                    AREditText etContent = child.findViewById(R.id.arEditText);
                    Utility.isNullOrEmpty(etContent.getText().toString());
                    jsonObjectContent.put("content",etContent.getText().toString());
                    jsonObjectContent.put("style", etContent.getStyle());
                    noteArray.put(jsonObjectContent);

                    {
                        JSONObject htmlContent = new JSONObject();
                        htmlContent.put("type", Utility.getSafeString(child.getTag()));
                        String html = etContent.getHtml();
                        // An opaque black background colour in the HTML is rewritten as fully
                        // transparent.
                        html = html.replace("background-color:#000000","background-color:#00000000");
                        htmlContent.put("content", html);
                        htmlArray.put(htmlContent);
                    }
                }
                else if ("type_upcoming".equals(child.getTag())) {
                    RecyclerView rvEdit = (RecyclerView) child.findViewWithTag("recycleView");
                    ChecklistAdapter adapter = (ChecklistAdapter) rvEdit.getAdapter();
                    String jsonString = GsonUtils.toJson(adapter.getItems());
                    JSONArray jsonArray = new JSONArray(jsonString);
                    jsonObjectContent.put("content",jsonArray);
                    noteArray.put(jsonObjectContent);
                    htmlArray.put(jsonObjectContent);
                }

                else if ("type_record".equals(child.getTag())) {

                    View viewModel = child.findViewById(R.id.view_model);
                    AudioItem audioItem = (AudioItem)viewModel.getTag();
                    String jsonString = GsonUtils.toJson(audioItem);
                    JSONObject object = new JSONObject(jsonString);
                    jsonObjectContent.put("content", object);
                    noteArray.put(jsonObjectContent);
                    htmlArray.put(jsonObjectContent);

                }
                else if ("type_image".equals(child.getTag())) {

                    View viewModel = child.findViewById(R.id.view_model);
                    String pathImage = Utility.getSafeString(viewModel.getTag());
                    jsonObjectContent.put("content", pathImage);
                    noteArray.put(jsonObjectContent);
                    htmlArray.put(jsonObjectContent);

                }
                else if ("type_pdf".equals(child.getTag())) {

                    View viewModel = child.findViewById(R.id.ll_container);
                    String path = Utility.getSafeString(viewModel.getTag());
                    jsonObjectContent.put("content", path);
                    noteArray.put(jsonObjectContent);
                    htmlArray.put(jsonObjectContent);
                }
                else if ("type_table".equals(child.getTag())) {

                    Table table = child.findViewById(R.id.table);
                    String jsonString = GsonUtils.toJson(table.getTableModels());
                    JSONArray jsonArray = new JSONArray(jsonString);
                    jsonObjectContent.put("content",jsonArray);
                    noteArray.put(jsonObjectContent);

                }
                else if ("type_link".equals(child.getTag())) {
                    View viewModel = child.findViewById(R.id.view_model);
                    LinkModel oLinkModel = (LinkModel)viewModel.getTag();
                    String jsonString = GsonUtils.toJson(oLinkModel);
                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonObjectContent.put("content", jsonObject);
                    noteArray.put(jsonObjectContent);
                }
                else if ("type_divider".equals(child.getTag())) {
                    jsonObjectContent.put("content", "");
                    noteArray.put(jsonObjectContent);
                }
            }catch (JSONException ex){
                ex.printStackTrace();
            }
        }
        htmlBuilder.append(htmlArray.toString());
        return noteArray.toString();
    }
    /**
     * On a CPU worker thread, serialises currentNote under "APP_WIDGET_ID_<id>" for each widget id
     * stored for the note in a comma-separated preference, then updates all widgets on the main
     * thread.
     */
    private void refreshAppWidgets(){
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                String ids = SPUtils.getInstance().getString(AppConstants.NOTE_WIDGET_IDS_PREFIX+currentNote.noteId, "");
                for(String id:ids.split(",")) {
                    SerializationUtils.writeSerializable(currentNote, "APP_WIDGET_ID_" + id);
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                AppWidgetBase.updateAllWidgets(context);
            }
        });
    }

    /**
     * Files that are not PDFs open in RenbeTecActivity at once. PDFs need the native libraries:
     * once PDF_LIBS_READY is set, they are loaded from the private "libs" directory, with each
     * failure printed, and the file opens. Otherwise the zip for the device's ABI is downloaded
     * and unzipped there, the flag is set, the libraries are loaded and the user is told to open
     * the file again; the file itself is not opened on that path.
     */
    final void openDocument(String path) {
        if(!path.endsWith("pdf")){
            RenbeTecActivity.navThis(context, path);
            return;
        }
        Analytics.logEvent("NOTE_VIEW_PDF");
        if (SPUtils.getInstance().getBoolean(AppConstants.PDF_LIBS_READY, false)) {
            for (String name : nativeLibraryNames) {
                try {
                    File libPath = new File(getDir("libs", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + name);
                    System.load(libPath.getAbsolutePath());
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            RenbeTecActivity.navThis(context, path);

        }else{
            Analytics.logEvent("NOTE_VIEW_PDF_START_LOAD");
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
            loadingDialog.setProgressWithMessage(context.getString(R.string.loading_so), 0.0f);
            // Only arm64-v8a as the first supported ABI selects the 64-bit package; every other
            // device gets armeabi-v7a.
            String abi="armeabi-v7a";
            String[] abis = Build.SUPPORTED_ABIS;
            if(abis != null && abis.length >0 && abis[0].equals("arm64-v8a")){
                abi = abis[0];
            }
            String downloadPath = StoragePaths.getTempPath()+ File.separator+abi+".zip";
            String url = CacheStore.getRootPath()+"jnilibs/"+abi+".zip";
            String libSavePath = getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
            final BaseDownloadTask task = FileDownloader.getImpl().create(url);
            task.setTag(abi);
            task.setPath(downloadPath);
            task.setListener(new FileDownloadListener() {
                @Override
                protected void completed(BaseDownloadTask task) {
                    try {
                        ZipUtils.unzipFile(downloadPath, libSavePath, new ZipUtils.IOnZipCallback() {
                            @Override
                            public void onProgress(int percentage) {
                            }
                        });
                        loadingDialog.dismiss();
                        SPUtils.getInstance().put(AppConstants.PDF_LIBS_READY, true);
                        for (String name : nativeLibraryNames) {
                            try {
                                File libPath = new File(libSavePath + File.separator + name);
                                System.load(libPath.getAbsolutePath());
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                        }
                        Analytics.logEvent("NOTE_VIEW_PDF_LOAD_OK");
                        Utility.toastMakeSuccess(context,getString(R.string.now_can_view_pdf));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        loadingDialog.dismiss();
                        Utility.toastMakeError(context,getString(R.string.download_err));
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    loadingDialog.dismiss();
                    Utility.toastMakeError(context,getString(R.string.download_err));
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    loadingDialog.setProgressWithMessage(context.getString(R.string.loading_so), soFarBytes*1.0f/totalBytes*1.0f);
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }
            });
            task.start();
        }
    }

    /**
     * Opens a history copy. The "historyId" extra makes initLayout set fromHistory, and the screen
     * is started without a result.
     */
    public static void navThis(Context context, String historyId){
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra("historyId", historyId);
        context.startActivity(intent);
    }
    /**
     * Glide loads the file without memory or disk caching, sized to half the screen width for
     * IMAGE_SIZE_SMALL or the full width for IMAGE_SIZE_LARGE; one value passed to override bounds
     * both width and height. When the image is ready the menu button is aligned to it, and
     * returning false lets Glide set the drawable itself. Any other setting value loads nothing.
     */
    private void loadImage(String path, ImageView imageView, ImageView overlayView) {
        int tab = UserSettings.getDefaultTab();
        if(tab == AppConstants.IMAGE_SIZE_SMALL){
            Glide.with(context).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override((int) ((float) context.getResources().getDisplayMetrics().widthPixels * 0.5f))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            alignOverlayToImage(imageView, overlayView, resource);
                            return false;
                        }
                    })
                    .into(imageView);
        }else if(tab == AppConstants.IMAGE_SIZE_LARGE){
            Glide.with(context).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(context.getResources().getDisplayMetrics().widthPixels)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            alignOverlayToImage(imageView, overlayView, resource);
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Reads spans only at the selection start, through a zero-length query, so the buttons reflect
     * the first character of a selection. The size shows 18 when no size span is there, and the
     * first size span found wins.
     */
    private void updateStyleButtons(AREditText from) {
        binding.imgBold.setSelected(false);
        binding.imgItalic.setSelected(false);
        binding.imgUnderline.setSelected(false);
        binding.imgThrough.setSelected(false);

        int selectionStart = from.getSelectionStart();
        int selectionEnd = from.getSelectionEnd();
        StyleSpan[] styleSpans = from.getText().getSpans(selectionStart, selectionStart, StyleSpan.class);
        for(StyleSpan span:styleSpans){
            if(span.getStyle()== Typeface.BOLD){
                binding.imgBold.setSelected(true);
            }else if(span.getStyle()== Typeface.ITALIC){
                binding.imgItalic.setSelected(true);
            }
        }
        UnderlineSpan[] underlineSpans = from.getText().getSpans(selectionStart, selectionStart, UnderlineSpan.class);
        if(underlineSpans.length>0){
            binding.imgUnderline.setSelected(true);
        }
        StrikethroughSpan[] throughSpans = from.getText().getSpans(selectionStart, selectionStart, StrikethroughSpan.class);
        if(throughSpans.length>0){
            binding.imgThrough.setSelected(true);
        }
        AbsoluteSizeSpan[] sizeSpans = from.getText().getSpans(selectionStart, selectionStart, AbsoluteSizeSpan.class);
        int fontSize = 18;
        if(sizeSpans.length>0){
            fontSize = sizeSpans[0].getSize();
        }
        binding.etFontSize.setText(fontSize+"");

    }
    /**
     * Handles the content of a share intent: a single stream uri, shared text that replaces the
     * current field's text, or a list of stream uris. Both extras are then removed so the next
     * onResume does not import them again.
     */
    private void handleIntentExtras(){
        Uri stream = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        String shareText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        List<Uri> streamList = (List<Uri>)getIntent().getSerializableExtra(Intent.EXTRA_STREAM);
        if(stream!=null){
            ArrayList<Uri> uriList = new ArrayList<>();
            uriList.add(stream);
            importFiles(uriList);
        }
        if(!Utility.isNullOrEmpty(shareText)){
            contentEditor.setText(shareText);
        }
        if(streamList!=null){
            importFiles(streamList);
        }
        getIntent().removeExtra(Intent.EXTRA_STREAM);
        getIntent().removeExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Rebuilds blocks from serializeContent's array in order, always appending them at the end.
     * Stored media paths go through StoragePaths.toLocalPath, checklist rows are deselected, and
     * recordings and links that fail to parse are skipped. Any exception stops the rest of the
     * restore and is sent to Crashlytics, leaving the blocks added so far.
     */
    private void restoreContent(String content) {
        try {
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectContent=jsonArray.optJSONObject(i);
                String type = jsonObjectContent.optString("type");
                if ("type_edittext".equals(type)) {
                    addFindReplaceEditText(false, false, -1, jsonObjectContent.optString("content"), jsonObjectContent.optString("style"));
                }
                else if("type_upcoming".equals(type)){
                    JSONArray array = jsonObjectContent.optJSONArray("content");
                    ArrayList<UpcomingItem> items = GsonUtils.fromJson(array.toString()
                            , new TypeToken<ArrayList<UpcomingItem>>() {}.getType());
                    for (UpcomingItem upcomingItem : items) {
                        upcomingItem.selected = false;
                    }
                    addUpcomingBlock(items, false);
                }
                else if ("type_record".equals(type)) {
                    JSONObject object = jsonObjectContent.optJSONObject("content");
                    AudioItem audioItem = GsonUtils.fromJson(object.toString(), AudioItem.class);
                    if (audioItem != null) {
                        audioItem.path = StoragePaths.toLocalPath(audioItem.path);
                        addRecordItem(audioItem, -1, false);
                    }

                }
                else if ("type_image".equals(type)) {
                    addImageView(StoragePaths.toLocalPath(jsonObjectContent.optString("content")), false);
                }
                else if ("type_pdf".equals(type)) {
                    addPdfItem(StoragePaths.toLocalPath(jsonObjectContent.optString("content")), false);
                }
                else if ("type_table".equals(type)) {
                    ArrayList<TableModel> tableModels = GsonUtils.fromJson(jsonObjectContent.optJSONArray("content").toString()
                            , new TypeToken<ArrayList<TableModel>>() {}.getType());
                    addTableItem(tableModels, false);

                }
                else if ("type_link".equals(type)) {
                    JSONObject object = jsonObjectContent.optJSONObject("content");
                    LinkModel linkModel = GsonUtils.fromJson(object.toString(), LinkModel.class);
                    if (linkModel!=null) {
                        addLinkView(linkModel, false);

                    }
                }
                else if ("type_divider".equals(type)) {
                    addDivider(false);
                }
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The counterpart of enterEditMode. It hides the edit controls of each block type, makes the
     * title and text fields non-input, clears isModified, calls k() on every text field, refreshes
     * the undo/redo icons and clears EditState.isEditing. For history copies it also hides sharing
     * and the menus and shows Restore.
     */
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

        // TYPE_NULL together with setEnabled(false) keeps the keyboard from opening on the title.
        binding.etTitle.setInputType(InputType.TYPE_NULL);
        binding.etTitle.setEnabled(false);

        isModified = false;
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
                // The copy is saved with noteId 0, the current modification time and "(1)" added
                // to its name; backupNoteIfNeeded strips that same suffix from history names.
                if (currentNote != null) {
                    currentNote.noteName = currentNote.noteName + "(1)";
                    currentNote.noteId = 0;
                    currentNote.noteModifyDate = System.currentTimeMillis();
                    NoteDatabase.getInstance().saveEntity(currentNote);
                    Utility.toastMakeSuccess(context, getString(ultranotes.notebook.notepad.notes.R.string.note_has_restore));
                }

            });
            binding.etTitle.setHint("");
        }
    }

    /**
     * Applies a style to the whole note. It removes every colour, size, style, underline and
     * strikethrough span from each text block and lays new spans over the full text, while
     * alignment spans stay. Checklist rows take the size and colour. The title takes the font
     * colour, which is also stored in titleColor and AREditText.t0, and the title size follows the
     * font size through setTextSizeFromProgress, so 18 gives 19.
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


                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(item.backgroundColor);
                et.getText().setSpan(backgroundColorSpan, 0, et.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(item.fontSize, true);
                et.getText().setSpan(absoluteSizeSpan, 0, et.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                setTextSizeFromProgress(item.fontSize);
            } else if ("type_upcoming".equals(Utility.getSafeString(view.getTag()))) {
                RecyclerView rv = view.findViewWithTag("recycleView");
                for (UpcomingItem upcomingItem : ((ChecklistAdapter) rv.getAdapter()).getItems()) {
                    upcomingItem.textSize = item.fontSize;
                    upcomingItem.textColor = item.fontColor;
                }
                rv.getAdapter().notifyDataSetChanged();
            }

        }
        int backgroundColor = item.fontColor;
        int textSize = item.fontSize;
        titleColor = backgroundColor;
        binding.etTitle.setTextColor(backgroundColor);

        AREditText.t0 = item.fontColor;
    }

    final void loadFolders() {
        ArrayList<Folder> folders = NoteDatabase.getInstance().getFolders();
        if (folders != null) {
            contentItems.clear();
            contentItems.addAll(folders);
        }
    }

    /**
     * Resets fontStyle to the defaults (system font, size 18, black or translucent white under the
     * custom theme, no background), wires the buttons, finds the note-detail layout's date, time,
     * mood and delete views by tag, wires the "imgEdit" toggle and registers editReceiver.
     */
    @Override
    public void injectViews() {
        // On API levels 26 and 27 the content view is drawn with a software layer.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            binding.contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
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
                // The note-detail layout needs a date to show, so a missing creation date becomes
                // the current time.
                if (createDate == 0) {
                    createDate = System.currentTimeMillis();
                }
                headerView = getWindow().getDecorView().findViewWithTag("tvTime");
                titleText = getWindow().getDecorView().findViewWithTag("tvWeek");
                dateView = getWindow().getDecorView().findViewWithTag("tvDate");
                LinearLayout llTools = getWindow().getDecorView().findViewWithTag("llTools");
                coverImage = getWindow().getDecorView().findViewWithTag("imgMood");
                coverImage.setOnClickListener(view -> {
                    DialogHelper.showMoodPicker(context, lastModified, new MoodSelectCallback(NoteDetailActivity.this));
                });
                ImageView imgDelete = getWindow().getDecorView().findViewWithTag("imgDelete");
                imgDelete.setOnClickListener(view -> {
                    DialogHelper.createConfirmDialog(context, getString(ultranotes.notebook.notepad.notes.R.string.confirm_delete),
                            new NoteDetailConfirmListener(NoteDetailActivity.this));
                });

                dateView = getWindow().getDecorView().findViewWithTag("tvDate");
                dateView.setOnClickListener(view -> {
                    DialogHelper.showMonthPicker(context, createDate, new NoteDetailReminderListener(NoteDetailActivity.this));
                });

                View tvTime = getWindow().getDecorView().findViewWithTag("llTime");
                // The time picker starts at createDate's hour and minute.
                tvTime.setOnClickListener(view -> {
                    Date date = new Date(createDate);
                    DialogHelper.showSimpleTimePicker(context, date.getHours(), date.getMinutes(), new NoteDetailTimePickListener(NoteDetailActivity.this));
                });

            }
        }

        coverImage2 = getWindow().getDecorView().findViewWithTag("imgEdit");
        if (null != coverImage2){
            // The toggle saves through the save button while editing and enters edit mode
            // otherwise.
            coverImage2.setOnClickListener(view -> {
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

    /**
     * A new note, with no id and no history id, starts in edit mode with one empty text block, the
     * folder's saved style and background from UserSettings, and a database backup. An existing
     * note or history copy is loaded, its fields, tags, title, background, title style and blocks
     * are restored, and the screen goes read-only; a shortcut reopen returns straight to edit mode
     * and rebuilds the blocks. The note-detail layout then shows the date, time and weekday.
     */
    @Override
    public void loadData() {
        AppState.pendingNoteId = 0;
        ArrayList<Folder> folders = NoteDatabase.getInstance().getFolders();
        if (null != folders)
            contentItems.addAll(folders);

        // The category label shows the first folder and is then replaced by the folder whose id
        // matches noteId2.
        if (contentItems.size() > 0)
            binding.tvCategory.setText(contentItems.get(0).folderName);

        for (Folder dir : contentItems) {
            if (dir.folderId == noteId2) {
                binding.tvCategory.setText(dir.folderName);
                break;
            }
        }


        if (noteId == 0 && Utility.isNullOrEmpty(lastContent)) {
            binding.btnFloatEdit.setVisibility(View.INVISIBLE);
            editable = true;
            addEditText(true, true);
            enterEditMode();
            // The folder's saved style replaces the defaults; a zero colour or zero background
            // colour in it keeps the current value.
            NoteItem item = UserSettings.getUserData(noteId2);
            if (item != null) {
                fontStyle.fontName = item.fontName;
                fontStyle.fontSize = item.fontSize;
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
            // When auto focus is turned off, the title takes focus and the keyboard after 100 ms.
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
                // A history copy is looked up by the id held in lastContent and copied into a new
                // Note.
                NoteHistory history = NoteDatabase.getInstance().findNoteHistory(lastContent);
                if (history != null) {
                    currentNote = new Note();
                    Utility.copyEntity(history, currentNote);
                }
            } else {
                currentNote = (Note) NoteDatabase.getInstance().findById(Note.class, noteId);
            }

            if (null != currentNote) {
                // lastModified holds the note's mood value, not a time. It is what showMoodPicker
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
                    // The mood icon is looked up by the resource name "ic_mood_<mood>"; a mood
                    // with no matching resource leaves the icon as it is.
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
                        // Title matches are found case-insensitively by lower-casing both the
                        // title and the keyword.
                        Pattern pattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
                        Matcher matcher = pattern.matcher(currentNote.noteName.toLowerCase());
                        while (matcher.find()) {
                            ssb.setSpan(new BackgroundColorSpan(Color.parseColor("#ffff00")), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        binding.etTitle.setText(ssb);
                    }
                    if (currentNote.noteContent != null && currentNote.noteContent.length() > 0) {
                        SpannableStringBuilder ssb2 = new SpannableStringBuilder(currentNote.noteContent);
                        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
                        Matcher matcher1 = pattern.matcher(currentNote.noteContent);
                        while (matcher1.find()) {
                            ssb2.setSpan(new BackgroundColorSpan(Color.parseColor("#ffff00")), matcher1.start(), matcher1.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
                {

                    applyBackground(currentNote.background);
                    // The plain title is set only when no keyword highlighted it above.
                    if (keyword == null || keyword.length() == 0) {
                        binding.etTitle.setText(currentNote.noteName);
                    }

                    if (!Utility.isNullOrEmpty(currentNote.style)) {
                        try {
                            JSONObject object = new JSONObject(currentNote.style);
                            int titleColor = object.optInt("titleColor");

                            this.titleColor = titleColor;
                            // A zero titleColor leaves the title's colour and size as they are.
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
                                AREditText.t0 = backgroundColor;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Blocks are restored after the background and title, so the text style
                    // applied later reaches every field.
                    restoreContent(currentNote.noteContent);
                }

                // The typeface is applied after the blocks exist, so every restored field and
                // checklist gets it.
                applyTypeface();
                backupNoteContent();
            }
            // Every loaded note or history copy starts read-only.
            setReadOnly();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.contentView.fullScroll(View.FOCUS_UP);
                }
            }, 50);
            if (fromShortcut) {
                binding.btnFloatEdit.setVisibility(View.INVISIBLE);
                editable = true;
                enterEditMode();
                binding.llContainer.removeAllViews();
                // The shortcut reopen clears the blocks and restores them again after switching to
                // edit mode.
                restoreContent(currentNote.noteContent);
            }
        }
        if (DeviceUtils.isNoteDetailLayout()) {
            if (currentNote == null) {
                if (createDate == 0) createDate = System.currentTimeMillis();
            } else {
                createDate = currentNote.noteDate;
            }
            updateDateText();
            Date date = new Date(createDate);
            // hh:mma gives 12-hour time with the AM/PM marker, for example "09:05PM".
            SimpleDateFormat format = new SimpleDateFormat("hh:mma");
            headerView.setText(format.format(date));
            // getDay() gives 0 for Sunday through 6 for Saturday; getWeekdays() counts from 1 for
            // Sunday.
            int day = date.getDay();
            weekdayNames.put(day, new DateFormatSymbols().getWeekdays()[day + 1]);
            titleText.setText(weekdayNames.get(day));
        }
    }

    /**
     * Reads the intent: folderId into noteId2, noteId, createDate, keyword, historyId into
     * lastContent, and action. It sets the default backgrounds for the compact and tablet layouts,
     * takes the parked note id on a shortcut reopen, and inflates the binding before calling the
     * base initLayout. isModified starts true only for a new note.
     */
    @Override
    public void initLayout() {
        noteId2 = getIntent().getLongExtra("folderId", 0);
        noteId = getIntent().getLongExtra("noteId", 0);
        createDate = getIntent().getLongExtra("createDate", 0);
        keyword = getIntent().getStringExtra("keyword");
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
        // The parked note is cleared whatever path was taken, so it is used once.
        AppState.pendingNote = null;
        isModified = noteId <= 0;

        if ("appWidget".equals(getIntent().getStringExtra("from"))) {
            Analytics.logEvent("EX_ENTRYNOTE_FROM_WIDGET");
        }
        AppState.currentFolderId = noteId2;

        StatusBarUtil.setColor(this, Color.parseColor("#000000"), 1);
        if (!BaseFragmentActivity.isCustomTheme()) {
            if (!BaseFragmentActivity.isDarkTheme()) {
                // XOR flips the light status bar flag instead of setting it, so the result depends
                // on the flag's current state.
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        binding = NoteDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.initLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, with one request code per branch.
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
            if (requestCode == REQUEST_CODE_TAKE_PHOTO)
                uri = cameraUri;
            String imagePath = compressImageUri(uri);
            if (imagePath.isEmpty()) {
                Utility.toastMakeError(context, getString(R.string.oper_fail));
                return;
            }
            addImageView(imagePath, true);
            return;
        }
        if (requestCode == REQUEST_CODE_PICK_BG) {
            // A picked background image is compressed into the image directory before it is
            // applied.
            applyBackground(compressImageUri(data.getData()));
            return;
        }
        if (requestCode == AppConstants.REQUEST_CODE_CHOOSE_BG) {
            Analytics.logEvent("BG_CHANGED_FROM_GALLERY");
            ArrayList<ImageItem> arrayImages = (ArrayList<ImageItem>) data.getSerializableExtra("arrayImages");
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
        // The display name is made safe for a file name and lower-cased. When that name is taken,
        // "(n)" is inserted before every "." for n from 1 to 999 until a free name is found:
        // "report.pdf" becomes "report(1).pdf". The file is copied to that path and added as a
        // document block at the cursor.
        if (requestCode == REQUEST_CODE_IMPORT_DOC) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                DocumentFile documentFile = DocumentFile.fromSingleUri(context, data.getData());
                String nameString = toFileName(Utility.getSafeString(documentFile.getName())).toLowerCase(Locale.ROOT);

                String srcPath = StoragePaths.getDocumentDir() + File.separator + nameString;
                if (FileUtils.isFileExists(srcPath)) {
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
                DocumentFile documentFile = DocumentFile.fromSingleUri(context, data.getData());
                String nameString = toFileName(documentFile.getName());
                // Imported audio keeps its display name behind a yyyyMMddHHmmss prefix and an
                // underscore.
                File dst = new File(StoragePaths.getAudioDir() + File.separator + currentTimestamp() + "_" + nameString);
                Utility.copyFile(inputStream, dst);

                AudioItem audioItem = new AudioItem();
                audioItem.path = dst.getAbsolutePath();
                addRecordItem(audioItem, -1, true);

                Analytics.logEvent("INCERTED_NOTE_VOICE");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (requestCode == AppConstants.REQUEST_CODE_IMPORT_IMAGE) {
            ArrayList<ImageItem> arrayImages = (ArrayList<ImageItem>) data.getSerializableExtra("arrayImages");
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

        // Image blocks still showing originImagePath switch to the cropped file, and the entry in
        // imagePaths is replaced in place so the gallery order stays the same.
        if (requestCode == AppConstants.REQUEST_CROP_IMAGE || requestCode == AppConstants.REQUEST_EDIT_IMAGE) {
            if (data == null) {
                return;
            }
            String originImagePath = data.getStringExtra("originImagePath");
            String cropImagePath = data.getStringExtra("cropImagePath");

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

    /**
     * Always sets RESULT_OK and counts saves. For a saved note, calendar and category-list callers
     * only finish, while any other caller relaunches MainActivity with the note and folder ids.
     * recordSaveCount then runs, a shortcut open goes to the main screen instead of the default
     * back handling, and the shortcut flag is reset.
     */
    @Override
    public void onBackPressed() {
        if (!hasPendingChanges) {
            Analytics.logEvent("RETURN2HOME_FROM_SOFTKEY");
        }

        setResult(RESULT_OK);

        if (isSaving) {
            int count = SPUtils.getInstance().getInt(AppConstants.KEY_SAVE_COUNT, -1);
            SPUtils.getInstance().put(AppConstants.KEY_SAVE_COUNT, count + 1);
        }

        if (currentNote != null) {
            long noteId = currentNote.noteId;
            if (appContext instanceof CalendarActivity || appContext instanceof CategoryListNoteActivity) {
                finish();
            } else {
                MainActivity.launchWithIds(context, noteId, currentNote.folderId);
            }
        }
        recordSaveCount();

        if (fromShortcut) {
            MainActivity.launchMain(context);
        } else {
            super.onBackPressed();
        }
        fromShortcut = false;
    }


    @Override
    protected void onDestroy() {
        // A banner shown here triggers a new banner load for the current unit id.
        if (bannerShown) {
            GoogleAdsUtils.getInstance().loadBanner(this, GoogleAdsUtils.getInstance().getCurrentBannerUnitId());
        }
        super.onDestroy();
        // The player is stopped if it is still playing, and then released.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
        if (visualizerTimer != null) {
            visualizerTimer.cancel();
            visualizerTimer = null;
        }
        // Pairs with the registration in injectViews.
        unregisterReceiver(editReceiver);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key first dismisses contentScroller's popup, then closes search, and otherwise
        // saves an edited note that has some text before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按返回键关闭菜单
            if (contentScroller != null && contentScroller.isShowing()) {
                contentScroller.dismiss();
                return true;
            } else if (binding.llSearch.getVisibility() == View.VISIBLE) {
                binding.imgCloseSearch.callOnClick();
                return true;
            } else if (editable && !Utility.isNullOrEmpty(getFirstTextPreview())) {
                saveNote();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Silently saves an edited note that already has a row, unless the user left through a save
     * button, and exports it through NoteExporter.saveNote. The database checkpoint runs on every
     * pause.
     */
    @Override
    public void onPause() {
        super.onPause();

        Analytics.logEvent("NOTE_ONPAUSE_AUTOSAVE");
        if (currentNote != null && editable && !hasPendingChanges) {
            persistNote(true);
            NoteExporter.saveNote(currentNote);
        }
        NoteDatabase.getInstance().checkpointWal();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted calendar permission is announced with ACTION_PERMISSION_GRANTED.
        if (requestCode == AppConstants.REQUEST_CALENDAR_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent broadcast = new Intent();
            broadcast.setAction(AppConstants.ACTION_PERMISSION_GRANTED);
            sendBroadcast(broadcast);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void onNoteLoaded() {
    }

    /**
     * Runs refreshUi, imports shared content and checks the tutorial, in that order. The open ad
     * and the pending toolbar action run only when checkAndShowTutorial returns false, and the
     * action is cleared only then, so it waits for a resume without the tutorial.
     */
    @Override
    public void onResume() {
        super.onResume();
        NoteDetailActivity activity = this;
        activity.refreshUi();
        activity.handleIntentExtras();

        boolean tutorialSkipped = !checkAndShowTutorial();

        boolean isNeedStartOpenAd = SPUtils.getInstance().getBoolean(AppConstants.KEY_SHOW_OPEN_AD, false);
        if (tutorialSkipped && isNeedStartOpenAd && AppState.openAdPending) {
            GoogleAdsUtils.getInstance().showOpenAdIfAvailable(activity);
            AppState.openAdPending = false;
        }

        if (tutorialSkipped) {
            if (ACTION_TODO.equals(action)) {
                binding.toolbar.imgTodo.callOnClick();
            } else if (ACTION_DRAW.equals(action)) {
                binding.toolbar.imgDraw.callOnClick();
            } else if (ACTION_RECORD.equals(action)) {
                binding.toolbar.imgVoice.callOnClick();
            } else if (ACTION_IMAGE.equals(action)) {
                binding.toolbar.imgImage.callOnClick();
            }
            // The requested action is handled only once
            action = "";
            getIntent().removeExtra(ACTION);
        }
    }


    /**
     * Measures the saved state by marshalling it into a Parcel. Above 200 KB on low-end devices or
     * 900 KB elsewhere (204,800 or 921,600 bytes) the whole state is cleared; the binder
     * transaction buffer is about 1 MB. Shortcut reopens always clear it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Parcel parcel = Parcel.obtain();
        parcel.writeValue(outState);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        int maxSize = DeviceUtils.isLowEndDevice() ? 200 * 1024 : 900 * 1024;
        if (bytes.length > maxSize) {
            // Drop the saved state when it grows too large
            outState.clear();
        }

        if (fromShortcut) {
            outState.clear();
        }
    }

    /**
     * Holds the views of one checklist row; the same holder class also serves the add-button row
     * type.
     */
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

    /**
     * Adapter for one checklist block over a list shared with the block's add button and drag
     * helper. Changes to a row go into its UpcomingItem objects, which serializeContent reads.
     * anchorView is the block container, removed when the last row goes, and headerView is the
     * RecyclerView that each row field stores in o0.
     */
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
         * Inserts an editing row at position and stops editing on every other row. The new row
         * copies indent, colour, size and sort visibility from the row before it, so position must
         * be at least 1 when the list is not empty. Afterwards the whole list is rebound with a
         * payload, so each row's position tag is refreshed.
         */
        private void insertItemAt(int position) {
            if (items != null) {
                isModified = true;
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
            // Rows flagged isAddButton use view type 1, which inflates the add-row layout.
            return items.get(position).isAddButton ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(NoteItemHolder holder, int position) {
            UpcomingItem note = items.get(position);
            if (note.isAddButton) {
                // The add row appends an editing row after all other rows stop editing.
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
                // Each bind reapplies the editable state, the row model, the list reference in o0
                // and the position tag, which the IME and remove handlers read.
                holder.containerLayout.setIsEnableGesture(editable);
                holder.containerLayout.setIncoming(note);
                holder.contentEditor.o0 = headerView;
                holder.contentEditor.setTag(position);
                AREditText.v();

                holder.contentEditor.setText(note.content);

                AREditText.u();

                Typeface typeface = Typeface.DEFAULT;
                if (fontStyle != null && !Utility.isNullOrEmpty(fontStyle.fontPath)) {
                    typeface = Typeface.createFromAsset(getAssets(), fontStyle.fontPath);
                }
                holder.contentEditor.setTypeface(typeface);

                // The remove icon shows on the row being edited and, through the focus listener
                // below, on whichever row has focus.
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
                        // The IME Next action inserts a row right after this one, using the
                        // position tag.
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            int position = Utility.getSafeInt32(v.getTag());
                            insertItemAt(position + 1);
                            return true;
                        }
                        return false;
                    }
                });
                holder.contentEditor.setOnClickListener(v -> {
                    // On tap-to-edit devices or systems, a tap in read-only mode enters edit mode
                    // and refocuses the row 100 ms later.
                    boolean tapToEdit = DeviceUtils.isTapToEditDevice() || DeviceUtils.isTapToEditSystem();
                    if((tapToEdit) && (!editable)) {
                        enterEditMode();
                        new Handler().postDelayed(new FocusRunnable(this, v), 100);
                    }
                });

                // The e_2 item is given the row's checked state and applied over the row's whole
                // text with b(...); checked rows are also grey with the checked icon.
                b0 mSpan = new com.chinalwb.are.i.c0.f.e_2(holder.contentEditor, null, null);
                mSpan.setChecked(note.checked);
                mSpan.b(holder.contentEditor.getEditableText(), 0, holder.contentEditor.getText().length());
                if (note.checked) {
                    holder.checkIcon.setImageResource(R.mipmap.ic_check_black);
                    holder.contentEditor.setTextColor(Color.GRAY);
                } else {
                    holder.checkIcon.setImageResource(R.mipmap.ic_uncheck_black);
                    holder.contentEditor.setTextColor(context.getResources().getColor(R.color.default_txt_color));
                    if (note.textColor != 0) {
                        holder.contentEditor.setTextColor(note.textColor);
                    }
                }
                holder.sortIcon.setVisibility(note.sortVisible ? View.VISIBLE : View.GONE);
                if (note.textSize > 0) {
                    holder.contentEditor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, note.textSize);
                }
                holder.checkIcon.setTag(note);
                // Ticking a row in read-only mode first switches to edit mode with a toast.
                holder.checkIcon.setOnClickListener(v -> {
                    if (!editable) {
                        Utility.toastMakeSuccess(context, getResources().getString(R.string.has_update_to_editable));
                        enterEditMode();
                    }
                    UpcomingItem i = (UpcomingItem) v.getTag();
                    i.checked = !i.checked;
                    notifyDataSetChanged();
                });

                holder.removeIcon.setTag(position);
                // Removes the row at the position tag. When the last row goes, the whole block is
                // removed and removeEmptyNextEditText runs on the block's old index.
                holder.removeIcon.setOnClickListener(v -> {
                    int position1 = Utility.getSafeInt32(v.getTag());
                    if (position1 < items.size()) {
                        items.remove(position1);
                    }
                    notifyDataSetChanged();
                    refreshView(headerView);
                    if (items.size() == 0) {
                        int index = binding.llContainer.indexOfChild(anchorView);
                        binding.llContainer.removeView(anchorView);
                        removeEmptyNextEditText(index);
                    }
                });

                // 只有新添加进来的第一个可以
                if (position == items.size() - 1 || note.editing) {
                    // The last or editing row takes focus 300 ms later only once per insert,
                    // because isModified is cleared here.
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

                // Read-only rows cannot take focus and hide their remove icon.
                if (!editable) {
                    holder.contentEditor.setFocusable(false);
                    holder.removeIcon.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onBindViewHolder(NoteItemHolder holder, int position, List<Object> payloads) {
            // The default implementation does a full bind, so payload updates rebind the whole row
            // before the position tag is set again.
            super.onBindViewHolder(holder, position, payloads);
            holder.contentEditor.setTag(position);
        }

        @Override
        public NoteItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView;
            if (viewType == 0) {
                contentView = LayoutInflater.from(context).inflate(R.layout.item_upcoming, null, false);
                contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                NoteItemHolder ret = new NoteItemHolder(contentView);
                // Holders are marked non-recyclable, so a row's view is never put back into the
                // pool for another position.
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

    private void refreshView(View anchorView) {
    }

    private void onAutoSaved() {
    }

    /**
     * Replaces the platform separator and '/' with '_' so a display name cannot reach into another
     * directory: "a/b.pdf" becomes "a_b.pdf". A null name stays null.
     */
    private static String toFileName(String displayName) {
        if (displayName == null) {
            return null;
        }
        return displayName.replace(File.separatorChar, '_').replace('/', '_');
    }
}// end class
