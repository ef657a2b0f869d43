package com.jaltavel.v1.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import com.bytsh.bytshlib.callback.IOnRequestPermissionCallback;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utilcode.util.ZipUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.utility.abutils.AbDateUtil;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.i.c0.f.b_2;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.jaltavel.binding.NoteDetailBinding;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.CacheStore;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.view.AudioRecordView;
import com.jaltavel.v1.view.ProgressDialog;
import com.jaltavel.v1.view.custom.AudioPlayer;
import com.jaltavel.v1.view.custom.FixedViualizeView;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Attachment;
import com.jaltavel.v1.vo.BackgroundItem;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.FontStyle;
import com.jaltavel.v1.vo.MediaItem;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.UpcomingItem;
import com.liulishuo.filedownloader.q;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import ultranotes.notebook.notepad.notes.R;

public class NoteDetailActivity extends BaseActivity_v1 {

	class NoteTextWatcher implements TextWatcher{
		public UpcomingItem note;

		public NoteTextWatcher(UpcomingItem note) {
			this.note = note;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Copies the whole text into the item on every change.
			this.note.text = editable.toString();
		}
	}

	static Context appContext;
	static boolean fromShortcut;
	boolean isModified;
	Timer timer;
	FontStyle fontStyle;
	AREditText contentEditor;
	ProgressDialog loadingDialog;
	ImageView imgIcon;
	TextView tvTitle;
	TextView tvTime;
	TextView dateView;
	ImageView imgAction;
	FixedViualizeView visualizeView;
	Note currentNote;
	long noteId;
	long lastNoteId;
	private String keyword;
	b_2 editorHelper;
	AudioPlayer audioPlayer;
	Folder folder;
	AudioRecordView audioRecordView;
	NoteDetailBinding binding;
	Uri imageUri;
	boolean editable;
	String defaultBackground = "#FFFFFF,#FFFFFF";
	String themeColor = "#C09601";
	String highlightColor = "#FFE600";
	int viewMode = 1;
	boolean locked = false;
	boolean backgroundLoaded = false;
	ArrayList<MediaItem> mediaItems = new ArrayList<>();
	String lastBackground = "#FFFFFF,#FFFFFF";
	int keywordCount = 0;
	long remindTime = 0L;
	boolean isSaving = false;
	boolean adsDisabled = false;
	int changeStart = 0;
	ArrayList<String> imagePaths = new ArrayList<>();
	boolean isPendingSave = false;
	int pageCount = 1;
	long createDate = 0L;
	boolean autoSaveEnabled = true;
	int currentPosition = 0;

	final String[] nativeLibraryNames = {
			"libc++_shared.so",
			"libmodpng.so",
			"libmodft2.so",
			"libmodpdfium.so",
			"libjniPdfium.so"
	};

	boolean bannerShown = false;
	boolean fromHistory = false;
	String lastContent = "";
	String lastTitle = "";
	long lastModified = 0L;
	ArrayList<Attachment> attachments = new ArrayList<>();
	ArrayList<Exception> errors = new ArrayList<>();
	Map<Integer,String> fontSizeMap = new Hashtable<>();
	boolean pendingRefresh = false;
	boolean pendingScroll = false;

