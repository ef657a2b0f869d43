/*
 * Lists notes from a NoteDatabase query in a NoteListFragment, with a per-note delete and recover
 * menu and a delete-all button. bindListeners adds the fragment built from the shared Folder
 * filter and sets up delete-all. onResume refills filter.noteList, reloads the fragment and
 * attaches the long-press menu handled by TrashNoteMenuListener. Deleting removes rows by id, and
 * emptyView shows when the list is empty.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.ActivityRecycleBinding;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.lxj.xpopup.XPopup;

import ultranotes.notebook.notepad.notes.R;

public class RecycleActivity extends BaseThisActivity {
    @Override
    public void loadData() {

    }


    NoteListFragment listFragment;
    /**
     * Shared with the fragment and with TrashNoteMenuListener; its noteList is the list that every
     * delete and recover path updates.
     */
    Folder filter = new Folder();
    ActivityRecycleBinding binding;

    public static void launch(Context context) {
        Intent intent = new Intent(context, RecycleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void bindListeners() {
        setTitleRes(R.string.garbage);
        // folderId is set before the fragment is created from the filter.
        filter.folderId = -1;
        listFragment = NoteListFragment.newInstance(filter);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_container, listFragment);
        ft.commit();
        ((TextView) findViewById(R.id.btn_common_right)).setTextColor(Color.parseColor("#FF5050"));
        showRightTextButton(getString(R.string.delete_all), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no notes an error toast is shown and no confirmation dialog opens.
                if (filter.noteList.size() == 0) {
                    Utility.toastMakeError(context, getString(R.string.no_note_delete));
                    return;
                }
                DialogHelper.createConfirmDialog(context, getString(R.string.confirm_delete_all), new IOnClickCallback() {
                    @Override
                    public void onClick(Object object) {
                        deleteAllNotes();
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    private void deleteAllNotes() {
        // Removes each note's row, then empties the shared list and reloads the fragment; the
        // confirm callback shows the empty view afterwards.
        for (Note note : filter.noteList) {
            deleteNote(note);
        }
        filter.noteList.clear();
        listFragment.loadNotes();
    }

    @Override
    public void initLayout() {
        binding = ActivityRecycleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (listFragment != null) {
            // The list is queried again on each resume, so changes made elsewhere appear; the
            // long-press handler is attached again each time.
            filter.noteList = NoteDatabase.getInstance().queryNotes(0, "", "", 1, -1, -1, -1);
            listFragment.loadNotes();
            listFragment.disableRefreshLoad();
            listFragment.setOnItemLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showItemMenu(view);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // INVISIBLE hides the empty view but keeps its layout space.
        if (filter.noteList.size() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void showItemMenu(View v) {
        // The note comes from the tag of the pressed view, and the popup is anchored to that view,
        // shifted 6dp down.
        Note note = (Note) v.getTag();
        final XPopup.Builder menuPopup = new XPopup.Builder(context);
        menuPopup.atView(v);
        menuPopup.offsetY(Utility.dip2px(context, 6));
        menuPopup.hasShadowBg(false);
        int[] images = new int[]{R.mipmap.ic_delete_gray, R.mipmap.ic_rename};
        // Menu order matters: TrashNoteMenuListener treats position 0 as delete and 1 as recover. The
        // images array is parallel to the labels.
        menuPopup.asAttachList(new String[]{getString(R.string.delete), getString(R.string.recover)}, images, new TrashNoteMenuListener(this, note), 0, R.layout.item_menu_popup_item).show();
    }

    /**
     * Removes only the database row; callers update filter.noteList and the fragment themselves.
     */
    final void deleteNote(Note note) {
        NoteDatabase.getInstance().deleteById(Note.class, note.noteId);
    }

}
