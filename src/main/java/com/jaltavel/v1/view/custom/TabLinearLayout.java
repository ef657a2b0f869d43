/*
 * Builds a horizontal tab bar whose tabs share its width equally and, for tabs with a fragment,
 * switches which fragment is visible. addTab builds each tab's views and click handling, then
 * setupFragments adds every tab fragment to one container, hidden, and keeps the FragmentManager.
 * setSelectIndex shows the chosen fragment, hides the rest and recolours every icon and title,
 * using the tabItems list, whose order matches the child views. setupFragments adds only the
 * fragments of tabs present when it runs, so tabs are added before it is called.
 */
package com.jaltavel.v1.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

/**
 * Bottom tab bar. Each tab has an icon and a title; a tab with a fragment shows that fragment in
 * the container given to setupFragments (the others are hidden), a tab without one acts as a
 * button. Every tap is reported to the OnTabBarClickedCallback after the selection changed.
 */
public class TabLinearLayout extends LinearLayout {

    public interface OnTabBarClickedCallback {
        void onTabClicked(TabItem item);
    }

    /**
     * Holds a tab's settings and its views; icons, title, fragment and iconScale are filled in
     * before the item is passed to addTab, which reads them once.
     */
    public static class TabItem {
        public int normalIcon;
        public int selectedIcon;
        public Fragment fragment;
        public String title;
        public TextView titleView;
        public ImageView iconView;
        public float iconScale = 1f;
        LinearLayout itemView;

        public TabItem(Context context) {
            itemView = new LinearLayout(context);
            itemView.setOrientation(VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            iconView = new ImageView(context);
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            titleView.setGravity(Gravity.CENTER);
            itemView.addView(iconView);
            itemView.addView(titleView);
        }
    }

    /**
     * List order is the index order used by setSelectIndex and matches the order of the child
     * views.
     */
    private final List<TabItem> tabItems = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Stays -1 until a tab with a fragment is selected; getCurrentFragment returns null meanwhile.
     */
    private int selectedIndex = -1;
    private OnTabBarClickedCallback callback;

    public TabLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The bar always spreads its tabs over the whole width it is offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is laid out with width 0 and weight 1, so an exact width lets the weights
        // split all of it: AT_MOST 1080px with four tabs gives each tab 270px.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addTab(TabItem item) {
        // Icon side in pixels is 24dp times iconScale, truncated to an int: scale 1.5 at density 2
        // gives 72.
        int size = (int) (24 * item.iconScale * getResources().getDisplayMetrics().density);
        item.iconView.setLayoutParams(new LayoutParams(size, size));
        item.iconView.setImageResource(item.normalIcon);
        item.titleView.setText(item.title);
        item.itemView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        item.itemView.setOnClickListener(v -> {
            // A tab without a fragment leaves the selection unchanged but still reaches the
            // callback.
            if (item.fragment != null) {
                setSelectIndex(tabItems.indexOf(item));
            }
            if (callback != null) {
                callback.onTabClicked(item);
            }
        });
        tabItems.add(item);
        addView(item.itemView);
    }

    public List<TabItem> getTabItems() {
        return tabItems;
    }

    /**
     * Adds every tab's fragment to the container, hidden; setSelectIndex shows one.
     */
    public void setupFragments(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (TabItem item : tabItems) {
            // Already added fragments are skipped, so a second call does not add them twice.
            if (item.fragment != null && !item.fragment.isAdded()) {
                transaction.add(containerId, item.fragment);
                transaction.hide(item.fragment);
            }
        }
        transaction.commit();
    }

    public void setSelectIndex(int index) {
        // Out-of-range indexes and tabs without a fragment are ignored, leaving the current
        // selection and colours as they are.
        if (index < 0 || index >= tabItems.size() || tabItems.get(index).fragment == null) {
            return;
        }
        selectedIndex = index;
        // Before setupFragments there is no manager, so only the index and the tab colours change.
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (TabItem item : tabItems) {
                if (item.fragment == null) continue;
                if (item == tabItems.get(index)) {
                    transaction.show(item.fragment);
                } else {
                    transaction.hide(item.fragment);
                }
            }
            transaction.commit();
        }
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            item.iconView.setImageResource(i == index ? item.selectedIcon : item.normalIcon);
            item.titleView.setTextColor(i == index ? getResources().getColor(R.color.main_color) : Color.parseColor("#999999"));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Fragment getCurrentFragment() {
        return selectedIndex < 0 ? null : tabItems.get(selectedIndex).fragment;
    }

    public void setOnTabBarClickedCallback(OnTabBarClickedCallback callback) {
        this.callback = callback;
    }
}
