/*
 * Shows notes from a NoteDatabase query in a checkable NoteListFragment, reloading them on each
 * resume and showing the empty view when none come back. loadData adds the fragment built from the
 * shared Folder filter, and onResume refills that filter's noteList before calling loadNotes.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.jaltavel.binding.ActivityRemindBinding;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.Folder;

import ultranotes.notebook.notepad.notes.R;

public class RemindActivity extends BaseThisActivity {
    @Override
    public void loadData() {
        // The filter gets its folderId before the fragment is built from it.
        filter.folderId = -1;
        listFragment = NoteListFragment.newInstance(filter);
        listFragment.setCheckable(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_container, listFragment);
        ft.commit();
    }


    NoteListFragment listFragment;
    Folder filter = new Folder();

    ActivityRemindBinding binding;

    public static void launch(Context context) {
        Intent intent = new Intent(context, RemindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void bindListeners() {
        setTitleRes(R.string.remind);
    }

    @Override
    public void initLayout() {
        binding = ActivityRemindBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onResume() {
        super.onResume();
        listFragment.disableRefreshLoad();
        if (listFragment != null) {
            filter.noteList = NoteDatabase.getInstance().queryNotes(0, "", "", 0, -1, 1, -1);
            listFragment.loadNotes();
        }
        // An empty result shows the empty view; otherwise the view is made invisible, which keeps
        // its space.
        if (filter.noteList.size() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.INVISIBLE);
        }
    }




}
