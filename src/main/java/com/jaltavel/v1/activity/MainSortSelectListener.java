/*
 * Saves the sort order chosen in a popup to shared preferences and reloads the current note list.
 * Position 0 stores "noteModifyDate desc" and any other position stores "noteModifyDate asc".
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.vo.AppConstants;
import com.lxj.xpopup.interfaces.OnSelectListener;

class MainSortSelectListener implements OnSelectListener {
    final MainActivity activity;

    MainSortSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position, String string) {
        if (position == 0) {
            SPUtils.getInstance().put(AppConstants.KEY_SORT_ORDER, "noteModifyDate desc");
        } else {
            SPUtils.getInstance().put(AppConstants.KEY_SORT_ORDER, "noteModifyDate asc");
        }
        // The fragment may not be set yet, so the reload runs only when it exists; the preference
        // is written either way.
        NoteListFragment noteFragment = this.activity.noteFragment;
        if (noteFragment != null) {
            noteFragment.loadNotes();
        }
    }
}
