/*
 * Text-input dialog for naming a category (type 1) or a tag (type 2), set up by showEditDialog. A
 * positive id switches the texts to rename mode and hides the common-title shortcuts. A fixed
 * marker name means a tag is being added to a note; populateTags then fills a scrollable row of
 * existing tag chips that copy their name into the input. OK validates the trimmed text against
 * NoteDatabase and hands it to clickCallback.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.TagEditBinding;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.view.custom.FlowLayout;
import com.jaltavel.v1.vo.Tag;

import java.util.List;

import ultranotes.notebook.notepad.notes.R;

public class TagEditPopup extends BaseDialog {

    TagEditBinding binding;
    public TagEditPopup(Context context) {
        super(context);
    }

    /**
     * Builds one 32 dp high, wrap-width chip per stored tag. The Tag is kept in the view's tag so
     * the click listener can read its name and place the cursor after it.
     */
    private void populateTags() {
        List<Tag> tags = NoteDatabase.getInstance().getAllTags();
        int p = Utility.dip2px(context, 16);
        int h = Utility.dip2px(context, 32);
        for (Tag tag : tags) {
            TextView tv = new TextView(context);
            tv.setPadding(p, 0, p, 0);
            tv.setLayoutParams(new FlowLayout.LayoutParams(-2, h));
            tv.setBackgroundResource(R.drawable.shape_tag_style);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#76828B"));
            tv.setText(tag.tagName);
            tv.setTag(tag);
            tv.setOnClickListener(view1 -> {
                Tag t = (Tag) view1.getTag();
                binding.nameEdit.setText(t.tagName);
                binding.nameEdit.setSelection(t.tagName.length());
            });
            binding.tagLayout.addView(tv);
        }

        // With at least one tag, the scroll area is shown and the bottom layout's margins are
        // zeroed right away. After 100 ms, once the chips have a measured height, the scroll area
        // is capped at 160 dp with a 16 dp top margin if it is taller.
        if (tags.size() > 0) {
            binding.tagScroll.setVisibility(View.VISIBLE);

            // limit the tag area height once it has been laid out
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding.tagLayout.getHeight() > Utility.dip2px(context, 160)) {
                        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utility.dip2px(context, 160));
                        p1.setMargins(0, Utility.dip2px(context, 16), 0, 0);
                        binding.tagScroll.setLayoutParams(p1);
                    }
                }
            }, 100);

            LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) binding.bottomLayout.getLayoutParams();
            p1.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public View createContentView() {
        binding = TagEditBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * Runs only when rootView exists after show. The input gets focus and the keyboard after a 50
     * ms delay at the end.
     */
    public <T> void showEditDialog(long id, String name, int type, IOnClickCallback<T> callback) {
        super.show(callback);
        if (rootView == null) {
            return;
        }
        setDefaultWidth();

        // tapping a common title copies it into the input
        for (int i = 0; i < binding.commonTitleLayout.getChildCount(); i++) {
            View view = binding.commonTitleLayout.getChildAt(i);
            if (view instanceof TextView) {
                view.setOnClickListener(view12 -> {
                    CharSequence n = ((TextView) view12).getText();
                    binding.nameEdit.setText(n);
                });
            }
        }

        // Any other name becomes the input hint, so the field starts empty; only the marker name
        // shows the tag chips.
        if (!"____tag_tag_add_note_^&%0001____!".equals(name)) {
            binding.nameEdit.setHint(Utility.getSafeString(name));
        } else {
            // adding a tag to a note: offer the existing tags
            binding.tagLayout.setVisibility(View.VISIBLE);
            populateTags();
        }

        // Only ids above 0 switch to rename texts. For type 1 with a new id the layout's default
        // texts stay, and other types change nothing here or in validation.
        if (type == 1) {
            // category
            if (id > 0) {
                binding.titleText.setText(R.string.update_category);
                binding.okText.setText(R.string.rename);
                binding.commonTitleLayout.setVisibility(View.GONE);
            }

        } else if (type == 2) {
            // tag
            if (id > 0) {
                binding.titleText.setText(R.string.rename_tag);
                binding.okText.setText(R.string.rename);
                binding.commonTitleLayout.setVisibility(View.GONE);
            } else {
                binding.titleText.setText(R.string.new_tag);
                binding.nameEdit.setHint(R.string.input_new_tag_here);
            }
        }


        binding.cancelText.setOnClickListener(view -> dismiss());

        // Checks run in order: empty input, then a name collision. A failure shows a toast and
        // keeps the dialog open. For categories, isFolderNameTaken receives id == 0 as its first
        // flag, plus the name and the id.
        binding.okText.setOnClickListener(view -> {
            String newName = binding.nameEdit.getText().toString().trim();
            if (type == 1) {
                if (Utility.isNullOrEmpty(newName)) {
                    Utility.toastMakeError(context, context.getResources().getString(R.string.input_category));
                    return;
                }else if(NoteDatabase.getInstance().isFolderNameTaken(id == 0, newName, id)){
                    Utility.toastMakeError(context, context.getResources().getString(R.string.category_exist));
                    return;
                }
            } else if (type == 2) {
                if (Utility.isNullOrEmpty(newName)) {
                    Utility.toastMakeError(context, context.getResources().getString(R.string.input_tag_name));
                    return;
                } else if (!"____tag_tag_add_note_^&%0001____!".equals(name) && NoteDatabase.getInstance().isTagNameTaken(newName, id)) {
                    // existing tags picked for a note are not checked
                    Utility.toastMakeError(context, context.getResources().getString(R.string.tag_exist));
                    return;
                }
            }
            // The keyboard is hidden before dismissing, then the trimmed name is reported, so "
            // Work " arrives as "Work".
            Utility.hiddenInput(context, binding.nameEdit);
            dismiss();
            clickCallback.onClick(newName);
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.nameEdit.requestFocus();
                Utility.showInput(context, binding.nameEdit);
            }
        }, 50);
    }
}
