/*
 * Shows every folder in a list where rows can be dragged to a new position, renamed or deleted
 * through a popup, and new folders can be added. bindListeners builds the adapter over the
 * activity's own folders list and attaches an ItemTouchHelper whose SwipeCallback is built over
 * that adapter; loadData then fills the same list off the main thread and refreshes the adapter.
 * Each accepted move writes every folder's new order index back through NoteDatabase. A static
 * callback, set by startForResult, is called with an empty string on back and cleared in
 * onDestroy, which also broadcasts a refresh action.
 */
package com.jaltavel.v1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.ActivityCategoryBinding;
import com.jaltavel.v1.adapter.PageListener;
import com.jaltavel.v1.adapter.SwipeCallback;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

/**
 * 目录管理界面
 */
public class CategoryActivity extends BaseFragmentActivity {
    /**
     * Shared by reference with the adapter, so loadFolders adds to it rather than replacing it and
     * only has to notify the adapter.
     */
    ArrayList<Folder> folders = new ArrayList<>();
    CategoryAdapter adapter;
    /**
     * Static, so it outlives the instance that set it; start passes null here through
     * startForResult, and onDestroy resets it.
     */
    static IOnClickCallback resultCallback; // 返回按钮时回调
    ActivityCategoryBinding binding;

    public static void start(Context context) {
        startForResult(context, null);
    }

    /**
     * context must be an Activity or the cast throws ClassCastException; the result comes back to
     * it with REQUEST_CODE_CATEGORY, while cb is called separately on back.
     */
    public static void startForResult(Context context, IOnClickCallback cb) {
        Intent intent = new Intent(context, CategoryActivity.class);
        resultCallback = cb;
        ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_CODE_CATEGORY);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView moreButton;
        TextView countView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_category);
            moreButton = (ImageView) itemView.findViewById(R.id.img_more);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * Drag moves from the touch helper arrive in onPageMoved; row taps are passed to the listener
     * set through setOnClickListener.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> implements PageListener {
        Context context;
        ArrayList<Folder> folders = null;
        View.OnClickListener itemClickListener;
        /**
         * Stays true for 2 seconds after the error toast, so the repeated move events of one drag
         * show it only once.
         */
        boolean invalidToastShown = false;

        public CategoryAdapter(Context context, ArrayList<Folder> folders) {
            this.context = context;
            this.folders = folders;
        }

        @Override
        public void onPageMoved(int fromPosition, int toPosition) {
            // Row 0 is pinned: a move out of it or into it is refused. Example: dragging row 3 up
            // to row 0 ends here with nothing swapped or saved.
            if (toPosition == 0 || fromPosition == 0) {
                app.debug.log.DebugLog.print("toPosition...");
                if (!invalidToastShown) {
                    invalidToastShown = true;
                    Utility.toastMakeError(context, context.getString(R.string.invalidate));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            invalidToastShown = false;
                        }
                    }, 2000);
                }
                return;
            }
            // After the swap every folder's orderNum is rewritten to its list index and saved, so
            // the stored order follows the screen; swapping rows 2 and 3 in a list of 5 saves all
            // five folders.
            Collections.swap(folders, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            int count = folders.size();
            for (int i = 0; i < count; i++) {
                Folder f = folders.get(i);
                f.orderNum = i;
                NoteDatabase.getInstance().saveEntity(f);
            }
        }
        @Override
        public void onPageRemoved(int position) {

        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parant, int viewType) {
            // Inflated without a parent, so the row gets no layout params from the layout file and
            // they are set by hand on the next line.
            View v = LayoutInflater.from(context).inflate(R.layout.item_recycleview_category, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            CategoryViewHolder holder = new CategoryViewHolder(v);

            // 删除或重命名按钮
            holder.moreButton.setOnClickListener(view -> {
                // The tag is set in onBindViewHolder, so a reused holder always acts on the folder
                // it currently shows.
                Folder c = (Folder) view.getTag();

                final XPopup.Builder builder = new XPopup.Builder(context);
                builder.isDarkTheme(BaseFragmentActivity.isCustomTheme());
                builder.atView(view);
                builder.offsetY(Utility.dip2px(context, 6));
                builder.hasShadowBg(false);
                // Menu index 0 is rename and 1 is delete, in the same order as the icons; the
                // selection callback gets the adapter and this row's folder.
                builder.asAttachList( // 重命名和删除菜单
                                new String[]{context.getString(R.string.rename), context.getString(R.string.delete)},
                                new int[]{R.mipmap.ic_rename, R.mipmap.ic_delete_gray},
                                new CategoryPopupSelectCallback(this, c),
                                0,
                                R.layout.item_menu_popup_item)
                        .show();
            });

            // 列表项点击
            v.setOnClickListener(view -> {
                if (itemClickListener != null) itemClickListener.onClick(view);
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(final CategoryViewHolder holder, int position) {
            Folder c = folders.get(position);
            holder.itemView.setTag(c);
            holder.titleView.setText(c.folderName);
            holder.moreButton.setTag(c);

            // -1 marks a count not yet loaded; the first bind queries it on the main thread and
            // caches it in the folder, so later binds skip the query.
            if (c.noteCount == -1) {
                c.noteCount = NoteDatabase.getInstance().getNoteCount(c.folderId);
            }
            holder.countView.setText("(" + c.noteCount + ")");
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemClickListener = listener;
        }
    }

    /**
     * 加载所有目录
     */
    private void loadFolders() {
        // The query runs in doInBackground; onMainExecute appends only when the result is a List
        // but refreshes the adapter in either case.
        progressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... inputs) {
                return NoteDatabase.getInstance().getFolders();
            }

            @Override
            public void onMainExecute(Object result) {
                if (result instanceof List) {
                    folders.addAll((List<Folder>) result);
                }
                adapter.notifyDataSetChanged();
            }
        }, false);
    }

    @Override
    public void bindListeners() {
        setTitleRes(R.string.category);

        adapter = new CategoryAdapter(context, folders);
        binding.dataRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.dataRecycler.setAdapter(adapter);

        // The callback is built over the adapter, which implements PageListener, so drags end up
        // in onPageMoved.
        ItemTouchHelper.Callback callback = new SwipeCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(binding.dataRecycler);

        // 添加分类
        binding.layoutAddCategory.setOnClickListener(view -> {
            Analytics.logEvent("CREATE_NEW_CAT");
            // Id 0 and an empty name open the editor for a new folder; CategoryAddCallback
            // receives this activity.
            DialogHelper.showTagEditPopup(context, 0L, "", 1, new CategoryAddCallback(this));
        });
    }

    @Override
    public void loadData() {
        loadFolders();
    }

    @Override
    public void initLayout() {
        binding = ActivityCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onBackClick(View v) {
        // The result is set before super handles back, and the callback runs after it.
        setResult(RESULT_OK);
        super.onBackClick(v);
        if (resultCallback != null) {
            resultCallback.onClick("");
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
        if (resultCallback != null) {
            resultCallback.onClick("");
        }
    }

    @Override
    protected void onDestroy() {
        // 发送广播刷新分类
        Intent intent = new Intent();
        // Sent on every destroy, including after back, so other screens can reload their folder
        // lists.
        intent.setAction("ACTION_REFRESH_CATEGORY");
        sendBroadcast(intent);
        super.onDestroy();
        // Cleared so a later launch through start does not call a callback left over from an
        // earlier caller.
        resultCallback = null;
    }
}
