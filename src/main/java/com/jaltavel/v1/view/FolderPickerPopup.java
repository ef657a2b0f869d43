/*
 * Dialog for choosing a folder. showFolderPicker loads all folders from NoteDatabase into the
 * shared folders list, appends an add-category entry with id -1, and shows the current choice in
 * categoryText. Tapping that row toggles a dropdown ListView fed by FolderDropdownAdapter over the
 * same list. Picking a real folder updates selectedFolderId; picking the extra entry opens
 * CategoryActivity and reloads the list when it reports back. OK returns the selected id to the
 * callback as a string.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bytsh.bytshlib.base.BaseNewAdapter;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.DialogCategoryBinding;
import com.jaltavel.v1.activity.CategoryActivity;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.Folder;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

public class FolderPickerPopup extends BaseDialog {

    DialogCategoryBinding binding;
    FolderDropdownAdapter adapter;

    public FolderPickerPopup(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        binding = DialogCategoryBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * Id reported on OK. It starts as the caller's id or, if that folder is not found, the first
     * folder's id.
     */
    long  selectedFolderId;
     /**
      * Backing list shared with the adapter, so clearing and refilling it, followed by
      * notifyDataSetChanged, refreshes the dropdown.
      */
     ArrayList<Folder> folders = new ArrayList<>();

    public <T> void showFolderPicker(long folderId, IOnClickCallback<T> callback) {
        super.show(callback);
        if(rootView==null){
            return;
        }
        selectedFolderId = folderId;
        setWidthRatio(0.8f);
        ArrayList<Folder> allFolders = NoteDatabase.getInstance().getFolders();
        folders.addAll(allFolders);

        // last entry opens the category screen
        Folder addCategory = new Folder();
        addCategory.folderId=-1;
        addCategory.folderName = context.getString(R.string.add_category);
        folders.add(addCategory);

        // Matches only against real folders. With an unknown id and no folders at all,
        // categoryText stays unset and the caller's id is returned unchanged.
        boolean find = false;
        for (int j = 0; j < allFolders.size(); j++) {
            if(allFolders.get(j).folderId==folderId){
                find = true;
                binding.categoryText.setText(allFolders.get(j).folderName);
                break;
            }
        }
        if(!find && allFolders.size()>0) {
            selectedFolderId = allFolders.get(0).folderId;
            binding.categoryText.setText(allFolders.get(0).folderName);
        }
        binding.layoutCategory.setOnClickListener(v -> {
            // INVISIBLE rather than GONE keeps the list's space in the layout.
            if (binding.dataList.getVisibility() == View.VISIBLE) {
                binding.dataList.setVisibility(View.INVISIBLE);
            } else {
                binding.dataList.setVisibility(View.VISIBLE);
            }
        });
        binding.cancelText.setOnClickListener(v -> {
            dismiss();
        });

        // The id is sent as a decimal string, so folder 7 becomes "7". The raw callback cast lets
        // a String reach an IOnClickCallback of any type.
        binding.okText.setOnClickListener(v -> {
            dismiss();
            ((IOnClickCallback) callback).onClick(selectedFolderId+"");
        });

        // Rows are 44 dp each, capped at 200 dp. Three folders plus the extra entry give 176 dp,
        // while five plus it give 264 dp, which is cut to 200 so the list scrolls.
        int height = folders.size() * Utility.dip2px(context, 44);

        if(height>Utility.dip2px(context, 200)){
            height=Utility.dip2px(context, 200);
        }

        binding.dataList.getLayoutParams().height=height;

        binding.dataList.requestLayout();
        adapter = new FolderDropdownAdapter(context, folders);
        binding.dataList.setAdapter(adapter);
        binding.dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                binding.dataList.setVisibility(View.INVISIBLE);

                Folder item = folders.get(position);
                // The -1 entry leaves the current selection unchanged. After CategoryActivity
                // reports back, the list is rebuilt the same way, including the extra entry at the
                // end.
                if(item.folderId==-1){
                    CategoryActivity.startForResult(context, new IOnClickCallback() {
                        @Override
                        public void onClick(Object o) {
                            folders.clear();
                            ArrayList<Folder> allFolders = NoteDatabase.getInstance().getFolders();
                            folders.addAll(allFolders);
                            Folder addCategory = new Folder();
                            addCategory.folderId = -1;
                            addCategory.folderName = context.getString(R.string.add_category);
                            folders.add(addCategory);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    selectedFolderId=item.folderId;
                    binding.categoryText.setText(item.folderName);
                }
            }
        });
    }

    /**
     * Renders each folder name in a recycled item_dropdown row, giving the -1 entry its own fixed
     * color and every other row the popup title color.
     */
    class  FolderDropdownAdapter extends BaseNewAdapter {

        ArrayList<Folder> items;

        public FolderDropdownAdapter(Context mCtx, ArrayList<Folder> items) {
            setInflater(mCtx);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Folder folder = items.get(i);
            if(view == null){
                view = getView(R.layout.item_dropdown);
            }
            TextView txt = view.findViewById(R.id.tv_text);
            txt.setText(items.get(i).folderName);
            if(folder.folderId==-1){
                txt.setTextColor(Color.parseColor("#397CE1"));
            }else{
                txt.setTextColor(mCtx.getColor(R.color._xpopup_title_color));
            }
            return view;
        }

    }
}
