/*
 * Shows favourite notes by passing NoteListFragment a new Folder whose folderId is -1. loadData
 * adds the fragment to the container; each onResume refills folder.noteList with queryNotes,
 * reloads the fragment, and shows the empty view when that list has no notes.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.jaltavel.binding.FavorBinding;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.Folder;

import ultranotes.notebook.notepad.notes.R;

public class FavorActivity extends BaseThisActivity {
    FavorBinding binding;
    NoteListFragment fragment;
    Folder folder = new Folder();

    public static void start(Context context) {
        context.startActivity(new Intent(context, FavorActivity.class));
    }

    @Override
    public void bindListeners() {
        setTitleRes(R.string.favor);
    }

    @Override
    public void loadData() {
        // -1 is used in place of a real folder id for this list.
        folder.folderId = -1;
        fragment = NoteListFragment.newInstance(folder);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, fragment);
        transaction.commit();
    }

    @Override
    public void initLayout() {
        binding = FavorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onResume() {
        super.onResume();

        fragment.disableRefreshLoad();

        if (fragment != null) {
            folder.noteList = NoteDatabase.getInstance()
                    .queryNotes(0L, "", "", 0, 1, -1, -1);
            fragment.loadNotes();
        }

        if (folder.noteList.size() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the empty view's space in the layout, unlike GONE.
            binding.emptyView.setVisibility(View.INVISIBLE);
        }
    }
}
