/*
 * Lists note folders in a RecyclerView and reloads them from NoteDatabase each time the fragment
 * resumes. The folders list is shared by the adapter and by CategoryCreateCallback, which appends
 * newly created folders and notifies the adapter itself. Tapping a row opens that folder's notes,
 * swipe gestures go through SwipeCallback, and the add button opens an edit popup that creates a
 * folder.
 */
package com.jaltavel.v1.adapter2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytsh.bytshlib.base.BaseFragment;
import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.FragmentCategoryBinding;
import com.jaltavel.v1.activity.CategoryActivity;
import com.jaltavel.v1.activity.CategoryListNoteActivity;
import com.jaltavel.v1.adapter.SwipeCallback;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.Folder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

public class CategoryFragment extends BaseFragment {
    
    FragmentCategoryBinding binding;
    CategoryActivity.CategoryAdapter adapter;
    /**
     * Backing list shared with the adapter and CategoryCreateCallback; it is cleared and refilled
     * in place, never reassigned, so the adapter always reads the current contents.
     */
    ArrayList<Folder> folders = new ArrayList<>();

    /**
     * Fetches folders off the main thread and swaps the list contents on the main thread; a
     * non-list result keeps the old items, but the adapter is still told to redraw.
     */
    private void loadFolders(){
        mProgressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                return NoteDatabase.getInstance().getFolders();
            }
            @Override
            public void onMainExecute(Object obj) {
                if(obj instanceof List){
                    folders.clear();
                    folders.addAll((Collection<? extends Folder>) obj);
                }
                adapter.notifyDataSetChanged();
            }
        }, false);
    }
    @Override
    public void initControl(View parentView) {
        adapter = new CategoryActivity.CategoryAdapter(mCtx, folders);
        adapter.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Rows carry their Folder as the view tag; a missing tag shows an error toast
                // instead of opening a folder.
                Folder folder = (Folder)v.getTag();
                if(folder != null){
                    CategoryListNoteActivity.start(mCtx, folder);
                }else{
                    Utility.toastMakeError(mCtx, getString(R.string.category_not_exist));
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mCtx));
        binding.recyclerView.setAdapter(adapter);
        // Swipe gestures act on the same adapter that displays the folders list.
        SwipeCallback callback = new SwipeCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.recyclerView);

        binding.btnAddCategory.setOnClickListener(view -> {
            Analytics.logEvent("CREATE_NEW_CAT");
            // Opens an empty edit popup; the text it returns becomes the new folder's name in
            // CategoryCreateCallback.
            DialogHelper.showTagEditPopup(mCtx, 0, "", 1,
                    new CategoryCreateCallback(CategoryFragment.this));
        });
    }

    @Override
    public void initData(View parentView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up folders added, renamed or removed on other screens.
        loadFolders();
    }

    @Override
    public View setView(LayoutInflater inflate) {
        // The inflate argument is not used; the fragment's own layout inflater builds the binding.
        binding = FragmentCategoryBinding.inflate(getLayoutInflater());
        return binding.getRoot() ;
    }
}