	BroadcastReceiver editReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ACTION_EDIT_PDF".equals(intent.getAction())){
				//START EDIT PDF FILE
				String pdfFile = intent.getStringExtra("filePath");
				BaseThisActivity.reorderPdf(NoteDetailActivity.this, pdfFile);
			}else if (AppConstants.ACTION_PDF_EDITED.equals(intent.getAction())){
				String originPdfFile = intent.getStringExtra("originFilePath");
				String pdfFile = intent.getStringExtra("filePath");
				for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
					View pdfItem = binding.llContainer.getChildAt(i);
					// Pdf blocks are matched by the path bindPdfItem stored on their inner
					// ll_container; only the first match is rebound and saved.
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
		public void handleMessage(Message msg) {
			// A text change after the autosave was queued turns any message into "hide the label",
			// so a stale save never shows or persists.
			if (isPendingSave) {
				msg.what = 3;
			}
			if (msg.what == 1) {
				// A new note with an empty title and empty body is never saved and shows no label.
				if (currentNote == null) {
					String text = getFirstTextPreview().trim();
					if (!Utility.isNullOrEmpty(binding.etTitle.getText().toString())
							|| !Utility.isNullOrEmpty(text)) {

					} else {
						return;
					}
				}
				binding.tvSaving.setVisibility(View.VISIBLE);
				// only every fifth autosave is written out
				if ((pageCount - 1) % 5 == 0) {
					Analytics.logEvent("NOTE_INPUT_REAL_SAVED");
					persistNote(true);
				}
				// Counts every what = 1 message that gets this far, whether or not it persisted.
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

	Runnable autoSaveTask = new Runnable() {
		@Override
		public void run() {
			// Cleared before sending, otherwise the handler would rewrite this what = 1 into a
			// hide.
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
			// Any typing marks a save as pending and drops an autoSaveTask queued on saveHandler,
			// so saving waits for the next scheduling.
			isPendingSave = true;
			saveHandler.removeCallbacks(autoSaveTask);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updateUndoRedoIcons();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// backgroundLoaded arms styling for one edit; applyTextStyle clears it again at the
			// end.
			if (backgroundLoaded){
				applyTextStyle();
			}
			if (!Utility.isNullOrEmpty(s.toString())) {
				onNoteLoaded();
			}
		}
	};

	private void applyTextStyle() {
		// Styles the span from where the change began up to the caret.
		int start = changeStart;
		int end = contentEditor.getSelectionEnd();
		// After a deletion changeStart can lie past the caret, so the selection start is used.
		if (start > end){
			start = contentEditor.getSelectionStart();
		}

		if (start < 0) {
			start = 0;
		}

		// An empty range, as after a pure deletion, adds no spans.
		if (start >= end){
			return;
		}

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(fontStyle.fontColor);
		// EXCLUSIVE_INCLUSIVE lets text typed right after the range inherit the style.
		contentEditor.getText().setSpan(colorSpan, start, end,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		if (fontStyle.isBold) {
			StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD);
			contentEditor.getText().setSpan(span, start, end,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			// Each bold span found is reset one character shorter and EXCLUSIVE_EXCLUSIVE so it
			// stops growing, e.g. 10..15 becomes 10..14; the same span object is reused.
			StyleSpan[] styles = contentEditor.getText().getSpans(start + 1, end, StyleSpan.class);
			for (StyleSpan content : styles) {
				if (content.getStyle() == android.graphics.Typeface.BOLD) {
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
			// No style check is needed here because the lookup is by class; every underline span
			// found is shortened the same way.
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
		if (!Utility.isNullOrEmpty(fontStyle.align)) {
			// An align value other than left, right or center falls back to ALIGN_NORMAL.
			Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
			if ("left".equals(fontStyle.align)) {
				alignment = Layout.Alignment.ALIGN_NORMAL;
			} else if ("right".equals(fontStyle.align)) {
				alignment = Layout.Alignment.ALIGN_OPPOSITE;
			} else if ("center".equals(fontStyle.align)) {
				alignment = Layout.Alignment.ALIGN_CENTER;
			}

			Layout layout = contentEditor.getLayout();
			// Before the first layout pass there is no Layout, and alignment is skipped for this
			// edit.
			if (layout != null) {
				// The alignment span starts at the beginning of the line that holds start, so the
				// whole line is aligned.
				int lineStart = layout.getLineStart(layout.getLineForOffset(start));
				AlignmentSpan span = new AlignmentSpan.Standard(alignment);
				contentEditor.getText().setSpan(span, lineStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// The second argument makes fontSize a dp value.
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
		Typeface tf = Typeface.DEFAULT;
		if (!Utility.isNullOrEmpty(fontStyle.fontPath)) {
			// fontPath is relative to the app assets; an empty path keeps Typeface.DEFAULT.
			tf = Typeface.createFromAsset(getAssets(), fontStyle.fontPath);
		}

		binding.etTitle.setTypeface(tf);
		// The title is always drawn with fake bold, whatever the font.
		binding.etTitle.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);

		for (int i = 0; i < binding.llContainer.getChildCount(); i++) {
			View editTextContainer = binding.llContainer.getChildAt(i);
			String type = Utility.getSafeString(editTextContainer.getTag());
			if ("type_edittext".equals(type)) {
				AREditText editText = editTextContainer.findViewById(R.id.arEditText);
				editText.setTypeface(tf);
			} else if ("type_upcoming".equals(type)) {
				RecyclerView recyclerView = editTextContainer.findViewWithTag("recycleView");
				// Upcoming blocks get no typeface here; their adapter is told to redraw its rows.
				RecyclerView.Adapter adapter = recyclerView.getAdapter();
				adapter.notifyDataSetChanged();
			}
		}
	}

	final void updateDateText(){
		dateView.setText(AbDateUtil.getStringByFormat(createDate, "MM/dd"));
	}

	private void backupDatabase() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String file = StoragePaths.getBackupDir() + File.separator + NoteDatabase.dbName;
				try {
					// The WAL is checkpointed first so the single copied database file holds all
					// committed pages; it runs off the main thread and failures are only logged.
					NoteDatabase.getInstance().checkpointWal();
					Utility.copyFile(getDatabasePath(NoteDatabase.dbName), new File(file));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void bindPdfItem(View pdfItem, String pdfFile) {
		String name = Utility.getLastFileName(pdfFile, false);
		TextView tvName = pdfItem.findViewById(R.id.tv_pdf_name);
		tvName.setText(name);
		TextView tvSize = pdfItem.findViewById(R.id.tv_size);
		tvSize.setText(FileUtils.getSize(pdfFile, 0).toLowerCase(Locale.ROOT));
		ImageView imgMore = pdfItem.findViewById(R.id.img_more);
		// Both tags hold the path; the edit receiver looks up blocks by the ll_container tag.
		imgMore.setTag(pdfFile);
		View m = pdfItem.findViewById(R.id.ll_container);
		m.setTag(pdfFile);
	}

	final void applyBackground(BackgroundItem item) {
		if (item.isDarkmode) {
			// The note is saved and kept in AppState before night mode is switched on, because
			// switching the default night mode can recreate the activity; this path returns before
			// the analytics event.
			SPUtils.getInstance().put(AppConstants.DARK_MODE_KEY, 1);
			fromShortcut = true;
			saveNote();
			AppState.currentNote = currentNote;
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
			// The VIP package is fetched once; after that the stored flag lets backgrounds apply
			// directly.
			boolean downloaded = SPUtils.getInstance().getBoolean(AppConstants.BACKGROUND_PACKAGE_KEY);
			if (!downloaded) {
				downloadBackgroundPackage(item);
			} else {
				applyBackgroundSetting(item);
			}
		} else {
			applyBackgroundSetting(item);
		}
		Analytics.logEvent("INCERTED_NOTE_BG_CHANGE");
	}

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
		if (contentEditor == null) {
			return;
		}
		// The inline and toolbar undo/redo icons are always set together.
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

	private ARE_ToolbarDefault createToolbar() {
		ARE_ToolbarDefault toolbar = new ARE_ToolbarDefault(context);
		com.chinalwb.are.i.c0.d_2 bulletSpanItem = new com.chinalwb.are.i.c0.c_2();
		View bulletSpanView = bulletSpanItem.d(context);
		// Both list items are added to the toolbar with their views hidden.
		bulletSpanView.setVisibility(View.GONE);
		com.chinalwb.are.i.c0.d_2 numberSpanItem = new com.chinalwb.are.i.c0.b_2();
		View  numberSpanView = numberSpanItem.d(context);
		numberSpanView.setVisibility(View.GONE);
		toolbar.a(bulletSpanItem);
		toolbar.a(numberSpanItem);
		return toolbar;
	}

	private void mergeWithPrevious(View current, int container, AREditText aEditText, View nextBox) {
		// After current is removed, the block at container - 2 is taken as the previous one; only
		// a text block is merged into.
		binding.llContainer.removeView(current);
		if (binding.llContainer.getChildCount() > container - 2) {
			View pre = binding.llContainer.getChildAt(container - 2);
			if (pre != null && "type_edittext".equals(Utility.getSafeString(pre.getTag()))) {
				AREditText preEdittext = pre.findViewById(R.id.arEditText);
				// The caret goes at the join point, e.g. a 12-character previous block puts it at
				// 12.
				int $caret = preEdittext.length();
				preEdittext.append(aEditText.getText());
				binding.llContainer.removeView(nextBox);
				bindEditText(preEdittext);
				// Selection and focus are delayed 50 ms so they run after the view removals.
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
		AREditText pre = null;
		boolean hasPre = false;
		if (index > 0) {
			View preBox = binding.llContainer.getChildAt(index - 1);
			if ("type_edittext".equals(Utility.getSafeString(preBox.getTag()))) {
				pre = preBox.findViewById(R.id.arEditText);
				hasPre = true;
			}
		}
		// Only when the previous block is text and the next one is an empty text block is the next
		// one removed and the previous one rebound.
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

	final void showConfirmDialog(View.OnClickListener listener, int hint) {
		new AlertDialog.Builder(context).setMessage(hint).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// The listener always receives a null view.
				listener.onClick(null);
			}
		}).show();
	}

	private void downloadBackgroundPackage(final BackgroundItem item) {
		loadingDialog = new ProgressDialog(context);
		// The dialog is still created when finishing, but only shown otherwise.
		if (!isFinishing()) {
			loadingDialog.show();
			loadingDialog.setProgressWithMessage(getResources().getString(R.string.download_background_package), 0.0f);
		}

		String des = StoragePaths.getBackgroundDir() + File.separator + "background_230101.zip";

		String source = CacheStore.getDir() +"tidynotes/"+"background_230101.zip";

		final String unzipDir = StoragePaths.getUnzipDir();
		final String zipPath = des;
		com.liulishuo.filedownloader.a_2 task = q.d()
				.c(source);
		task.f(des);
		task.L(new com.liulishuo.filedownloader.i_2() {
			@Override
			protected void b(com.liulishuo.filedownloader.a_2 task) {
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
					// The flag is set only after unzipping succeeds, so a failed unzip means a new
					// download next time.
					SPUtils.getInstance().put(AppConstants.BACKGROUND_PACKAGE_KEY, true);
					applyBackgroundSetting(item);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void h(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {

				// Fraction of bytes received, e.g. 512 of 2048 gives 0.25; float division by a
				// zero total gives NaN or Infinity, not an exception.
				loadingDialog.setProgressWithMessage(getResources().
						getString(R.string.download_background_package), soFarBytes * 1.0f / totalBytes * 1.0f);
			}

			@Override
			protected void k(com.liulishuo.filedownloader.a_2 task) {

			}

			@Override
			protected void f(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {

			}

			@Override
			protected void g(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {

			}

			@Override
			protected void d(com.liulishuo.filedownloader.a_2 task, Throwable e) {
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
}
