/*
 * Shows a full-width dialog where the user browses background images in tabbed pages, one page per
 * category, and reports the choice through a callback. onCreateView sizes the window, then calls
 * setupContent, which builds the category list, binds a tab strip to a ViewPager and wires the
 * Apply and apply-to-all controls. Each page is a BackgroundFragment whose callback writes into
 * the shared selectedBackground field, and Apply later reads that field together with applyToAll.
 * Every path that reports a result checks callback for null at that moment, so picks are dropped
 * if setCallback was never called.
 */
package com.jaltavel.v1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.BackgroundPickerDialogBinding;
import com.jaltavel.v1.adapter2.BackgroundFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.vo.BackgroundItem;
import com.jaltavel.v1.vo.Folder;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import ultranotes.notebook.notepad.notes.R;

public class BackgroundPickerDialog extends DialogFragment {
    BackgroundPickerDialogBinding binding;
    Context context;

    /**
     * Category list filled by loadBackgroundItems; its size drives both the tab count and the page
     * count, so tab i and page i always refer to the same item.
     */
    ArrayList<BackgroundItem> backgrounds = new ArrayList<>();

    BackgroundPagerAdapter pagerAdapter;
    IOnClickCallback callback;

    /**
     * Toggled by the apply-all row; it is copied onto the chosen item's isApplyAll only when Apply
     * is pressed.
     */
    boolean applyToAll = false;
    /**
     * Last item reported by any page; if it is still null when Apply is pressed, the dialog just
     * closes without calling back.
     */
    BackgroundItem selectedBackground = null;

    /**
     * Appends four categories in fixed order, each path being the asset prefix plus the name, e.g.
     * "grid" gives "background/grid"; the list is only appended to, so each call adds four more
     * entries.
     */
    private void loadBackgroundItems() {
        String[] folders = new String[]{"hot", "grid", "color", "gradient"};

        for (String folder : folders) {
            BackgroundItem item = new BackgroundItem();
            item.name = folder;
            item.path = "background/" + folder;

            backgrounds.add(item);
        }
    }

    private void setupContent() {
        // May be null, in which case the apply-to label keeps its layout text and Apply logs no
        // analytics event.
        Folder selectFolder = NoteDatabase.getInstance().findFolderById(AppState.currentFolderId);

        // Apply always calls dismiss() first. Analytics fire only when a folder is known and apply-all
        // is on. The callback fires only when both a callback and a selection exist.
        binding.btnApply.setOnClickListener(view -> {
            dismiss();
            if (callback != null && selectedBackground != null) {
                if (selectFolder != null && applyToAll) {
                    if (selectFolder.isAllFolder()) {
                        Analytics.logEvent("BG_CHANGED_APPLY_ALL");
                    } else {
                        Analytics.logEvent("BG_CHANGED_APPLY_CURRENT_CAT");
                    }
                }
                selectedBackground.isApplyAll = applyToAll;
                callback.onClick(this.selectedBackground);
            }
        });
        // Fills backgrounds before the navigator and pager adapter below read its size for their
        // counts.
        loadBackgroundItems();

        if (selectFolder != null) {
            // Folder id 1 gets the all-categories label; any other folder gets the
            // current-category text with its folder name appended.
            if (selectFolder.folderId == 1) {
                binding.tvApplyTo.setText(R.string.apply_to_all_category);
            } else {
                binding.tvApplyTo.setText(getString(R.string.apply_to_current_category) + selectFolder.folderName);
            }
        }

        // The icon is chosen from the old value before the flag flips, so the icon shown matches
        // the new applyToAll state.
        binding.llApplyAll.setOnClickListener(view -> {
            if (this.applyToAll) {
                binding.ivApplyAll.setImageResource(R.mipmap.ic_radio_normal);
            } else {
                binding.ivApplyAll.setImageResource(R.mipmap.ic_small_checked);
            }
            this.applyToAll = !this.applyToAll;
        });

        CommonNavigator navigator = new CommonNavigator(context);
        // With adjust mode off, tabs keep their own widths and the strip scrolls instead of
        // stretching tabs to fill it.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return backgrounds.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the tab content rather than the full
                // tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.c(false, backgrounds.size(), context.getResources().getColor(R.color.main_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                BackgroundItem item = backgrounds.get(i);
                CommonPagerTitleView titleView = new CommonPagerTitleView(BackgroundPickerDialog.this.context);

                TextView textView = new TextView(BackgroundPickerDialog.this.context);
                textView.setGravity(Gravity.CENTER);
                // Each tab is 44dp high with 16dp side margins; dip2px converts both to pixels for
                // the current screen density.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dip2px(BackgroundPickerDialog.this.context, 44));

                int px16 = Utility.dip2px(BackgroundPickerDialog.this.context, 16);
                params.setMargins(px16, 0, px16, 0);

                textView.setText(Utility.getResByStr(BackgroundPickerDialog.this.context, item.name));
                textView.setLayoutParams(params);

                titleView.addView(textView);
                // The tab's index is stored as its tag so the click listener can move the pager to
                // the matching page.
                titleView.setTag(i);
                titleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(Utility.getSafeInt32(v.getTag())));

                return titleView;
            }
        });

        binding.magicIndicator.setNavigator(navigator);
        // Binding keeps the tab highlight in step with pager swipes, while tab clicks move the
        // pager through the listener above.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);

        // Behavior 1 tells FragmentStatePagerAdapter to resume only the current page; the child
        // fragment manager ties page fragments to this dialog's lifecycle.
        pagerAdapter = new BackgroundPagerAdapter(getChildFragmentManager(), 1);
        binding.viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached for setupContent and the tab views it creates.
        this.context = getContext();

        binding = BackgroundPickerDialogBinding.inflate(inflater);
        // Content layout and window are both set to the full screen width in pixels.
        binding.contentLayout.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;

        this.setCancelable(true);

        Dialog d = this.getDialog();

        d.setCanceledOnTouchOutside(true);
        d.setCancelable(true);
        Window window = d.getWindow();
        window.setWindowAnimations(R.style.animationPopup);
        // An empty BitmapDrawable replaces the default window background so only the inflated
        // layout's background shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;

        // Runs after binding and context are set, both of which setupContent uses.
        setupContent();

        return binding.getRoot();
    }

    /**
     * Creates one BackgroundFragment per category on demand; the state adapter may destroy and
     * recreate pages as the user swipes, and each new instance gets a fresh callback bound to this
     * dialog.
     */
    class BackgroundPagerAdapter extends FragmentStatePagerAdapter {
        public BackgroundPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            BackgroundFragment fragment = BackgroundFragment.newInstance(backgrounds.get(position));
            // A normal pick only records selectedBackground and waits for Apply. "custom" and
            // dark-mode items call dismiss() and report immediately, without setting isApplyAll.
            fragment.setCallback(new IOnClickCallback<BackgroundItem>() {
                @Override
                public void onClick(BackgroundItem item) {
                    selectedBackground = item;

                    if ("custom".equals(item.name)) {
                        BackgroundPickerDialog.this.dismiss();
                        if (callback != null) {
                            callback.onClick(item);
                        }
                    }

                    if (item.isDarkmode) {
                        BackgroundPickerDialog.this.dismiss();
                        if (callback != null) {
                            callback.onClick(item);
                        }
                    }
                }
            });

            return fragment;
        }

        @Override
        public int getCount() {
            return backgrounds.size();
        }
    }

    /**
     * Stored untyped; Apply and the page callbacks each pass it a BackgroundItem.
     */
    public void setCallback(IOnClickCallback callback) {
        this.callback = callback;
    }
}
