package com.jaltavel.v1.activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.share2.Share2;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.ImageUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.chinalwb.are.AREditText;
import com.jaltavel.binding.NoteDetailBinding;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.view.ScrollLinearLayoutManager;
import com.jaltavel.v1.view.AudioRecordView;
import com.jaltavel.v1.view.custom.AudioPlayer;
import com.jaltavel.v1.view.custom.FixedViualizeView;
import com.jaltavel.v1.view.custom.UpcomingTouchCallback;
import com.jaltavel.v1.view.table.Table;
import com.jaltavel.v1.vo.TableModel;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.UpcomingItem;
import com.jaltavel.v1.vo.AudioItem;
import com.jaltavel.v1.vo.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import ultranotes.notebook.notepad.notes.R;

public class NoteDetailActivity extends BaseActivity_v1 {
    NoteDetailBinding binding;
    long noteId2;

    FixedViualizeView activeVisualizer;
    boolean editable = false;

    AudioItem currentRecord; //当前选中的音频
    AudioRecordView contentScroller;
    TextView headerView;
    TextView dateView;
    ImageView coverImage2;
    AREditText contentEditor;

    AudioPlayer audioPlayer;

    boolean isModified = false;

    ArrayList<String> imagePaths = new ArrayList<>();

    Timer autoSaveTimer;
    boolean isPendingSave = false;
    long createDate = 0;

    NoteItem fontStyle;

    Map<Integer, String> fontSizeMap = new Hashtable<>();
    boolean adsDisabled = false;
    boolean optionFlag = false;

