package com.jaltavel.v1.adapter2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.base.BaseFragment;
import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.activity.CategoryListNoteActivity;
import com.jaltavel.v1.activity.MainActivity;
import com.jaltavel.v1.activity.NoteDetailActivity;
import com.jaltavel.v1.adapter.NoteAdapter;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The note list. A folder with id -1 shows exactly the notes in its noteList (favourites, trash,
 * reminders, search results, tag notes: the host fills the list and calls loadNotes); any other
 * folder is read from the database, 50 notes a page, folder 1 (or 0) meaning all notes. Order
 * comes from AppConstants.KEY_SORT_ORDER, columns from KEY_LIST_MODE and the card style from
 * VIEW_MODE. While selectionMode is on, a tap marks a note instead of opening it.
 */
public class NoteListFragment extends BaseFragment {
    /**
     * Shared by every list: set by the hosts' "Select" menu, cleared when they leave selection.
     */
    public static boolean selectionMode = false;
    static final int PAGE_SIZE = 50;

    Folder folder;
    /**
     * True on the home screen and in the widget note picker.
     */
    boolean isHome;
    int barMargin;
    boolean pagingEnabled = true;
    int pageIndex = 1;
    boolean hasMore = false;
    boolean loading = false;
    final ArrayList<Note> notes = new ArrayList<>();
    RecyclerView recyclerView;
    NoteAdapter adapter;
    View.OnLongClickListener itemLongClickListener;
    IOnClickCallback<Note> itemClickCallback;
    boolean checkable = false;

