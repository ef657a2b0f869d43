/*
 * Lists every tag with its note count, opens a tag's notes on tap, offers rename and delete from a
 * row menu, adds new tags and reorders tags by dragging. Tags are loaded from NoteDatabase in the
 * background into the shared tags list, which the adapter reads directly. A drag swaps entries in
 * that list and rewrites every tag's stored order. The adapter must exist before a load finishes,
 * because loading ends with adapter.notifyDataSetChanged().
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.TagLayoutBinding;
import com.jaltavel.v1.adapter.PageListener;
import com.jaltavel.v1.adapter.SwipeCallback;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

public class TagActivity extends BaseThisActivity {
    /**
     * Backing list shared by the loader, the adapter and the drag handler; its order is the
     * display order.
     */
    ArrayList<Tag> tags = new ArrayList<>();

    TagLayoutBinding binding;

    TagAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, TagActivity.class);
        context.startActivity(intent);
    }

    private void loadTags() {
        // The query runs in doInBackground, and the list is changed only in onMainExecute on the
        // main thread.
        progressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {

            @Override
            public Object doInBackground(String... params) {
                return NoteDatabase.getInstance().getAllTags();
            }

            @Override
            public void onMainExecute(Object obj) {
                tags.clear();
                // A result that is not a List leaves the list empty, and the empty view is then
                // shown.
                if (obj instanceof List) {
                    tags.addAll((Collection<? extends Tag>) obj);
                }

                if (tags.size() == 0) {
                    binding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyView.setVisibility(View.INVISIBLE);
                }

                adapter.notifyDataSetChanged();
            }
        }, false);
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        /** The screen, for the row menu's callback (TagPopupSelectCallback). */
        final TagActivity tagActivity = TagActivity.this;

        TextView titleView;
        ImageView menuButton;
        TextView countView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_category);
            menuButton = itemView.findViewById(R.id.img_more);
            countView = itemView.findViewById(R.id.tv_count);
            // The row's Tag is read from the button's tag, which onBindViewHolder sets, so the
            // menu acts on whatever item is bound when the button is clicked.
            menuButton.setOnClickListener(view -> {
                Tag tag = (Tag) view.getTag();

                com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(context)
                        .isDarkTheme(BaseFragmentActivity.isCustomTheme())
                        .atView(view)
                        .offsetY(Utility.dip2px(context, 6))
                        .hasShadowBg(false);

                // Labels, icons and the callback are matched by index: rename comes first, then
                // delete. Here this is the view holder, not the activity.
                builder.asAttachList(new String[]{getString(R.string.rename), getString(R.string.delete)},
                                new int[]{R.mipmap.ic_rename, R.mipmap.ic_delete_gray},
                                new TagPopupSelectCallback(this, tag),
                                0, R.layout.item_menu_popup_item)
                        .show();
            });
        }
    }

    class TagAdapter extends RecyclerView.Adapter<TagViewHolder> implements
            PageListener {
        // Called when an item is dragged to a new position; swaps it in the data set.
        @Override
        public void onPageMoved(int from, int to) {
            // The swap comes first, then every tag is renumbered. orderNum counts down from the
            // list size, so with 3 tags positions 0, 1 and 2 get 3, 2 and 1. The top tag therefore
            // has the largest value. Each move step writes every tag back, with one database call
            // per tag on the main thread.
            Collections.swap(tags, from, to);
            notifyItemMoved(from, to);

            //rewrite data into db
            int length = tags.size();
            for (int i = 0; i < length; i++) {
                Tag mCategoryEntity = tags.get(i);
                mCategoryEntity.orderNum = (length - i);
                NoteDatabase.getInstance().setTagOrder(mCategoryEntity.tagId, length - i);
            }
        }

        @Override
        public void onPageRemoved(int position) {

        }

        @Override
        public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            Tag tag = tags.get(position);
            holder.itemView.setTag(tag);
            holder.titleView.setText(tag.tagName);
            holder.menuButton.setTag(tag);

            // -1 marks a count not yet fetched. The first bind queries the database and caches the
            // count on the Tag, so later binds reuse it until the list is reloaded.
            if(tag.noteCount == -1) {
                tag.noteCount = NoteDatabase.getInstance().getNoteCountByTag(tag.tagId);
            }

            holder.countView.setText("(" + tag.noteCount + ")");
        }

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the match-parent width is set by hand to make the row
            // fill the list.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_category, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TagViewHolder holder = new TagViewHolder(view);
            // Attached once per holder; the Tag is read from itemView at click time, so the
            // listener follows rebinding.
            holder.itemView.setOnClickListener(v -> {
                Tag tag = (Tag) v.getTag();
                TagNotesActivity.start(context, tag);
            });
            return holder;
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }

    @Override
    public void bindListeners() {
        setTitleRes(R.string.tag);

        binding.addButton.setOnClickListener(v -> {

            Analytics.logEvent("CREATE_NEW_TAG");
            // Opens the shared tag edit popup with empty text for a new tag; AddTagCallback
            // receives the outcome.
            DialogHelper.showTagEditPopup(context, 0, "",
                    2, new AddTagCallback(this));
        });
        adapter = new TagAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        // The adapter is passed to SwipeCallback as its PageListener, and the ItemTouchHelper
        // built on it handles touch gestures on the list.
        SwipeCallback callback = new SwipeCallback(adapter);
        new ItemTouchHelper(callback).attachToRecyclerView(binding.recyclerView);
    }

    @Override
    public void loadData() {
        loadTags();
    }

    @Override
    public void initLayout() {
        binding = TagLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
