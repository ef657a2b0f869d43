/*
 * Shows the notes of one folder, passed in as a serialized extra, inside a NoteListFragment, and
 * adds a menu for multi-select and sort order. Choosing select swaps the navbar for a selection
 * bar and sets the static NoteListFragment.selectionMode; that bar's back, delete and select-all
 * buttons work on the fragment's selected notes. Sorting stores the chosen code in SPUtils under
 * KEY_SORT_ORDER, reloads this list and broadcasts ACTION_SORT_CHANGED. bindListeners needs the
 * folder that initLayout reads from the intent, both for the title and for creating the fragment.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.ActivityCategoryListNoteBinding;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

/**
 * 单分类下笔记列表界面
 */
public class CategoryListNoteActivity extends BaseFragmentActivity {
    /**
     * Read from the "folder" extra in initLayout; bindListeners reads its name straight away.
     */
    Folder folder;
    /**
     * Keeps the first onResume from reloading, so the list is reloaded only when coming back from
     * another screen.
     */
    boolean firstResume = true;
    NoteListFragment noteListFragment;
    ActivityCategoryListNoteBinding binding;

    public static void start(Context context, Folder c) {
        Intent intent = new Intent(context, CategoryListNoteActivity.class);
        intent.putExtra("folder", c);
        context.startActivity(intent);
    }

    /**
     * 显示分类中的更多菜单，如排序、多选
     */
    private void showMoreMenu() {
        // 选择和排序
        String[] moreMenuArray = {
                getString(R.string.select),
                getString(R.string.sort)
        };

        // Same order as the labels above, so each icon sits next to its label.
        int[] moreIconArray = {
                R.mipmap.ic_more_select,
                R.mipmap.ic_more_sort
        };

        XPopup.Builder builder = new XPopup.Builder(context);
        builder.isDarkTheme(BaseFragmentActivity.isCustomTheme());
        builder.atView(binding.imageCommonRight);
        builder.offsetY(Utility.dip2px(context, 6));
        builder.hasShadowBg(false);
        builder.asAttachList(
                        moreMenuArray,
                        moreIconArray,
                        new OnSelectListener() { // 更多菜单回调
                            @Override
                            public void onSelect(int position, String text) {
                                // The choice is matched by label text rather than position,
                                // comparing against the same string resources used to build the
                                // menu.
                                if (text.equals(MyApplication.getAppContext().getString(R.string.select))) { // 选择
                                    binding.selectContainer.setVisibility(View.VISIBLE);
                                    binding.navbarContainer.setVisibility(View.GONE);

                                    // The count is reset to 0; selectionMode is static, so it is
                                    // shared by every NoteListFragment and stays set until the
                                    // selection back button clears it.
                                    updateSelectedCount(0);
                                    NoteListFragment.selectionMode = true;
                                }
                                // 排序文档
                                else if (text.equals(MyApplication.getAppContext().getString(R.string.sort))) {
                                    DialogHelper.showSortOrder(context, new IOnClickCallback() {
                                        @Override
                                        public void onClick(Object result) {
                                            String sortCode = Utility.getSafeString(result);
                                            // The code is saved before the reload and the
                                            // broadcast, so it is already stored when they run.
                                            SPUtils.getInstance().put(AppConstants.KEY_SORT_ORDER, sortCode);
                                            if (noteListFragment != null) {
                                                noteListFragment.loadNotes();
                                            }

                                            Intent intent = new Intent();
                                            intent.setAction(AppConstants.ACTION_SORT_CHANGED);
                                            sendBroadcast(intent);
                                        }
                                    });
                                }
                            }
                        },
                        0,
                        R.layout.item_menu_popup_item)
                .show();
    }

    public void updateSelectedCount(int count) {
        // The number comes first and is joined directly to the has_select text, so 3 selected
        // notes show as "3" followed by that text.
        binding.checkTitle.setText(count + getString(R.string.has_select));
    }

    @Override
    public void bindListeners() {
        setTitleText(folder.folderName);

        // 列表
        noteListFragment = (NoteListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (noteListFragment == null) {
            noteListFragment = NoteListFragment.newInstance(folder);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, noteListFragment);
            transaction.commit();
        }

        // 创建菜单并添加ICON按钮
        showRightIconButton(R.mipmap.ic_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu();
            }
        });

        // 多选：返回按钮
        binding.imageBack.setOnClickListener(view -> {
            // Leaves selection mode: clears the static flag and the fragment's selection, brings
            // the navbar back and resets the count.
            NoteListFragment.selectionMode = false;
            noteListFragment.setSelectionActive(false);
            binding.selectContainer.setVisibility(View.GONE);
            binding.navbarContainer.setVisibility(View.VISIBLE);
            updateSelectedCount(0);
        });

        // 多选：删除按钮
        binding.imageDelete.setOnClickListener(view -> {
            NoteListFragment fragment = noteListFragment;
            if (fragment == null) return;

            ArrayList<Note> selectedNotes = fragment.getSelectedNotes();
            // An empty selection shows an error instead of the confirm dialog; otherwise the notes
            // are deleted by DeleteSelectedNotesCallback only after the user confirms.
            if (selectedNotes.size() == 0) {
                Utility.toastMakeError(context, getString(R.string.no_select_notes));
                return;
            }

            DialogHelper.createConfirmDialog(context, getString(R.string.confirm_delete), new DeleteSelectedNotesCallback(this, selectedNotes, fragment));
        });

        // 多选：全选按钮
        binding.imageChecked.setOnClickListener(view -> {
            NoteListFragment fragment = noteListFragment;
            if (fragment == null) return;
            fragment.selectAll(true);
            // The count shown is read back from the fragment after it selects everything.
            updateSelectedCount(fragment.getSelectedNotes().size());
        });
    }

    @Override
    public void initLayout() {
        binding = ActivityCategoryListNoteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        folder = (Folder) intent.getSerializableExtra("folder");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        // While the selection bar is visible, back leaves selection mode through the same handler
        // instead of closing the screen.
        if (binding.selectContainer.getVisibility() == View.VISIBLE) {
            binding.imageBack.callOnClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他界面返回时重新加载
        if (!firstResume) {
            // Relies on bindListeners having already set noteListFragment.
            noteListFragment.loadNotes();
        }
        firstResume = false;
    }
}
