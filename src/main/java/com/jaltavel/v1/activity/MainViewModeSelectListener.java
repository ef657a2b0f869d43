/*
 * Acts on an item picked from the main screen's view-mode popup by matching the item's label
 * against localized string resources, not by its position. Select shows the selection bar, hides
 * the normal layout, resets the count and turns selection on in the static NoteListFragment flag
 * and in every folder's list fragment. List and grid change the layout mode, compact view and sort
 * open dialogs whose callbacks act on the current fragment, and sync opens backup. Because
 * matching uses labels, two resources with the same text would always take the first matching
 * branch.
 */
package com.jaltavel.v1.activity;

import androidx.fragment.app.Fragment;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.view.DialogHelper;
import com.lxj.xpopup.interfaces.OnSelectListener;

import ultranotes.notebook.notepad.notes.R;

class MainViewModeSelectListener implements OnSelectListener {
    final MainActivity activity;

    MainViewModeSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position, String string) {
        if (string.equals(MyApplication.getAppContext().getString(R.string.select))) {
            // Visibility 0 and 8 are View.VISIBLE and View.GONE, swapping the selection bar in for
            // the normal layout.
            this.activity.binding.llSelectBar.setVisibility(0);
            this.activity.binding.normalModeLayout.setVisibility(8);
            this.activity.updateSelectedCount(0);
            // The static flag is shared by all NoteListFragment instances, while
            // setSelectionActive below updates each existing fragment.
            NoteListFragment.selectionMode = true;
            for (Folder folder : this.activity.folders) {
                Fragment fragment = folder.fragment;
                // Folders without a fragment, or with one of another type, are skipped; instanceof
                // is false for null.
                if (!(fragment instanceof NoteListFragment)) continue;
                ((NoteListFragment)fragment).setSelectionActive(true);
            }
        } else if (string.equals(MyApplication.getAppContext().getString(R.string.list_view))) {
            // List view is applied to every folder's fragment, with no device check.
            for (Folder folder : this.activity.folders) {
                Fragment fragment = folder.fragment;
                if (!(fragment instanceof NoteListFragment)) continue;
                ((NoteListFragment)fragment).setLayoutMode(1);
            }
        } else if (string.equals(MyApplication.getAppContext().getString(R.string.grid_view))) {
            // Grid scope depends on DeviceUtils: all folders when shouldApplyToAllFolders is true,
            // otherwise only the current fragment when shouldApplyToCurrentFolder is true, and
            // nothing when both are false.
            if (DeviceUtils.shouldApplyToAllFolders()) {
                for (Folder folder : this.activity.folders) {
                    Fragment fragment = folder.fragment;
                    if (!(fragment instanceof NoteListFragment)) continue;
                    ((NoteListFragment)fragment).setLayoutMode(2);
                }
            } else if (DeviceUtils.shouldApplyToCurrentFolder()) {
                NoteListFragment noteFragment = this.activity.noteFragment;
                if (noteFragment != null) {
                    noteFragment.setLayoutMode(2);
                }
            }
        } else if (string.equals(MyApplication.getAppContext().getString(R.string.compact_view))) {
            // The compact view dialog's callback ignores its argument and only reapplies the
            // current fragment's layout with false.
            DialogHelper.showViewModeDialog(this.activity.context, new IOnClickCallback(){

                @Override
                public void onClick(Object object) {
                    NoteListFragment noteFragment = MainViewModeSelectListener.this.activity.noteFragment;
                    if (noteFragment != null) {
                        noteFragment.applyLayout(false);
                    }
                }
            });
        } else if (string.equals(MyApplication.getAppContext().getString(R.string.sort))) {
            // Unlike the two fixed choices in MainSortSelectListener, the sort string comes from
            // the dialog and is stored exactly as given before the reload.
            DialogHelper.showSortOrder(this.activity.context, new IOnClickCallback(){

                @Override
                public void onClick(Object object) {
                    String string = Utility.getSafeString(object);
                    SPUtils.getInstance().put(AppConstants.KEY_SORT_ORDER, string);
                    NoteListFragment noteFragment = MainViewModeSelectListener.this.activity.noteFragment;
                    if (noteFragment != null) {
                        noteFragment.loadNotes();
                    }
                }
            });
        } else if (string.equals(MyApplication.getAppContext().getString(R.string.sync))) {
            BackupSyncActivity.start(this.activity.context);
        }
    }

}
