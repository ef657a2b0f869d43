/*
 * Theme picker: a gallery banner previews six hard-coded themes, and Apply stores the chosen name
 * under KEY_THEME, which StartActivity uses to pick a style. Selection state lives on the
 * ThemeItem objects in the themes list, and the banner adapter draws from that list. Swiping only
 * moves the selected flag and updates the button. Apply alone writes the preference, then
 * broadcasts ACTION_RECREATE and recreates the screen.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.ThemeLayoutBinding;
import com.jaltavel.v1.view.custom.ArcView;
import com.jaltavel.v1.vo.AppConstants;
import com.lihang.ShadowLayout;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

public class ThemeActivity extends BaseThisActivity {

    ThemeLayoutBinding binding;

    /**
     * Filled in bindListeners; recreate() makes a new activity instance, so entries do not pile up
     * across applies.
     */
    ArrayList<ThemeItem> themes = new ArrayList();

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        /**
         * Parts of one preview page that onBindView recolours per theme.
         */
        FrameLayout previewContainer;
        ShadowLayout newNoteButton;
        LinearLayout contentContainer;
        LinearLayout tabBar;
        RelativeLayout bodyContainer;
        ArcView arcView;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.img_cover);
            previewContainer = itemView.findViewById(R.id.fl_container);
            newNoteButton = itemView.findViewById(R.id.tv_new_note);
            contentContainer = itemView.findViewById(R.id.ll_container);
            tabBar = itemView.findViewById(R.id.tabBar0);
            bodyContainer = itemView.findViewById(R.id.rl_body_container);
            arcView = itemView.findViewById(R.id.view_arc);
        }
    }

    /**
     * One preview entry. themeName is the value saved to preferences and the suffix of the style
     * name. selected marks the page chosen in the banner.
     */
    class ThemeItem {
        public int iconRes;
        public int accentColor;
        public int backgroundColor;
        public String themeName;
        public boolean selected;
    }

    /**
     * Builds a fresh 12dp rounded fill for the Apply button on each call. An already applied theme
     * gets a white, disabled "used" button with black text. Any other theme gets its accent color,
     * white text and an enabled button.
     */
    private void updateApplyButton(boolean isUsed, int color) {
        int radius = Utility.dip2px(context, 12);
        float[] radiusArray = {radius, radius, radius, radius, radius, radius, radius, radius};

        RoundRectShape r0 = new RoundRectShape(radiusArray, null, null);
        ShapeDrawable backDrawable0 = new ShapeDrawable(r0);
        backDrawable0.getPaint().setColor(color);
        backDrawable0.getPaint().setAntiAlias(true);
        backDrawable0.getPaint().setStyle(Paint.Style.FILL);

        if (isUsed) {
            // Overrides the accent color set just above.
            backDrawable0.getPaint().setColor(Color.WHITE);
            binding.applyButton.setTextColor(Color.BLACK);
            binding.applyButton.setText(R.string.used);
            binding.applyButton.setEnabled(false);
        }
        else {
            binding.applyButton.setTextColor(Color.WHITE);
            binding.applyButton.setText(R.string.apply);
            binding.applyButton.setEnabled(true);
        }

        binding.applyButton.setBackground(backDrawable0);
    }

    @Override
    public void bindListeners() {
        //Add default
        ThemeItem item = new ThemeItem();
        item.iconRes = R.mipmap.transparent;
        item.accentColor = Color.parseColor("#FF6D8E");
        item.backgroundColor = Color.parseColor("#FFE7ED");
        item.themeName = "Default";
        themes.add(item);

        //Add grass
        item = new ThemeItem();
        item.iconRes = R.mipmap.ic_theme_grass;
        item.accentColor = Color.parseColor("#79C85B");
        item.backgroundColor = Color.parseColor("#F3F6DA");
        item.themeName = "Grass";
        themes.add(item);

        //Add Snow
        item = new ThemeItem();
        item.iconRes = R.mipmap.ic_theme_snow;
        item.accentColor = Color.parseColor("#6AB9FF");
        item.backgroundColor = Color.parseColor("#EDF9FF");
        item.themeName = "Snow";
        themes.add(item);

        //Add dark
        item = new ThemeItem();
        item.iconRes = R.mipmap.ic_theme_dark;
        item.accentColor = Color.parseColor("#695EFF");
        item.backgroundColor = Color.parseColor("#0F0F19");
        item.themeName = "Dark";
        themes.add(item);

        //Add Autumn
        item = new ThemeItem();
        item.iconRes = R.mipmap.ic_theme_autumn;
        item.accentColor = Color.parseColor("#FF9C23");
        item.backgroundColor = Color.parseColor("#FBF4E1");
        item.themeName = "Autumn";
        themes.add(item);

        //Add Holiday
        item = new ThemeItem();
        item.iconRes = R.mipmap.ic_theme_holiday;
        item.accentColor = Color.parseColor("#FF7D77");
        item.backgroundColor = Color.parseColor("#FFDED3");
        item.themeName = "Holiday";
        themes.add(item);


        // The stored name picks the start page. If no item matches, the first entry (Default) is
        // shown, but no item gets selected set to true.
        String savedTheme = SPUtils.getInstance().getString(AppConstants.KEY_THEME, "Default");
        ThemeItem selectedTheme = themes.get(0);
        for (ThemeItem theme : themes) {
            if (theme.themeName.equals(savedTheme)) {
                theme.selected = true;
                selectedTheme = theme;
                break;
            }
        }

        // Both gallery effect values are given in dp and converted to pixels for the device.
        binding.bannerView.setBannerGalleryEffect(Utility.dip2px(context, 12),
                Utility.dip2px(context, 8));
        ThemeBannerAdapter adapter = new ThemeBannerAdapter(themes);
        binding.bannerView.setAdapter(adapter);
        binding.bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
            }
        });
        binding.bannerView.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // After each page change exactly one item is marked selected. The redraw is
                // posted, so it runs after this callback returns.
                for (ThemeItem theme : themes) {
                    theme.selected = false;
                }
                ThemeItem selectedTheme = themes.get(position);
                selectedTheme.selected = true;

                binding.bannerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });

                // Compares against the stored preference, not the previous page, so swiping back
                // to the applied theme shows the disabled "used" state again.
                String appliedTheme = SPUtils.getInstance().getString(AppConstants.KEY_THEME, "Default");
                if (selectedTheme.themeName.equals(appliedTheme)) {
                    updateApplyButton(true, selectedTheme.accentColor);
                }
                else {
                    updateApplyButton(false, selectedTheme.accentColor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting one maps the banner item back to the list; banner item 1 is
                // themes[0], Default.
                int index = binding.bannerView.getCurrentItem();
                ThemeItem theme = themes.get(index - 1);

                // Only this click persists the theme. The ACTION_RECREATE broadcast goes to any
                // registered receivers, and recreate() rebuilds this screen.
                SPUtils.getInstance().put(AppConstants.KEY_THEME, theme.themeName);
                updateApplyButton(true, theme.accentColor);

                Intent intent = new Intent();
                intent.setAction(AppConstants.ACTION_RECREATE);
                sendBroadcast(intent);

                recreate();
            }
        });

        // Jumps without animation to the saved theme and shows it as already applied.
        int index = themes.indexOf(selectedTheme);
        // Banner item positions are offset by one from the list index
        binding.bannerView.setCurrentItem(index + 1, false);
        updateApplyButton(true, selectedTheme.accentColor);
    }

    public class ThemeBannerAdapter extends BannerAdapter<ThemeItem, ThemeViewHolder> {

        public ThemeBannerAdapter(List<ThemeItem> data) {
            //传递数据
            super(data);
        }

        //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
        @Override
        public ThemeViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so both dimensions are set to match parent to fill the
            // banner page.
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_theme, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ThemeViewHolder(view);
        }

        @Override
        public void onBindView(ThemeViewHolder holder, ThemeItem data, int position, int size) {
            holder.coverImage.setImageResource(data.iconRes);
            holder.previewContainer.setBackgroundColor(data.backgroundColor);
            holder.newNoteButton.setLayoutBackground(data.accentColor);
            // The selected page gets a 24dp rounded background in its accent color. Other pages
            // get a transparent one, which also clears a highlight left on a reused holder.
            if (data.selected) {
                int radius = Utility.dip2px(context, 24);
                float[] radiusArray = {radius, radius, radius, radius, radius, radius, radius, radius};
                RoundRectShape r0 = new RoundRectShape(radiusArray, null, null);
                ShapeDrawable backDrawable0 = new ShapeDrawable(r0);
                backDrawable0.getPaint().setColor(data.accentColor);
                backDrawable0.getPaint().setAntiAlias(true);
                backDrawable0.getPaint().setStyle(Paint.Style.FILL);
                holder.contentContainer.setBackground(backDrawable0);
            }
            else {
                ColorDrawable backDrawable0 = new ColorDrawable(Color.TRANSPARENT);
                holder.contentContainer.setBackground(backDrawable0);
            }

            {
                // The 20dp rounded tab bar, the body and the arc share one surface color: a fixed
                // color for the Dark theme and white for all others.
                int radius = Utility.dip2px(context, 20);
                float[] radiusArray = {radius, radius, radius, radius, radius, radius, radius, radius};
                RoundRectShape r0 = new RoundRectShape(radiusArray, null, null);
                ShapeDrawable backDrawable0 = new ShapeDrawable(r0);
                // Matched by name, so this string must equal the Dark entry's themeName above.
                if ("Dark".equals(data.themeName))
                {
                    backDrawable0.getPaint().setColor(Color.parseColor("#30323E"));
                    holder.bodyContainer.setBackgroundColor(Color.parseColor("#30323E"));
                    holder.arcView.setArcColor(Color.parseColor("#30323E"));
                }
                else {
                    backDrawable0.getPaint().setColor(Color.parseColor("#FFFFFF"));
                    holder.bodyContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.arcView.setArcColor(Color.parseColor("#FFFFFF"));
                }
                backDrawable0.getPaint().setAntiAlias(true);
                backDrawable0.getPaint().setStyle(Paint.Style.FILL);
                holder.tabBar.setBackground(backDrawable0);
            }

        }
    }

    @Override
    public void initLayout() {
        binding = ThemeLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //update status bar
        StatusBarUtil.setColor(this, BaseFragmentActivity.getStatusBarColor(context), 1);
    }

    @Override
    public void loadData() {

    }
}
