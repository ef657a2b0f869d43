package com.jaltavel.v1.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import com.bytsh.bytshlib.utility.Utility;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.c_2;
import com.jaltavel.binding.NoteDetailBinding;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.BackgroundItem;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.UpcomingItem;

import java.io.File;
import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

public class NoteDetailActivity extends BaseActivity_v1 {
    NoteItem fontStyle;

    AREditText contentEditor; // the current focused Edit

    long noteId2;

    Note currentNote;

    NoteDetailBinding binding;

    String defaultBackground = "#FFFFFF,#FFFFFF";

    boolean editable = false;

    boolean backgroundLoaded = false;
    String background = "#FFFFFF,#FFFFFF";
    int fontSize = 0;

    int changeStart = 0;

    ArrayList<String> imagePaths = new ArrayList<String>();


    boolean hasPendingChanges = false;
    boolean fromHistory = false;
    String lastContent = "";
    long lastModified = 0;

    /**
     * Clears the pending flag before posting so a later edit can schedule a new save. Message 1 is
     * only queued to saveHandler, so onAutoSaved runs before the save itself is handled.
     */
    Runnable autoSaveTask = new Runnable() {
        @Override
        public void run () {
            isPendingSave = false;
            Message msg = saveHandler.obtainMessage();
            msg.what = 1;
            saveHandler.sendMessage(msg);
            onAutoSaved();
        }
    };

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
            // Mirrors the whole editor text into note.content after every change.
            note.content = s.toString();
        }
    }

    private void bindEditText(final AREditText edittext){
        this.contentEditor = edittext;

        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Whichever editor gains focus becomes contentEditor. The style, font size, text
                // and format controls are rebound to it so toolbar actions target that block.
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

        edittext.setOnClickListener(v->{
            if (contentEditor.length()==0) {
                AREditText.v();
                contentEditor.setText("");
                AREditText.v();
                int index  = contentEditor.getSelectionEnd();
                // getSelectionEnd can be -1 when there is no selection, so it is clamped before
                // setSelection.
                if (index<0) index = 0;
                contentEditor.setSelection(index);
                contentEditor.requestFocus();
            }

            // On tablets and large screens a tap enters edit mode first. The keyboard is shown 50
            // ms later so that the mode change applies before it.
            if ((DeviceUtils.isTablet() || DeviceUtils.isLargeScreen()) && !editable) {
                enterEditMode();
                new Handler().postDelayed(new NoteDetailShowKeyboardTask(this), 50);  // delay
            }
        });

        edittext.addTextChangedListener(new TextWatcher () {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the pending change starts, for use outside this watcher.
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
                // Acts only on backspace with a collapsed caret at offset 0. It always returns
                // false, so the key still gets its default handling whatever the dialog does.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)  
                        && (event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {  
                    final AREditText edittext = (AREditText) v; 

                    // check index
                    if (edittext.getSelectionStart() != 0) return false;
                    if (edittext.getSelectionEnd() !=edittext.getSelectionStart()) return false; 

                    // check image
                    final View parentView = (View) edittext.getParent();
                    // The row index in llContainer decides the neighbour. Index 0 has no preceding
                    // block, so nothing is offered.
                    final int index = binding.llContainer.indexOfChild(parentView);
                    if (index > 0) {
                        View pre = binding.llContainer.getChildAt(index-1);
                        if (pre == null) return false;

                        final View previousView = pre;
                        String tag = Utility.getSafeString(previousView.getTag());
                        if ("type_image".equals(tag)) {
                            showConfirmDialog(new View.OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    // remove view
                                    binding.llContainer.removeView(previousView);

                                    // After the image row is removed, this editor's row moves from
                                    // index to index-1, and the block before the image sits at
                                    // index-2. For example, with the editor at 3 and the image at
                                    // 2, the merge target is at 1. With index 1, getChildAt(-1)
                                    // returns null, so the image is removed and nothing is merged.
                                    if (binding.llContainer.getChildCount() > (index - 2)) {
                                        View prepre = binding.llContainer.getChildAt(index-2);

                                        if (prepre != null) {
                                            String prepreTag = Utility.getSafeString(prepre.getTag());

                                            if ("type_edittext".equals(prepreTag)) {
                                                // merge to prepre
                                                final AREditText nextAREditText = (AREditText) prepre.findViewById(R.id.arEditText);
                                                // The length is taken before appending so the caret
                                                // lands at the join point. For example, "abc" plus
                                                // "de" puts the caret at 3.
                                                int length = nextAREditText.length();
                                                nextAREditText.append(edittext.getText());
                                                // The emptied row is dropped only after its text has
                                                // moved, and the merged editor then becomes the
                                                // bound, current one.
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

        // Focus is requested 50 ms later, after the view is attached.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                contentEditor.requestFocus();
            }
        }, 50L);
    }

    //Note排版相关
    final void applyNote(NoteItem textStyleItem){
        this.fontStyle = textStyleItem;

        // backgroundLoaded is set when there is no note, its style is empty, or the style holds a
        // titleColor of 0.
        if(this.currentNote==null || Utility.isNullOrEmpty(this.currentNote.style) || this.currentNote.style.contains("{\"titleColor\":0"))
            backgroundLoaded = true;

        if("center".equals(textStyleItem.align)){
            // Centre alignment is applied by simulating a click on the align button.
            binding.imgAlignCenter.callOnClick();
        }

        applyTypeface ();
    }

    private void applyBackground(String path) {
        // This built-in entry maps to the theme default in a custom theme, and to the white pair
        // otherwise.
        if("background/hot/bg_00.png".equals(path)) {
            if (BaseFragmentActivity.isCustomTheme()) {
                path = defaultBackground;
            } else {
                path = "#FFFFFF,#FFFFFF";
            }
        }
        // The path is stored on the field, the note and AppState before drawing. An empty path or
        // a failed decode still leaves it recorded.
        background = path;

        if (currentNote != null) {
            currentNote.background = path;
        }
        AppState.currentBackground = background;

        if(!Utility.isNullOrEmpty(path))
        {
            binding.rlTitleContainer.setBackgroundColor(Color.TRANSPARENT);

            // Branch order matters. Downloaded images are tiled, "#" values are colour pairs,
            // built-in images are drawn untiled, and anything else is opened as an asset.
            if(path.contains(StoragePaths.getDownloadedBackgroundDir()))
            {
                // Decodes from the field because the local Bitmap shadows it.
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
                // In a custom theme the default pair is swapped for a dark gradient. The title
                // tint below applies only to the default on non-tablets.
                if(BaseFragmentActivity.isCustomTheme() && defaultBackground.equals(path))
                    gradient = "#111622,#111622";
                binding.mainContent.setBackground(BackgroundItem.getGradientDrawable(gradient));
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
                // Asset load failures are swallowed, leaving the previous background in place.
                try {
                    AssetManager mngr = getAssets();
                    Drawable mBitmapDrawable = new BitmapDrawable(getResources(), mngr.open(path));
                    binding.mainContent.setBackground(mBitmapDrawable);
                } catch (Exception e) {
                }
            }
        }
    }

    private void bindFontSizeControls(){
        binding.imgReduce.setOnClickListener((v)->{
            int size = Utility.getSafeInt32(binding.etFontSize.getText());
            size--;

            // Reducing stops at 4. For example, 4 goes to 3 and is clamped back to 4.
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

    private void applyBackgroundSetting (BackgroundItem item){
        String applyItem = item.path;
        // VIP items resolve under the built-in background directory. The database receives the raw
        // item.path.
        applyItem = item.isVip?StoragePaths.getBuiltinBackgroundDir()+File.separator+item.path:applyItem;
        applyBackground(applyItem);

        if(item.isApplyAll)
        {
            // For apply-all, the raw path is saved and a broadcast is sent so other screens can
            // refresh their background.
            NoteDatabase.getInstance().setNoteBackground(noteId2, item.path);
            UserSettings.setUserName(noteId2, item.path);

            Intent in = new Intent();
            in.setAction(AppConstants.BACKGROUND_CHANGED_ACTION);
            sendBroadcast(in);
        }
    }
}