    /**
     * Reloads the list when notes change elsewhere (sort order, deletes, recovery, lock).
     */
    final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadNotes();
        }
    };

    public static NoteListFragment newInstance(Folder folder) {
        return newInstance(folder, false, 0);
    }

    public static NoteListFragment newInstance(Folder folder, boolean isHome) {
        return newInstance(folder, isHome, 0);
    }

    /**
     * barMargin is the space kept free below the last card for the bars drawn over the list's end
     * (the quick-create bar and the new-note button); 0 keeps the default 80 dp.
     */
    public static NoteListFragment newInstance(Folder folder, boolean isHome, int barMargin) {
        NoteListFragment fragment = new NoteListFragment();
        fragment.folder = folder;
        fragment.isHome = isHome;
        fragment.barMargin = barMargin;
        return fragment;
    }

    @Override
    public View setView(LayoutInflater inflate) {
        recyclerView = new RecyclerView(inflate.getContext());
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, barMargin > 0 ? barMargin : Utility.dip2px(inflate.getContext(), 80));
        return recyclerView;
    }

    @Override
    public void initControl(View parentView) {
        adapter = new NoteAdapter(notes, folder, mCtx);
        adapter.setOnItemClicked(v -> onNoteClicked((Note) v.getTag()));
        if (itemLongClickListener != null) {
            adapter.setOnLongItemClicked(itemLongClickListener);
        }
        applyLayout(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_SORT_CHANGED);
        filter.addAction(AppConstants.DELETE_NOTE);
        filter.addAction(AppConstants.ACTION_NOTE_RECOVERED);
        filter.addAction(AppConstants.ACTION_LOCK_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) {
            mCtx.registerReceiver(changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mCtx.registerReceiver(changeReceiver, filter);
        }
    }

    @Override
    public void initData(View parentView) {
        loadNotes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            mCtx.unregisterReceiver(changeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = null;
    }

    private void onNoteClicked(Note note) {
        if (note == null) {
            return;
        }
        if (selectionMode) {
            note.isSelected = !note.isSelected;
            adapter.notifyItemChanged(notes.indexOf(note));
            reportSelectedCount();
            return;
        }
        if (itemClickCallback != null) {
            itemClickCallback.onClick(note);
            return;
        }
        // A locked note opens only after the password dialog answers "ok".
        if (note.locked == 1) {
            DialogHelper.showLockDialog(mCtx, 1, getView(), new IOnClickCallback() {
                @Override
                public void onClick(Object obj) {
                    if ("ok".equals(Utility.getSafeString(obj))) {
                        NoteDetailActivity.openNote(mCtx, note.noteId, note.folderId);
                    }
                }
            });
            return;
        }
        NoteDetailActivity.openNote(mCtx, note.noteId, note.folderId);
    }

    private void reportSelectedCount() {
        int count = getSelectedNotes().size();
        if (mCtx instanceof MainActivity) {
            ((MainActivity) mCtx).updateSelectedCount(count);
        } else if (mCtx instanceof CategoryListNoteActivity) {
            ((CategoryListNoteActivity) mCtx).updateSelectedCount(count);
        }
    }

    private String getSortOrder() {
        return SPUtils.getInstance().getString(AppConstants.KEY_SORT_ORDER, "noteModifyDate desc");
    }

    public void resetPageIndex() {
        pageIndex = 1;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public Folder getFolder() {
        return folder;
    }

    /**
     * Loads the first page again (or the host's noteList for folder -1). Does nothing before the
     * view exists: initData loads then.
     */
    public void loadNotes() {
        if (recyclerView == null || folder == null) {
            return;
        }
        pageIndex = 1;
        if (folder.folderId == -1) {
            notes.clear();
            if (folder.noteList != null) {
                notes.addAll(folder.noteList);
            }
            hasMore = false;
            adapter.notifyDataSetChanged();
            return;
        }
        queryPage(false);
    }

    private void loadNextPage() {
        if (!pagingEnabled || !hasMore || loading || folder == null || folder.folderId == -1) {
            return;
        }
        pageIndex++;
        queryPage(true);
    }

    private void queryPage(boolean append) {
        final long folderId = folder.folderId;
        final int page = pagingEnabled ? pageIndex : -1;
        final String order = getSortOrder();
        loading = true;
        mProgressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                return NoteDatabase.getInstance().queryNotes(folderId, "", order, 0, -1, -1, page);
            }

            @Override
            public void onMainExecute(Object obj) {
                loading = false;
                if (!(obj instanceof List) || adapter == null) {
                    return;
                }
                List<Note> result = (List<Note>) obj;
                if (!append) {
                    notes.clear();
                }
                notes.addAll(result);
                hasMore = page > 0 && result.size() >= PAGE_SIZE;
                adapter.notifyDataSetChanged();
            }
        }, false);
    }

    public void handleNoteAction(long noteId, String action) {
        loadNotes();
    }

    public void reloadNoteToTop(long noteId) {
        loadNotes();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void reloadSpanCount() {
        applyLayout(false);
    }

    /**
     * Sets barMargin (see newInstance).
     */
    public void setTopMargin(int barMargin) {
        this.barMargin = barMargin;
        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, barMargin);
        }
    }

    /**
     * Turning selection off unmarks every note.
     */
    public void setSelectionActive(boolean active) {
        if (!active) {
            for (Note note : notes) {
                note.isSelected = false;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public ArrayList<Note> getSelectedNotes() {
        ArrayList<Note> selected = new ArrayList<>();
        for (Note note : notes) {
            if (note.isSelected) {
                selected.add(note);
            }
        }
        return selected;
    }

    public void selectAll(boolean selected) {
        for (Note note : notes) {
            note.isSelected = selected;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void removeNotes(ArrayList list) {
        notes.removeAll((Collection<?>) list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void removeNote(Note note) {
        int index = notes.indexOf(note);
        if (index < 0) {
            return;
        }
        notes.remove(index);
        if (adapter != null) {
            adapter.notifyItemRemoved(index);
        }
    }

    /**
     * 1 shows one column, 2 a two-column grid; stored for every list.
     */
    public void setLayoutMode(int mode) {
        SPUtils.getInstance().put(AppConstants.KEY_LIST_MODE, mode);
        applyLayout(false);
    }

    /**
     * Re-reads the column count and card style; with reload the notes are read again too.
     */
    public void applyLayout(boolean reload) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        int columnCount = SPUtils.getInstance().getInt(AppConstants.KEY_LIST_MODE, 2);
        int viewMode = SPUtils.getInstance().getInt(AppConstants.VIEW_MODE, UserSettings.getDefaultColumns());
        if (DeviceUtils.isClassicStyle() || DeviceUtils.isDiaryStyle()) {
            columnCount = 1;
        }
        if (columnCount == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mCtx));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mCtx, 2));
        }
        adapter.setColumnCount(columnCount);
        adapter.setViewMode(viewMode);
        adapter.setShowRemindTime(checkable);
        adapter.notifyDataSetChanged();
        if (reload) {
            loadNotes();
        }
    }

    /**
     * Lists built from a noteList have no further pages to load.
     */
    public void disableRefreshLoad() {
        pagingEnabled = false;
    }

    /**
     * The reminders list: cards show their reminder time.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        if (adapter != null) {
            adapter.setShowRemindTime(checkable);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The long-pressed view's tag is the Note.
     */
    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        itemLongClickListener = listener;
        if (adapter != null) {
            adapter.setOnLongItemClicked(listener);
        }
    }

    /**
     * Replaces opening the note: the callback gets the tapped Note.
     */
    public void setItemClickCallback(IOnClickCallback<Note> callback) {
        itemClickCallback = callback;
    }
}
