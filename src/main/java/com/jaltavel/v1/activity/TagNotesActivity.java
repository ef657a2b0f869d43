/*
 * Shows the notes that carry one tag by hosting a NoteListFragment; the Tag arrives as a
 * serializable intent extra. initLayout reads the tag. bindListeners titles the screen and adds
 * the fragment. Each onResume refills the Folder passed to the fragment with the tag's notes from
 * NoteDatabase and reloads the fragment.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.jaltavel.binding.TagNotesLayoutBinding;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Tag;

import ultranotes.notebook.notepad.notes.R;

public class TagNotesActivity extends BaseThisActivity {
    TagNotesLayoutBinding binding;

    Tag tag;

    Folder folderParams = new Folder();
    NoteListFragment notesFragment;

    public static void start(Context context, Tag tag) {
        Intent intent = new Intent(context, TagNotesActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    public void bindListeners() {
        setTitleText(tag.tagName);

        // folderId is set to -1 before the Folder goes to the fragment; its note list is filled
        // later in onResume.
        folderParams.folderId = -1;
        notesFragment = NoteListFragment.newInstance(folderParams);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, notesFragment);
        transaction.commit();
    }

    @Override
    public void initLayout() {
        binding = TagNotesLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        tag = (Tag) getIntent().getSerializableExtra("tag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until bindListeners has created the fragment.
        if(notesFragment != null) {
            folderParams.noteList = NoteDatabase.getInstance().queryNotesByTag(tag.tagId);
            notesFragment.loadNotes();
        }
    }

    @Override
    public void loadData() {

    }
}
