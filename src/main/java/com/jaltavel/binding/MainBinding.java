/*
 * Gives typed access to the views of the activity_main layout: a FlowingDrawer with its menu
 * layout, a nested menu binding, title and selection bars, a tab bar, a new-note button, a tip
 * area and other controls. inflate creates the tree and passes its root to bind. bind resolves
 * each required id in a fixed order. When it reaches the included item_menu view, it hands that
 * view to ItemMenuBinding.bind, so the nested views are bound as part of the same call. Several
 * public fields carry names that differ from the ids they come from, so the constructor's mapping
 * is what links layout ids to the names callers use.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytsh.bytshlib.thirdpackage.flowingdrawer.FlowingDrawer;
import com.bytsh.bytshlib.thirdpackage.flowingdrawer.FlowingMenuLayout;
import com.jaltavel.v1.view.custom.TabLinearLayout;
import com.lihang.ShadowLayout;

import ultranotes.notebook.notepad.notes.R;

public final class MainBinding {
    private final RelativeLayout rootView;

    public final FlowingDrawer drawer;

    public final ImageView btnCancelSelect;

    public final ImageView imgCalendar;

    public final ImageView imgSelectAll;

    public final ImageView imgCloseTip;

    public final ImageView imgDelete;

    public final ImageView imgMenu;

    public final ImageView imgMore;

    public final ImageView imgSearch;

    public final ImageView imgVip;

    public final ItemMenuBinding drawerMenu;

    public final LinearLayout llFolder;

    public final LinearLayout llTip;

    public final LinearLayout llSelectBar;

    public final RelativeLayout normalModeLayout;

    public final TabLinearLayout tabBar;

    public final TextView tvFolderName;

    public final TextView tvSelectCount;

    public final TextView tvTitle;

    public final ShadowLayout btnNewNote;

    public final View viewMask;

    public final View llBottomBar;

    /**
     * Parameters follow the layout ids and fields follow the caller-facing names. For example,
     * img_back becomes btnCancelSelect, img_checked becomes imgSelectAll, img_close_banner becomes
     * imgCloseTip, tv_check_title becomes tvSelectCount, tv_drop_down becomes tvTitle, tv_new_note
     * becomes btnNewNote, view_alpha becomes viewMask and sl_draw becomes llBottomBar.
     */
    private MainBinding(RelativeLayout rootView, FlowingDrawer drawerLayout, FrameLayout flContainer,
            ImageView imgBack, ImageView imgCalendar, ImageView imgChecked, ImageView imgCloseBanner,
            ImageView imgDelete, ImageView imgMenu, ImageView imgMore, ImageView imgSearch, ImageView imgVip,
            ItemMenuBinding itemMenu, LinearLayout llCategoryContainer, LinearLayout llDragTips,
            LinearLayout llSelectContainer, RelativeLayout mainMenu, FlowingMenuLayout menulayout,
            RelativeLayout rlTitleContainer, View slDraw, TabLinearLayout tabBar, TextView tvCategoryName,
            TextView tvCheckTitle, TextView tvDropDown, ShadowLayout tvNewNote, View viewAlpha) {
        this.rootView = rootView;
        this.drawer = drawerLayout;
        this.btnCancelSelect = imgBack;
        this.imgCalendar = imgCalendar;
        this.imgSelectAll = imgChecked;
        this.imgCloseTip = imgCloseBanner;
        this.imgDelete = imgDelete;
        this.imgMenu = imgMenu;
        this.imgMore = imgMore;
        this.imgSearch = imgSearch;
        this.imgVip = imgVip;
        this.drawerMenu = itemMenu;
        this.llFolder = llCategoryContainer;
        this.llTip = llDragTips;
        this.llSelectBar = llSelectContainer;
        this.normalModeLayout = rlTitleContainer;
        this.tabBar = tabBar;
        this.tvFolderName = tvCategoryName;
        this.tvSelectCount = tvCheckTitle;
        this.tvTitle = tvDropDown;
        this.btnNewNote = tvNewNote;
        this.viewMask = viewAlpha;
        this.llBottomBar = slDraw;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // Without a parent the root carries no parent-derived layout params; the caller attaches
        // it.
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot=false returns the layout root instead of parent, which bind needs as a
        // RelativeLayout; a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups stop at the first missing id, so only the earliest absent view in this order is
     * reported; the nested item_menu views are checked by ItemMenuBinding.bind in between.
     */
    public static MainBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.drawerlayout;
            // findViewById searches the root and its descendants, and the generic assignment
            // throws ClassCastException if the view under this id is not a FlowingDrawer.
            FlowingDrawer drawerLayout = rootView.findViewById(id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.img_back;
            // The view under img_back ends up in the btnCancelSelect field, so layout edits must
            // keep this id even though callers use the other name.
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_calendar;
            ImageView imgCalendar = rootView.findViewById(id);
            if (imgCalendar == null) {
                break missingId;
            }

            id = R.id.img_checked;
            ImageView imgChecked = rootView.findViewById(id);
            if (imgChecked == null) {
                break missingId;
            }

            id = R.id.img_close_banner;
            ImageView imgCloseBanner = rootView.findViewById(id);
            if (imgCloseBanner == null) {
                break missingId;
            }

            id = R.id.img_delete;
            ImageView imgDelete = rootView.findViewById(id);
            if (imgDelete == null) {
                break missingId;
            }

            id = R.id.img_menu;
            ImageView imgMenu = rootView.findViewById(id);
            if (imgMenu == null) {
                break missingId;
            }

            id = R.id.img_more;
            ImageView imgMore = rootView.findViewById(id);
            if (imgMore == null) {
                break missingId;
            }

            id = R.id.img_search;
            ImageView imgSearch = rootView.findViewById(id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.img_vip;
            ImageView imgVip = rootView.findViewById(id);
            if (imgVip == null) {
                break missingId;
            }

            // Held as a plain View because the nested layout's root type is left to
            // ItemMenuBinding; only its absence is checked here.
            View itemMenu;
            id = R.id.item_menu;
            itemMenu = rootView.findViewById(id);
            if (itemMenu == null) {
                break missingId;
            }

            // Runs before the remaining lookups, so any failure raised while binding the menu's
            // own views surfaces from that call, not from the message built at the end of this
            // method.
            ItemMenuBinding binditemMenu = ItemMenuBinding.bind(itemMenu);

            id = R.id.ll_category_container;
            LinearLayout llCategoryContainer = rootView.findViewById(id);
            if (llCategoryContainer == null) {
                break missingId;
            }

            id = R.id.ll_drag_tips;
            LinearLayout llDragTips = rootView.findViewById(id);
            if (llDragTips == null) {
                break missingId;
            }

            id = R.id.ll_select_container;
            LinearLayout llSelectContainer = rootView.findViewById(id);
            if (llSelectContainer == null) {
                break missingId;
            }

            // Not looked up by id: the root itself is used, so this cast and the final one both
            // require the layout's root to be a RelativeLayout.
            RelativeLayout mainMenu = (RelativeLayout) rootView;

            id = R.id.menulayout;
            FlowingMenuLayout menulayout = rootView.findViewById(id);
            if (menulayout == null) {
                break missingId;
            }

            id = R.id.rl_title_container;
            RelativeLayout rlTitleContainer = rootView.findViewById(id);
            if (rlTitleContainer == null) {
                break missingId;
            }

            // Typed as plain View, so sl_draw may be any view type; it is exposed as llBottomBar.
            View slDraw;
            id = R.id.sl_draw;
            slDraw = rootView.findViewById(id);
            if (slDraw == null) {
                break missingId;
            }

            id = R.id.tabBar;
            // The id tabBar is camel case, unlike the snake_case ids around it, and must match
            // exactly.
            TabLinearLayout tabBar = rootView.findViewById(id);
            if (tabBar == null) {
                break missingId;
            }

            id = R.id.tv_category_name;
            TextView tvCategoryName = rootView.findViewById(id);
            if (tvCategoryName == null) {
                break missingId;
            }

            id = R.id.tv_check_title;
            TextView tvCheckTitle = rootView.findViewById(id);
            if (tvCheckTitle == null) {
                break missingId;
            }

            id = R.id.tv_drop_down;
            TextView tvDropDown = rootView.findViewById(id);
            if (tvDropDown == null) {
                break missingId;
            }

            id = R.id.tv_new_note;
            // The new-note control is a ShadowLayout found under tv_new_note, so the layout
            // element must be that type despite the text-view style id.
            ShadowLayout tvNewNote = rootView.findViewById(id);
            if (tvNewNote == null) {
                break missingId;
            }

            View viewAlpha;
            id = R.id.view_alpha;
            viewAlpha = rootView.findViewById(id);
            if (viewAlpha == null) {
                break missingId;
            }

            // Reached only after every lookup, including the nested menu bind, has succeeded.
            return new MainBinding((RelativeLayout) rootView, drawerLayout, flContainer, imgBack, imgCalendar,
                    imgChecked, imgCloseBanner, imgDelete, imgMenu, imgMore, imgSearch, imgVip, binditemMenu,
                    llCategoryContainer, llDragTips, llSelectContainer, mainMenu, menulayout, rlTitleContainer,
                    slDraw, tabBar, tvCategoryName, tvCheckTitle, tvDropDown, tvNewNote, viewAlpha);
        }
        // id holds the one lookup that returned null, and getResourceName turns it into a readable
        // name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
