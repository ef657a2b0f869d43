package com.jaltavel.v1.activity;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.i.c0.b_2;
import com.chinalwb.are.i.c0.c_2;
import com.chinalwb.are.i.c0.d_2;
import com.jaltavel.binding.NoteDetailBinding;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.BackgroundItem;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.Attachment;
import com.lxj.xpopup.a_2.a_3;
import com.lxj.xpopup.impl.AttachListPopupView;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import ultranotes.notebook.notepad.notes.R;

public class NoteDetailActivity extends BaseActivity_v1 {

    boolean locked;
    NoteItem fontStyle;
    AREditText contentEditor;
    Note currentNote;
    long noteId2;
    NoteDetailBinding binding;
    boolean favorite;
    String defaultBackground = "#FFFFFF,#FFFFFF";

    int currentMatchIndex = 1;

    boolean editable = false;
    ArrayList<Folder> folders = new ArrayList<>();
    String background = "#FFFFFF,#FFFFFF";
    int fontSize = 0;
    ArrayList<String> imagePaths = new ArrayList<>();

    boolean hasPendingChanges = false;
    String lastContent = "";
    ArrayList<Attachment> attachments = new ArrayList<>();
    boolean contentChanged = false;

    // 触发一次自动保存
    Runnable autoSaveRunnable = new Runnable() {
        @Override
        public void run() {
            NoteDetailActivity activity = NoteDetailActivity.this;
            activity.isPendingSave = false;
            Message message = activity.saveHandler.obtainMessage();
            message.what = 1;
            NoteDetailActivity.this.saveHandler.sendMessage(message);
            NoteDetailActivity.this.onAutoSaveTick();
        }
    };