    /**
     * The pending flag is cleared before saving, so an edit made during the save can schedule
     * another one. The message with what = 1 is queued on the handler ahead of saveNote.
     */
    Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            NoteDetailActivity activity = NoteDetailActivity.this;
            activity.isPendingSave = false;
            Message message = activity.handler.obtainMessage();
            message.what = 1;
            NoteDetailActivity.this.handler.sendMessage(message);
            NoteDetailActivity.this.saveNote();
        }
    };

    private void showItemMenu(View view)
    {
        String path = Utility.getSafeString(view.getTag());
        String[] itemTitles = new String[]{getString(R.string.view), getString(R.string.remove),
                getString(R.string.download), getString(R.string.share)};
        // PDFs get an extra edit entry in second place, which shifts remove, download and share
        // down by one position.
        if (path.toLowerCase(Locale.ROOT).endsWith(".pdf"))
        {
            itemTitles = new String[]{getString(R.string.view), getString(R.string.edit), getString(R.string.remove),
                    getString(R.string.download), getString(R.string.share)};
        }

        com.lxj.xpopup.a_2.a_3 builder = new com.lxj.xpopup.a_2.a_3(context).g(BaseFragmentActivity.isCustomTheme()).d(view);
        builder.e(false);
        builder.a(itemTitles, null, new ItemMenuListener(this, path, view), 0, R.layout.item_menu_popup_item).H();
    }

    private void addPdfItem(String path, boolean replace)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pdf, null);
        itemView.setTag("type_pdf");

        ImageView coverImage = itemView.findViewById(R.id.img_cover);
        //不同类型文件需要加载对应的封面
        String lowerPath = path.toLowerCase(Locale.ROOT);
        // Word, Excel and PowerPoint files get their own cover; other types keep the layout's
        // default.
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

        // The name, the size and both tags all use the lower-cased path.
        String name = Utility.getLastFileName(lowerPath, false);

        TextView tvName = itemView.findViewById(R.id.tv_pdf_name);
        tvName.setText(name);

        TextView tvSize = itemView.findViewById(R.id.tv_size);
        tvSize.setText(FileUtils.getSize(lowerPath, 0).toLowerCase(Locale.ROOT));

        ImageView imgMore = itemView.findViewById(R.id.img_more);
        imgMore.setTag(lowerPath);
        imgMore.setOnClickListener(v -> {
            showItemMenu(v);
        });

        View llContainer = itemView.findViewById(R.id.ll_container);
        llContainer.setTag(lowerPath);
        llContainer.setOnClickListener(v -> {
            openDocument(Utility.getSafeString(v.getTag()));
        });

        // With replace the item is placed at the cursor; otherwise it is appended at the end.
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

    final void shareImage(String path)
    {
        // The authority must match the FileProvider declared for this package with the
        // ".fileprovider" suffix, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(path));

        grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Share2.Builder builder = new Share2.Builder(this)
                .setShareFileUri(uri)//设置分享文件的uri
                .setTitle(binding.etTitle.getText().toString())//设置分享标题
                .setContentType("image/*");//设置分享内容的类型
        Share2 share2 = builder.build();
        share2.shareBySystem();//分享
    }

    final void addRecordItem(AudioItem audioItem, int insertIndex, boolean replaceCursor)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_record, null);
        itemView.setTag("type_record");
        View viewModel = itemView.findViewById(R.id.view_model);
        viewModel.setTag(audioItem);

        FixedViualizeView visualizeView = itemView.findViewById(R.id.fixed_viualize);
        visualizeView.setTag(audioItem);
        visualizeView.setOnPositionChangedListener(new FixedViualizeView.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(float position, Object tag) {
                // Seeking happens only for the item the player currently holds, and only while it
                // plays. The position is a fraction of the duration: 0.25 of 80000 gives 20000.
                if (audioPlayer != null && audioPlayer.audioItem == tag && audioPlayer.isPlaying())
                {
                    audioPlayer.seekTo((int) (position * audioPlayer.getDuration()));
                }
            }
        });

        ImageView imgPlay = itemView.findViewById(R.id.img_play);
        imgPlay.setTag(audioItem);
        // Every record item is reset to the play icon with its selection cleared first, so at most
        // one item shows as active.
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
            // NoteDetailVisualizerTimerTask. The timer is kept in autoSaveTimer, and any timer
            // already held there is cancelled first.
            if (audioPlayer == null)
            {
                if (autoSaveTimer != null)
                {
                    autoSaveTimer.cancel();
                    autoSaveTimer = null;
                }
                autoSaveTimer = new Timer();
                autoSaveTimer.schedule(new NoteDetailVisualizerTimerTask(this), 0, 1000);

                audioPlayer = new AudioPlayer();
                try{
                    audioPlayer.setDataSource(audioitem.path);
                    audioPlayer.prepare();
                    audioPlayer.start();
                    audioPlayer.audioItem = audioitem;
                }catch (Exception e){

                }
                audioPlayer.setOnCompletionListener(new AudioCompletionListener(this, visualizeView, imgPlay));
            }
            else
            {
                // currentRecord still holds the previously played item, because it is only updated
                // at the end of this handler. The same item toggles between pause and resume; a
                // different item restarts the player with the new path.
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    audioPlayer.start();
                }
            }
            // The icon follows the player's actual state after the calls above, so a start that
            // did not take effect leaves the play icon showing.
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

        long duration = getAudioDuration(audioItem.path);
        TextView tvTime = itemView.findViewById(R.id.tv_duration);
        tvTime.setText(Utility.timeParse(duration));
        ImageView imgClear = itemView.findViewById(R.id.img_delete);
        // The whole item view is the tag, so the menu handler can reach the item's model and its
        // play button.
        imgClear.setTag(itemView);
        imgClear.setOnClickListener(click -> {
            View tag = (View) click.getTag();
            View view = tag.findViewById(R.id.view_model);
            ImageView plImg = tag.findViewById(R.id.img_play);

            AudioItem audio = (AudioItem) view.getTag();
            String audioPath = audio.path;

            com.lxj.xpopup.a_2.a_3 builder = new com.lxj.xpopup.a_2.a_3(context).g(BaseFragmentActivity.isCustomTheme()).d(click);
            builder.j(Utility.dip2px(context, 6));
            builder.e(false);
            builder.a(new String[]{getString(R.string.play_video), getString(R.string.delete), getString(R.string.download), getString(R.string.share)}, new int[0], new ImageOptionListener(this, plImg, click, audioPath), 0, R.layout.item_menu_popup_item).H();
        });
        // INVISIBLE keeps the button's space, so read-only items keep the same layout.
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

    final void focusEditText(RecyclerView listView, int pos)
    {
        // The layout manager's child count covers only the rows currently laid out, so positions
        // beyond them are skipped rather than focused.
        if (listView.getLayoutManager().getChildCount() > pos)
        {
            View child = listView.getLayoutManager().findViewByPosition(pos);
            final AREditText editText = child.findViewById(R.id.et_content);
            editText.requestFocus();
            // The keyboard is shown 100 ms after requestFocus, so the focus lands first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utility.showInput(context, editText);
                }
            }, 100);
        }
    }

    /**
     * Receives the container index at which a block should be inserted.
     */
    public interface IndexListener
    {
        public void atPosition(int index);
    }

    final void addTableItem(ArrayList<TableModel> models, boolean replace)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_table, null);
        Table table = itemView.findViewById(R.id.table);
        table.setOnClickCallback(new IOnClickCallback() {
            @Override
            public void onClick(Object data) {
                // The index is taken before the table is removed, so the empty edit text after it
                // is looked up at its original position.
                if ("removeSelf".equals(data))
                {
                    int index = binding.llContainer.indexOfChild(itemView);
                    removeEmptyNextEditText(index);
                    binding.llContainer.removeView(itemView);
                }
                else if ("editable".equals(data)) {
                    enterEditMode();
                    // Focus moves to the editor 50 ms later, after enterEditMode has run.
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
            // A new table starts as 3 by 3 empty cells with the first cell focused.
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

    final void captureNoteImage(IOnClickCallback<String> callback)
    {
        // The edit state is saved because setReadOnly turns editing off. Edit mode is restored
        // afterwards only if it was on.
        boolean _editable = editable;
        setReadOnly();
        // An empty title's hint is cleared so it does not appear in the image; the body editors'
        // hints are cleared below for the same reason.
        if (TextUtils.isEmpty(binding.etTitle.getText())) {
            binding.etTitle.setHint("");
        }
        if (DeviceUtils.isTablet()) {
            binding.llBottomWaterContainer.setVisibility(View.VISIBLE);
        }
        // The 50 ms delay lets the read-only layout settle before it is measured and drawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int viewHeight = binding.llSvContainer.getHeight();
                try {
                    // The bitmap is ARGB_8888, which uses 4 bytes per pixel, so 1080 by 5000
                    // pixels takes about 21.6 MB.
                    Bitmap viewBitmap = Bitmap.createBitmap(binding.contentLayout.getWidth(), viewHeight, Bitmap.Config.ARGB_8888);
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

                    // The file name is the current time in milliseconds with a .jpg suffix.
                    String savePath = StoragePaths.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
                    ImageUtils.save(viewBitmap, savePath, Bitmap.CompressFormat.JPEG);
                    // Drops the background that was applied for the capture.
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
     * Splits the focused editor at the cursor. The text before the cursor stays, the new block
     * goes right after it, and the text after the cursor moves below the block. For "abcdef" with
     * the cursor at 2, the editor keeps "ab" and "cdef" follows the block. When no child has
     * focus, the method returns before the listener runs, so the block is never added.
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
        // getSelectionEnd can be negative when there is no selection. Clamping to 0 moves all of
        // the text below the block.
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
            // After the insert at index + 1, the editor's former next sibling sits at index + 2.
            // If that sibling is an edit text, the tail is prepended to it; otherwise a new edit
            // text is created at that position.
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

    private void addUpcomingBlock(ArrayList<UpcomingItem> models, boolean replaceCursor)
    {
        View currentView = getCurrentFocus();
        // When focus is in an editor whose o0 is set, a row is appended to that list instead of
        // building a new block, and the method returns.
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

        isModified = true;
        // The title stops taking input while the block is built. The delayed task below restores
        // plain text input after 500 ms.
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
        ArrayList<UpcomingItem> upcomingItems = new ArrayList<>();
        // A null models list yields one empty row styled from fontStyle, taking the size only if
        // it is positive and the colour only if it is non-zero. An empty list yields no rows.
        if (models != null)
        {
            upcomingItems.addAll(models);
        }
        else
        {
            UpcomingItem uItem = new UpcomingItem();
            if (fontStyle != null) {
                if (fontStyle.fontSize > 0) {
                    uItem.fontSize = fontStyle.fontSize;
                }
                if (fontStyle.fontColor != 0) {
                    uItem.fontColor = fontStyle.fontColor;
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
        llAdd.setOnClickListener(view2 -> {

            isModified = true;

            UpcomingItem item = new UpcomingItem();
            // The new row is selected and copies bold, size, colour and reversed from the last
            // row.
            item.selected = true;

            //新增的时候设置和上一个一样的样式, 包括字体大小=字体颜色等
            if (upcomingItems.size() > 0)
            {
                UpcomingItem oldItem = upcomingItems.get(upcomingItems.size() - 1);
                item.bold = oldItem.bold;
                item.fontSize = oldItem.fontSize;
                item.fontColor = oldItem.fontColor;
                item.reversed = oldItem.reversed;
            }

            upcomingItems.add(item);
            adapter.notifyItemInserted(upcomingItems.size() - 1);

            refreshView(listView);

            // The scroll runs 100 ms later, after refreshView has been requested for the new row.
            listView.postDelayed(new NoteDetailScrollToEndTask(this, listView, upcomingItems), 100);
        });

        LinearLayout llSortUpcoming = footerView.findViewById(R.id.ll_sort_upcoming);
        llSortUpcoming.setOnClickListener(view2 -> {
            // Every row's reversed flag is flipped and its selection cleared. positive ends up as
            // the last row's value, or false for an empty list.
            boolean positive = false;
            for (UpcomingItem item : adapter.getItems()) {
                item.selected = false;
                item.reversed = !item.reversed;
                positive = item.reversed;
            }
            // sortFlag is static, so it is shared by every checklist, not only this one.
            UpcomingTouchCallback.sortFlag = positive;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footerView.findViewById(R.id.img_add).getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) footerView.findViewById(R.id.img_sort).getLayoutParams();
            int margin = Utility.dip2px(context, 18);
            // Reversed mode moves both footer icons to a 50 dp left margin; normal mode uses 18
            // dp.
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
        // On small and large screens the footer stays in the layout but with zero height.
        if (DeviceUtils.isSmallScreen() || DeviceUtils.isLargeScreen())
        {
            footerView.getLayoutParams().height = 0;
        }

        View clearView = LayoutInflater.from(context).inflate(R.layout.item_clear_upcoming, null);
        // The clear row is tagged with its list and starts hidden.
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

        if (!editable)
        {
            footerView.setVisibility(View.GONE);
        }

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
            // When the checklist lands second and the first editor is empty, that editor is
            // removed so the checklist leads the note.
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

        // In edit mode the first row gets focus and the keyboard 100 ms later.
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


}// end class
