/*
 * Lets the user pick the app language from a fixed radio-button list and saves the choice on
 * confirm. setupDialog builds the list, starting with a Default entry for the device locale when
 * no language is saved, marks the saved language as selected and attaches LanguageAdapter. The
 * languages list and each item's selected flag are shared by the adapter, which rewrites the flags
 * on taps, and the confirm button, which saves the first selected item through LocaleUtils and
 * then calls back with null.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bytsh.bytshlib.base.BaseNewAdapter;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.LocaleUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.LanguageDialogBinding;
import com.jaltavel.v1.vo.LanguageItem;

import java.util.ArrayList;
import java.util.Locale;

import ultranotes.notebook.notepad.notes.R;

public class LanguageDialog extends BaseDialog {
    LanguageDialogBinding binding;
    LanguageAdapter adapter;
    /**
     * Display order of the list; position i here is row i in the adapter.
     */
    ArrayList<LanguageItem> languages = new ArrayList<>();

    public LanguageDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        binding = LanguageDialogBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public <T> void setupDialog(IOnClickCallback<T> callback) {
        super.setupDialog(callback);

        // Nothing is built when the base setup produced no content view.
        if (this.contentView == null) {
            return;
        }

        initView();

        // Sets the list area to 70% of the screen height, e.g. 1344 px on a 1920-px-high screen.
        int H = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.7f);
        binding.container.getLayoutParams().height = H;

        getDialog().setCanceledOnTouchOutside(true);

        // With no saved language, a Default entry using the device locale's language code goes
        // first and starts selected; underscores are stripped from its resource text.
        if(Utility.isNullOrEmpty(LocaleUtils.getCurrentLangCode(context))){
            Locale locale = java.util.Locale.getDefault();

            LanguageItem item = new LanguageItem();
            item.code = locale.getLanguage();
            item.name = context.getResources().getString(R.string.default_).replace("_","");
            item.selected = true;

            languages.add(item);
        }

        // The remaining entries always follow in this fixed order, each pairing a language code
        // with its display name.
        LanguageItem item = new LanguageItem();
        item.code = "es";
        item.name = "Español";

        languages.add(item);

        LanguageItem item_2 = new LanguageItem();
        item_2.code = "en";
        item_2.name = "English";
        languages.add(item_2);

        LanguageItem item_3 = new LanguageItem();
        item_3.code = "de";
        item_3.name = "Deutsch";
        languages.add(item_3);

        LanguageItem item_4 = new LanguageItem();
        item_4.code = "in";
        item_4.name = "Indonesia";
        languages.add(item_4);

        LanguageItem item_5 = new LanguageItem();
        item_5.code = "pt";
        item_5.name = "Português";
        languages.add(item_5);

        LanguageItem item_9 = new LanguageItem();
        item_9.code = "th";
        item_9.name = "ภาษาไทย";
        languages.add(item_9);


        LanguageItem item_6 = new LanguageItem();
        item_6.code = "ar";
        item_6.name = "عربي";
        languages.add(item_6);

        LanguageItem item_10 = new LanguageItem();
        item_10.code = "ru";
        item_10.name = "Русский";
        languages.add(item_10);

        LanguageItem item_7 = new LanguageItem();
        item_7.code = "fr";
        item_7.name = "Français";
        languages.add(item_7);

        LanguageItem item_8 = new LanguageItem();
        item_8.code = "fil";
        item_8.name = "Wikang filipino";
        languages.add(item_8);

        LanguageItem item_11 = new LanguageItem();
        item_11.code = "ko";
        item_11.name = "한국인";
        languages.add(item_11);

        LanguageItem item_12 = new LanguageItem();
        item_12.code = "tr";
        item_12.name = "Türkçe";
        languages.add(item_12);

        LanguageItem item_13 = new LanguageItem();
        item_13.code = "hi";
        item_13.name = "हिंदी";
        languages.add(item_13);

        LanguageItem item_14 = new LanguageItem();
        item_14.code = "vi";
        item_14.name = "Tiếng Việt";
        languages.add(item_14);

        LanguageItem item_15 = new LanguageItem();
        item_15.code = "ja";
        item_15.name = "日本語";
        languages.add(item_15);

        LanguageItem item_16 = new LanguageItem();
        item_16.code = "zh";
        item_16.name = "简体中文";
        languages.add(item_16);

        String currentLangCode = LocaleUtils.getCurrentLangCode(context);

        // Select the saved language instead of the first entry
        for (LanguageItem tmp : languages) {
            // If the saved code matches no entry, nothing starts selected and confirm saves
            // nothing until the user taps a row.
            if (tmp.code.equals(currentLangCode)) {
                languages.get(0).selected = false;
                tmp.selected = true;
                break;
            }
        }

        adapter = new LanguageAdapter(context);
        binding.listView.setAdapter(adapter);

        // Dismisses first, then saves the code and name of the first selected entry and calls back
        // with null; if none is selected, nothing is saved and the callback is not called.
        binding.btnConfirm.setOnClickListener(view -> {
            dismiss();
            for (LanguageItem tmp : languages) {
                if (!tmp.selected) {
                    continue;
                }

                // Choosing Default saves the device locale's own language code rather than an
                // empty value.
                LocaleUtils.setCurrentLangCode(context, tmp.code);
                LocaleUtils.setCurrentLangName(context, tmp.name);

                if(callback!=null){
                    callback.onClick(null);
                }
                break;
            }
        });
    }

    /**
     * Renders each language as a radio row read straight from languages by position.
     */
    class LanguageAdapter extends BaseNewAdapter {
        public LanguageAdapter(Context context) {
            this.setInflater(context);
        }

        @Override
        public int getCount() {
            return languages.size();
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
            LanguageItem item = languages.get(i);
            // Rows are recycled: a view is inflated only when none is passed, and the tag,
            // listeners, checked state and text below are all reset for the current item.
            if (view == null) {
                view = getView(R.layout.item_adapter_choose_language);
            }

            LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            // The item rides on the view as a tag so the click listener acts on the item the row
            // currently shows.
            llContainer.setTag(item);

            // Tapping the row or its radio clears every flag and sets this one, keeping exactly
            // one selection, then redraws the list so the radios follow the flags.
            llContainer.setOnClickListener(view1 -> {
                LanguageItem tmp = (LanguageItem) view1.getTag();

                for (LanguageItem tmp_ : languages) {
                    tmp_.selected = false;
                }

                tmp.selected = true;
                adapter.notifyDataSetChanged();
            });

            RadioButton rdo = (RadioButton) view.findViewById(R.id.rdo);
            // Checked state always comes from the item's flag, never from the recycled view's old
            // state.
            rdo.setChecked(item.selected);
            rdo.setTag(item);

            rdo.setOnClickListener(view1 -> {
                LanguageItem tmp = (LanguageItem) view1.getTag();

                for (LanguageItem tmp_ : languages) {
                    tmp_.selected = false;
                }

                tmp.selected = true;
                adapter.notifyDataSetChanged();
            });

            TextView tvLanguage = (TextView) view.findViewById(R.id.tv_language);
            tvLanguage.setText(item.name);

            return view;
        }
    }
}