    private void bindClickListeners() {
        // hasPendingChanges is set before saving. The screen is left only when saveNote() returns
        // true, so a failed save keeps the user on the note. In read-only mode it simply goes
        // back.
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
        if (DeviceUtils.isLiteMenuStyle() || DeviceUtils.isCompactMenuStyle() || DeviceUtils.isStayOnSaveStyle()) {
            // This listener exists only in the lite, compact and stay-on-save styles. In those
            // styles a successful save keeps the screen open, shows a toast and switches to
            // read-only.
            binding.tvSave.setOnClickListener(v -> {
                hasPendingChanges = true;
                Analytics.logEvent("RETURN2HOME_FROM_SAVEBUTTON");
                if (editable) {
                    Utility.hiddenInput(context, v);
                    if (saveNote()) {
                        if (DeviceUtils.isLiteMenuStyle() || DeviceUtils.isCompactMenuStyle() || DeviceUtils.isStayOnSaveStyle()) {
                            Utility.toastMakeSuccess( context,getString(R.string.has_saved));
                            setReadOnly();
                            // The banner ad is shown only in the stay-on-save style.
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
        // The toolbar undo and redo buttons delegate here, so the icon state is refreshed after
        // every editor call.
        binding.imgUndo.setOnClickListener(v -> {
            contentEditor.w();
            updateUndoRedoIcons();
        });
        binding.imgRedo.setOnClickListener(v -> {
            contentEditor.q();
            updateUndoRedoIcons();
        });
        binding.llCategory.setOnClickListener(v -> {
            // Menu entries follow the order of folders, so the selected position is also the
            // folder index. With no folders the popup has no entries. An empty icon array means
            // entries have no icons.
            int size = folders.size();
            String[] strings = new String[size];
            for (int i = 0; i < size; i++) {
                strings[i] = folders.get(i).folderName;
            }
            a_3 builder = new a_3(context);
            builder.g(BaseFragmentActivity.isCustomTheme());
            builder.d(binding.llCategory);
            builder.j(Utility.dip2px(context, 6.0f));
            builder.e(Boolean.FALSE);
            builder.a(strings, new int[0], new NoteDetailFolderSelectListener(this), 0, R.layout.item_menu_popup_item).H();
        });
        binding.imgShare.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_SHARE_CLICK");
            DialogHelper.showShareDialog(context, new NoteDetailShareListener( this));
        });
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
            // A positive fontSize selects the unpin entry, and zero or less selects pin.
            if (fontSize > 0) {
                topTitle = getString(R.string.unpin);
                topIcon = R.mipmap.ic_menu_unpin;
            }
            // menuoptions[i] pairs with icons[i] in every style, so any entry added or removed
            // must change both arrays at the same position. The defaults have 9 entries.
            String[] menuoptions = {getString(R.string.share), getString(R.string.add_to_home_screen), topTitle, cancelFavorTitle, lockTitle, getString(R.string.copy_note), getString(R.string.note_search), getString(R.string.history_note), getString(R.string.delete)};
            int[] icons = new int[]{R.mipmap.ic_share_gray, R.mipmap.ic_add_to_desktop, topIcon, cancelFavorIcon, lockIcon, R.mipmap.ic_copy_note, R.mipmap.ic_note_search, R.mipmap.ic_note_history, R.mipmap.ic_delete_gray};
            int y = 0;
            // Full style has 11 entries with category and tag. Lite has 6 and drops favorite.
            // Compact has 8, drops share, and offsets the popup by 2dp.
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
            a_3 builder = new a_3(context);
            builder.g(BaseFragmentActivity.isCustomTheme());
            builder.d(v);
            builder.j(y);
            builder.e(Boolean.FALSE);
            // The listener gets the current toggle titles, so it can tell which state each toggle
            // entry showed.
            AttachListPopupView menu = (AttachListPopupView) builder.a(menuoptions, icons,
                            new NoteMoreMenuListener( this,topTitle,cancelFavorTitle,lockTitle),
                            0, R.layout.item_menu_popup_item)
                    .H();
            // Only the shorter lite and compact menus get the scroll listener, which is given the
            // entry count.
            if (DeviceUtils.isLiteMenuStyle() || DeviceUtils.isCompactMenuStyle()) {
                RecyclerView recyclerView = (RecyclerView) menu.findViewById(R.id.recyclerView);
                recyclerView.setOnScrollChangeListener(new ScrollHighlightListener( this,recyclerView,length));
            }
        });

        binding.imgEditTime.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_REMIND_CLICK");
            // With no saved note, a temporary Note is built from the editor text, with created and
            // modified times both set to now. It is only passed to the dialog here.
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
            DialogHelper.showTagSheet(context, 0L, "____tag_tag_add_note_^&%0001____!", 2, new TagAddedCallback( this));
        });
        binding.imgEditInfo.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_INFO_CLICK");
            Note note = currentNote;
            if (currentNote == null) {
                note = new Note();
                note.noteContent = binding.arEditText.getText().toString();
                note.noteModifyDate = note.noteDate = new Date().getTime();
            }
            // The keyboard is hidden before the info popup opens over the decor view.
            Utility.hiddenInput(context, contentEditor);
            DialogHelper.showNoteInfo(context, getWindow().getDecorView(), note);
        });

        binding.imgCloseTool.setOnClickListener(v -> {
            Analytics.logEvent("NOTE_EDIT_CLICK_CLOSEICON");
            // The tool container slides right until only 50dp stays visible for the unfold button.
            // For example, a 1080px wide screen at density 3 gives 1080 - 150 = 930px.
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
            // Reverses the collapse exactly, from the same end offset back to 1dp over the same
            // 400ms.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(binding.toolbar.toolContainer, "translationX", new float[]{screenWidth, Utility.dip2px(context, 1.0F)});
            animatorX.setDuration(400L);
            animatorX.setInterpolator(new LinearInterpolator());
            animatorX.addListener(new ExpandAnimatorListener( this));
            animatorX.start();
        });

        binding.mainContent.setOnClickListener(v -> {
            // When the editor is already focused and editable, focus is cleared and taken back,
            // and the title field is unfocused. The keyboard is then shown after 100ms, which also
            // makes a tap below the text reopen the keyboard.
            if (contentEditor != null && contentEditor.hasFocus() && editable) {
                contentEditor.clearFocus();
                binding.etTitle.clearFocus();
                contentEditor.requestFocus();
                new Handler().postDelayed(new ShowInputRunnable(this), 100L);
                return;
            }
            // Only the compact and stay-on-save styles enter edit mode from a tap. Focus is
            // requested 80ms later.
            if (DeviceUtils.isCompactMenuStyle() || DeviceUtils.isStayOnSaveStyle()) {
                enterEditMode();
                new Handler().postDelayed(new NoteDetailFocusRunnable( this), 80L);
            }
        });
        // Taps on the outer container behave like taps on the content area.
        binding.llContainer.setOnClickListener(v -> binding.mainContent.callOnClick());

        //开启编辑
        binding.btnFloatEdit.setOnClickListener(v -> enterEditMode());
        //第一次
        if (!SPUtils.getInstance().getBoolean(AppConstants.KEY_EXTRAS_TIP_SHOWN, false)) {
            // Each badge stays visible until its tool is tapped once, which stores the matching
            // preference flag.
            binding.toolbar.extrasBadge.setVisibility(View.VISIBLE);
        }
        if (!SPUtils.getInstance().getBoolean(AppConstants.KEY_BACKGROUND_TIP_SHOWN, false)) {
            binding.toolbar.backgroundBadge.setVisibility(View.VISIBLE);
        }
        if (DeviceUtils.isCompactMenuStyle()) {
            binding.toolbar.imgBackground.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }
        if (BaseFragmentActivity.isCustomTheme()) {
            ColorStateList list = DialogHelper.getIconTintList();
            binding.toolbar.imgExtras.setImageTintList(list);
            binding.toolbar.imgText.setImageTintList(list);
            binding.toolbar.imgNumList.setImageTintList(list);
            binding.toolbar.imgBulletList.setImageTintList(list);
            binding.toolbar.imgTodo.setImageTintList(list);
            binding.toolbar.imgImage.setImageTintList(list);
            binding.toolbar.imgBackground.setImageTintList(list);
            binding.toolbar.imgHideKeyboard.setImageTintList(list);
        }
        binding.toolbar.imgExtras.setOnClickListener(v -> {
            binding.toolbar.extrasBadge.setVisibility(View.INVISIBLE);
            SPUtils.getInstance().put(AppConstants.KEY_EXTRAS_TIP_SHOWN, true);
            Utility.hiddenInput(context, binding.arEditText);
            DialogHelper.showExtrasPopup(context, getWindow().getDecorView(), new NoteDetailSelectCallback( this));
        });
        binding.toolbar.imgText.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_TEXT_CLICK");
            Utility.hiddenInput(context, binding.arEditText);
            // The folder is reloaded from the database for noteId2 each time, so the dialog sees
            // the current value.
            fontStyle.folder = NoteDatabase.getInstance().getNoteFolder(noteId2);
            DialogHelper.showTextStyleDialog(context, getWindow().getDecorView(), fontStyle, new NoteDetailItemCallback(this));
        });

        binding.toolbar.imgTodo.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_TODO_CLICK");
            // The guide defaults to shown and appears only once, because the flag is cleared right
            // after. The to-do block is inserted either way.
            if (SPUtils.getInstance().getBoolean(AppConstants.KEY_SHOW_TODO_GUIDE, true)) {
                DialogHelper.showTodoGuide(context, new UpcomingListRefreshCallback( this));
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
        binding.toolbar.imgImage.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_IMAGE_CLICK");
            Utility.hiddenInput(context, binding.arEditText);
            requestStoragePermission(new NoteDetailImagePermissionCallback(NoteDetailActivity.this));

        });
        binding.toolbar.imgEmoji.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_EMOJI_CLICK");
            Utility.hiddenInput(context, v);
            DialogHelper.showEmojiPanel(context, getWindow().getDecorView(), getSupportFragmentManager(), new EmojiSelectCallback( this));
        });
        binding.toolbar.imgBackground.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_BACK_CLICK");
            Utility.hiddenInput(context, v);
            binding.toolbar.backgroundBadge.setVisibility(View.INVISIBLE);
            SPUtils.getInstance().put(AppConstants.KEY_BACKGROUND_TIP_SHOWN, true);
            DialogHelper.showBackgroundPicker(context, getSupportFragmentManager(), new BackgroundSelectCallback(this));
        });
        binding.toolbar.imgPdf.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_PDF_CLICK");
            Utility.hiddenInput(context, v);
            DialogHelper.showPdfDialog(context, getWindow().getDecorView(), new PdfExportCallback( this));
        });
        binding.toolbar.imgNumList.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_NUM_CLICK");
            AREditText.u();
            // A negative selection means no cursor position, so nothing is inserted and an error
            // toast is shown.
            if (contentEditor.getSelectionEnd() >= 0 && contentEditor.getSelectionStart() >= 0) {
                if (contentEditor.getToolbar() != null) {
                    // Clicks the view of the first tool item that is a c_2. If none exists,
                    // nothing is clicked, but the event is still logged.
                    Iterator<d_2> iterator = contentEditor.getToolbar().getToolItems().iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            d_2 iToolItem = iterator.next();
                            if (iToolItem instanceof c_2) {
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
                Utility.toastMakeError(context, "请先点击要插入的位置");
            }
        });
        binding.toolbar.imgBulletList.setOnClickListener(v -> {
            Analytics.logEvent("NOTEEDIT_DOT_CLICK");
            AREditText.u();
            if (contentEditor.getSelectionEnd() >= 0 && contentEditor.getSelectionStart() >= 0) {
                if (contentEditor.getToolbar() != null) {
                    // Same as the numbered list, but for the first tool item that is a b_2.
                    Iterator<d_2> iterator = contentEditor.getToolbar().getToolItems().iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            d_2 iToolItem = iterator.next();
                            if (iToolItem instanceof b_2) {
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
        binding.toolbar.imgToolUndo.setOnClickListener(v -> binding.imgUndo.callOnClick());
        binding.toolbar.imgToolRedo.setOnClickListener(v -> binding.imgRedo.callOnClick());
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
                // Highlights are cleared first, so a blank query leaves nothing highlighted. The
                // count label is reset only for a non-blank query.
                clearHighlights();
                if (Utility.isNullOrEmpty(s.toString().trim())) return;
                binding.tvSearchCount.setText("");
                highlightMatches(s.toString());
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default editor action run.
                return false;
            }
        });
        binding.imgCloseSearch.setOnClickListener(v -> {
            binding.rlTitleContainer.setVisibility(View.VISIBLE);
            binding.llSearch.setVisibility(View.GONE);
            // Emptying the search text also fires afterTextChanged, which clears highlights again.
            binding.etSearch.setText("");
            clearHighlights();
            new Handler().postDelayed(new SearchClosedRunnable(this), 20L);
        });
        binding.imgSearchPre.setOnClickListener(v -> {
            // Stepping back stops at the first match and does not wrap.
            if (currentMatchIndex == 0) return;
            currentMatchIndex--;
            highlightCurrentMatch();
        });

        binding.imgSearchNext.setOnClickListener(v -> {
            // Stepping forward past the last match wraps to index 0. The match count is taken from
            // attachments.size().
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
        // The background string takes one of three forms. A path under the custom background dir
        // or the image path is decoded from a file. A value starting with "#" is a color pair.
        // Anything else is read as an asset name.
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
            // The custom theme replaces the default white pair with its dark pair. Other colors
            // are used as given.
            if (BaseFragmentActivity.isCustomTheme() && defaultBackground.equals(bgColor)) bgColor = "#111622,#111622";
            container.setBackground(BackgroundItem.getGradientDrawable(bgColor));
            return;
        }
        // Unknown or missing asset names leave the container background unchanged.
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

}
