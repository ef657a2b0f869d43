/*
 * Runs the app's home screen, which hosts the note list and, depending on the configured home
 * style, a tab bar with calendar, category and more pages or a side drawer. bindListeners wires
 * the buttons, builds the layout for the active style, starts the folder load and registers a
 * broadcast receiver, after initLayout has created the view binding. Folder data flows from
 * NoteDatabase on a background task into the shared folders list, and from there into the folder
 * popup and the note fragments. Broadcasts, new intents and onResume push note refreshes to the
 * list fragments through handleNoteAction. onResume also chooses at most one startup prompt or ad
 * and imports a backup file shared to the app.
 */
package com.jaltavel.v1.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.base.BaseFragment;
import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.thirdpackage.flowingdrawer.FlowingDrawer;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.chinalwb.are.AREditText;
import com.jaltavel.binding.MainBinding;
import com.jaltavel.v1.adapter2.CategoryFragment;
import com.jaltavel.v1.adapter2.MoreFragment;
import com.jaltavel.v1.adapter2.NoteCalendarFragment;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.GoogleAdsUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.view.BackupDialog;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.view.ExitDialog;
import com.jaltavel.v1.view.custom.TabLinearLayout;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.widget.AppWidgetBase;
import com.jaltavel.v1.widget.MyReceiver;
import com.jaltavel.v1.widget.WidgetStyleActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

public class MainActivity extends BaseActivity_v1 {

    /**
     * Created by the tab setup methods only; it stays null in the list and paper styles.
     */
    NoteCalendarFragment calendarFragment;

    /**
     * The note list shown on the first tab, or as the only content in the list and paper styles;
     * most buttons read the current folder from it.
     */
    NoteListFragment noteFragment;
    MoreFragment moreFragment;
    CategoryFragment categoryFragment;
    ExitDialog exitDialog;

    /**
     * Folders loaded from the database, always followed by one extra entry with folderId -1 that
     * opens category management; loadFolders rebuilds the list in place, so the popup and the
     * refresh loops always see the latest load.
     */
    ArrayList<Folder> folders = new ArrayList<>();
    /**
     * Set while a folder load is running so that overlapping requests from broadcasts, results and
     * setup are dropped, not queued.
     */
    boolean isLoadingFolders = false;
    /**
     * Folder picked in the folder popup or the drawer; loadFolders falls back to the first entry
     * when it is still null.
     */
    Folder selectedFolder = null;
    MainBinding binding;
    ImageView todoButton;
    ImageView drawButton;
    ImageView recordButton;
    ImageView imageButton;
    LinearLayout guideView;
    /**
     * Launch count at which the rate dialog was last shown by this activity instance; starting at
     * -1 lets count 0 pass the first check.
     */
    int lastPromptCount = -1;
    /**
     * Note id waiting to be refreshed in the list, taken from a new intent or the last edited
     * note; refreshPendingNote consumes it and resets it to 0.
     */
    long pendingNoteId;

    /**
     * Starts a fresh task with this activity as its root, clearing any activities already in the
     * task.
     */
    public static void launchMain(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }


    /**
     * Shows the folder list as a popup attached to the folder title; with no folders loaded yet it
     * does nothing.
     */
    private void showFolderMenu() {
        if (folders.size() == 0) {
            return;
        }

        String[] menus = new String[folders.size()];
        // All icon ids stay 0, paired with a layout that shows text only.
        int[] icons = new int[folders.size()];

        for (int i = 0; i < folders.size(); i++) {
            menus[i] = folders.get(i).folderName;
        }

        boolean isCategoryStyle = DeviceUtils.isCategoryTabStyle();

        XPopup.Builder builder = new XPopup.Builder(mContext);
        builder.isDarkTheme(BaseFragmentActivity.isDarkMode());
        builder.atView(binding.llFolder);
        builder.hasShadowBg(false);
        builder.isCenterHorizontal(isCategoryStyle);
        AttachListPopupView dlg = builder.asAttachList(menus, icons, new OnSelectListener() {
            @Override
            public void onSelect(int position, String s) {
                Folder folder = folders.get(position);
                // The trailing -1 entry opens category management and leaves the current selection
                // unchanged.
                if (-1 == folder.folderId) {
                    CategoryActivity.start(mContext);
                    return;
                }
                selectedFolder = folder;

                binding.tvFolderName.setText(folder.folderName);
                // The page index is reset before the folder changes, so paging starts from the
                // first page of the new folder.
                noteFragment.resetPageIndex();
                noteFragment.setFolder(selectedFolder);
                noteFragment.loadNotes();
            }
        }, 0, R.layout.item_menu_popup_item_no_icon);
        dlg.show();
        RecyclerView recyclerView = (RecyclerView) dlg.findViewById(R.id.recyclerView);
        // Rows are recycled while scrolling, so text colors are reset each time: the first rows
        // back to the default color, then the last row, the add-category entry, back to the accent
        // color.
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                for (int j = 0; j < folders.size(); j++) {
                    // Only positions 0 to 10 are checked; rows further down that are on screen
                    // keep whatever color their recycled view had.
                    if (j > 10) {
                        break;
                    }
                    View v = layoutManager.findViewByPosition(j);
                    if (v == null) {
                        continue;
                    }

                    TextView textView = v.findViewById(R.id.tv_text);
                    if (textView != null) {
                        textView.setTextColor(getColor(R.color.default_txt_color));
                    }
                }

                View v = layoutManager.findViewByPosition(folders.size() - 1);
                if (v != null) {
                    TextView textView = v.findViewById(R.id.tv_text);
                    if (textView != null) {
                        textView.setTextColor(getColor(R.color.main_color));
                    }
                }
            }
        });

        // Posted so the color is applied after the popup list has laid out its rows; before that
        // findViewByPosition returns null.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View vItem = layoutManager.findViewByPosition(folders.size() - 1);
                if (vItem != null) {
                    TextView textView = vItem.findViewById(R.id.tv_text);
                    textView.setTextColor(getColor(R.color.main_color));
                }

            }
        });
    }

    /**
     * Posts an ongoing, silent notification whose custom layout offers shortcut buttons, each
     * sending a broadcast to MyReceiver with its own action.
     */
    private void showNotification() {
        int appIconRes = R.mipmap.ic_small_logo;
        String appName = getString(com.bytsh.bytshlib.R.string.app_name);
        RemoteViews remoteViews;
        Notification notification;
        Context context = mContext;
        int requestCode = 0;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_MIN;
            // The app name serves as both channel id and channel name, and the builder below uses
            // the same id; importance MIN keeps the channel quiet.
            NotificationChannel channel = new NotificationChannel(appName, appName, importance);
            channel.enableLights(false);
            channel.setLightColor(Color.TRANSPARENT);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }

        remoteViews = new RemoteViews(getPackageName(), R.layout.item_notify);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context, appName);
            nb.setContentTitle(appName);
            nb.setPriority(NotificationCompat.PRIORITY_MAX);
            nb.setCategory(NotificationCompat.CATEGORY_TRANSPORT);
            nb.setSound(Uri.EMPTY);//禁止声音
            nb.setSmallIcon(appIconRes);
            nb.setOnlyAlertOnce(true);
            nb.setOngoing(true);
            nb.setCustomContentView(remoteViews);

            notification = nb.build();
        } else {
            notification = new Notification.Builder(context)
                    .setPriority(Notification.PRIORITY_LOW)
                    .setCategory(Notification.CATEGORY_TRANSPORT)
                    .setSound(Uri.EMPTY)//禁止声音
                    .setSmallIcon(appIconRes)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setCustomContentView(remoteViews)
                    .build();
        }

        Intent quickSearchIntent = new Intent(context, MyReceiver.class);

        // Tapping the notification body sends the receiver intent before any action is set on it.
        notification.contentIntent = PendingIntent.getBroadcast(context, requestCode, quickSearchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The same Intent object is reused and given ACTION_NEW_NOTE for the attach button; every
        // later button gets a new Intent.
        Intent onClickIntent = quickSearchIntent;
        onClickIntent.setAction(AppConstants.ACTION_NEW_NOTE);
        // All buttons share request code 0 but carry different actions, so each gets a separate
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras of one that already exists.
        PendingIntent attachPendingIntent = PendingIntent.getBroadcast(context, requestCode, onClickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.img_attach, attachPendingIntent);

        onClickIntent = new Intent(context, MyReceiver.class);
        onClickIntent.setAction(AppConstants.ACTION_NEW_TODO);
        PendingIntent todoPendingIntent = PendingIntent.getBroadcast(context, requestCode, onClickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.img_todo, todoPendingIntent);


        onClickIntent = new Intent(context, MyReceiver.class);
        onClickIntent.setAction(AppConstants.ACTION_NEW_DRAW);
        PendingIntent drawPendingIntent = PendingIntent.getBroadcast(context, requestCode, onClickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.img_brush, drawPendingIntent);

        onClickIntent = new Intent(context, MyReceiver.class);
        onClickIntent.setAction(AppConstants.ACTION_NEW_IMAGE);
        PendingIntent imgPendingIntent = PendingIntent.getBroadcast(context, requestCode, onClickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.img_image, imgPendingIntent);

        onClickIntent = new Intent(context, MyReceiver.class);
        onClickIntent.setAction(AppConstants.ACTION_CANCEL_NOTIFICATION);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, requestCode, onClickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.img_close, closePendingIntent);

        // A fixed notification id means each call replaces the earlier notification and never
        // stacks a second one.
        notificationManager.notify(AppConstants.NOTIFICATION_ID, notification);
    }

    /**
     * Receives the app's refresh broadcasts while the activity is alive; it is registered in
     * bindListeners and unregistered in onDestroy.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            {
                if (AppConstants.ACTION_NOTE_CHANGED.equals(intent.getAction())) {
                    Note note = (Note) intent.getSerializableExtra("note");
                    // The editor's senders put no "note": the note's folder is then the current one.
                    long folderId = note != null ? note.folderId : AppState.currentFolderId;
                    // The note's own folder is refreshed first; folder 1 is the default folder the
                    // list fragments are created with, so it is refreshed as well unless it is the
                    // same folder.
                    refreshFolderNotes(folderId, 0, "ACTION_NOTE_REFRESH");

                    if (folderId != 1) {
                        refreshFolderNotes(1, 0, "ACTION_NOTE_REFRESH");
                    }
                } else if (AppConstants.ACTION_FOLDER_CHANGED.equals(intent.getAction())) {
                    // Reloads folders and then sends ACTION_NOTE_UPDATE to the note list.
                    reloadFolders(false);
                } else if (AppConstants.ACTION_NOTES_CHANGED.equals(intent.getAction())) {
                    refreshCurrentNotes();
                } else if ("ACTION_REFRESH_ONE_NOTE".equals(intent.getAction())) {
                    if (noteFragment != null) {
                        // A missing noteId extra gives 0.
                        noteFragment.reloadNoteToTop(intent.getLongExtra("noteId", 0));
                    }
                } else if (AppConstants.ACTION_RECREATE.equals(intent.getAction())) {
                    recreate();
                } else if ("ACTION_REFRESH_CATEGORY".equals(intent.getAction())) {
                    // Reloads folders only, without refreshing the note list.
                    loadFolders(false, false);
                }
            }
        }
    };

    /**
     * Hides the dim mask together with the drawer so no leftover mask blocks taps.
     */
    private void hideMenu() {
        binding.viewMask.setVisibility(View.GONE);
        binding.drawer.closeMenu(true);
    }

    /**
     * Returns the folder the note list is showing, or null before the fragment exists.
     */
    private Folder getCurrentFolder() {
        Folder folder = null;
        if (noteFragment != null) {
            folder = noteFragment.getFolder();
        }
        return folder;
    }

    /**
     * Each drawer entry closes the drawer first and then opens its screen.
     */
    private void setupDrawerListeners() {
        // 全部笔记
        binding.drawerMenu.llAllNotes.setOnClickListener(view -> {
            hideMenu();
            if (folders.size() > 0) {
                // Index 0 is the first folder returned by the database, or the add-category entry
                // when there were none.
                selectedFolder = folders.get(0);
                binding.tvFolderName.setText(selectedFolder.folderName);
                noteFragment.resetPageIndex();
                noteFragment.setFolder(selectedFolder);
                noteFragment.loadNotes();
            }
        });
        // 提醒
        binding.drawerMenu.llRemind.setOnClickListener(view -> {
            hideMenu();
            RemindActivity.launch(mContext);
        });

        // 收藏
        binding.drawerMenu.llFavor.setOnClickListener(view -> {
            hideMenu();
            FavorActivity.start(mContext);
        });

        // 分类
        binding.drawerMenu.llCategory.setOnClickListener(view -> {
            hideMenu();
            CategoryActivity.start(mContext);
        });

        // 标签管理
        binding.drawerMenu.llTag.setOnClickListener(view -> {
            hideMenu();
            TagActivity.start(mContext);
        });


        // 回收站
        binding.drawerMenu.llRecycle.setOnClickListener(view -> {
            hideMenu();
            RecycleActivity.launch(mContext);
        });

        // 加密文件夹
        binding.drawerMenu.llLock.setOnClickListener(view -> {
            hideMenu();
            LockActivity.start(mContext, null);
        });

        // 备份同步
        binding.drawerMenu.llSync.setOnClickListener(view -> {
            hideMenu();
            BackupSyncActivity.start(mContext);
        });

        // 桌面小组件
        binding.drawerMenu.llWidget.setOnClickListener(view -> {
            hideMenu();
            WidgetStyleActivity.start(mContext);
        });

        binding.drawerMenu.llHeader.setOnClickListener(view -> {
            hideMenu();
        });

        // 设置
        binding.drawerMenu.llSetting.setOnClickListener(view -> {
            hideMenu();
            SettingActivity.startSettings(mContext);
        });
        // In dark mode every drawer icon gets the same dark tint list.
        if (BaseFragmentActivity.isDarkMode()) {
            ColorStateList colorStateList = DialogHelper.darkIconTint();
            binding.drawerMenu.imgAllNotes.setImageTintList(colorStateList);
            binding.drawerMenu.imgRemind.setImageTintList(colorStateList);
            binding.drawerMenu.imgRecycle.setImageTintList(colorStateList);
            binding.drawerMenu.imgCategory.setImageTintList(colorStateList);
            binding.drawerMenu.imgTag.setImageTintList(colorStateList);
            binding.drawerMenu.imgLock.setImageTintList(colorStateList);
            binding.drawerMenu.imgSync.setImageTintList(colorStateList);
            binding.drawerMenu.imgWidget.setImageTintList(colorStateList);
            binding.drawerMenu.imgFavor.setImageTintList(colorStateList);
            binding.drawerMenu.imgSetting.setImageTintList(colorStateList);
        }
    }

    /**
     * Builds the tab bar for the search tab style; the tabs and their fragments depend on whether
     * the icon tab style is also on.
     */
    private void setupTabsWithSearch() {
        Folder defaultFolder = new Folder();
        defaultFolder.folderId = 1;
        // The note list needs room below for the navigation bar, plus 42dp while the tip strip is
        // visible; with a 56dp bar and a visible tip that gives 98dp in px. bindListeners hides
        // the tip before this runs, so a hidden tip is already counted.
        int bottomMargin = (int) getResources().getDimension(R.dimen.nav_bar_height);
        if (binding.llTip.getVisibility() == View.VISIBLE) {
            bottomMargin += Utility.dip2px(mContext, 42);
        }

        noteFragment = NoteListFragment.newInstance(defaultFolder, true, bottomMargin);
        calendarFragment = new NoteCalendarFragment();
        moreFragment = new MoreFragment();

        TabLinearLayout tab = findViewById(R.id.tabBar);


        TabLinearLayout.TabItem item1 = new TabLinearLayout.TabItem(mContext);
        item1.normalIcon = R.mipmap.ic_tab_1_n;
        item1.selectedIcon = R.mipmap.ic_tab_1_p;
        item1.fragment = noteFragment;
        item1.title = getString(R.string.note);
        tab.addTab(item1);

        TabLinearLayout.TabItem item2 = new TabLinearLayout.TabItem(mContext);
        item2.normalIcon = R.mipmap.ic_tab_2_n;
        item2.selectedIcon = R.mipmap.ic_tab_2_p;
        item2.title = getString(R.string.search);
        // In the icon style the second tab shows the calendar; otherwise it has no fragment and
        // its search title makes a click open the search screen.
        if (DeviceUtils.isIconTabStyle()) {
            item2.fragment = calendarFragment;
        }
        tab.addTab(item2);

        // The icon style adds a transparent-icon tab in second-to-third position; it has no
        // fragment and its icon is what marks it as the search button.
        if (DeviceUtils.isIconTabStyle()) {
            TabLinearLayout.TabItem item2_2 = new TabLinearLayout.TabItem(mContext);
            item2_2.normalIcon = R.mipmap.transparent;
            item2_2.selectedIcon = R.mipmap.transparent;
            item2_2.title = getString(R.string.search);
            tab.addTab(item2_2);
        }

        TabLinearLayout.TabItem item3 = new TabLinearLayout.TabItem(mContext);
        item3.normalIcon = R.mipmap.ic_tab_3_n;
        item3.selectedIcon = R.mipmap.ic_tab_3_p;
        item3.title = getString(R.string.calendar);
        // The calendar tab has the calendar fragment only in the plain search style.
        if (!DeviceUtils.isIconTabStyle() && DeviceUtils.isSearchTabStyle()) {
            item3.fragment = calendarFragment;
        }
        tab.addTab(item3);

        TabLinearLayout.TabItem item4 = new TabLinearLayout.TabItem(mContext);
        item4.normalIcon = R.mipmap.ic_tab_4_n;
        item4.selectedIcon = R.mipmap.ic_tab_4_p;
        item4.title = getString(R.string.more);
        if (!DeviceUtils.isIconTabStyle()) {
            item4.fragment = moreFragment;
        }
        tab.addTab(item4);

        // The icon style shows icons only, so all titles are blanked; the click handler then has
        // to recognise the search tab by its transparent icon, not its title.
        if (DeviceUtils.isIconTabStyle()) {
            tab.getTabItems().forEach(item -> {
                item.title = "";
                item.titleView.setText("");
                item.titleView.setVisibility(View.GONE);
            });
        }

        tab.setupFragments(getSupportFragmentManager(), R.id.fl_container);
        // Tab 0 is the note list, so the app opens on notes.
        tab.setSelectIndex(0);
        tab.setOnTabBarClickedCallback(new TabLinearLayout.OnTabBarClickedCallback() {
            @Override
            public void onTabClicked(TabLinearLayout.TabItem item) {
                // Search tabs open another screen and leave the selected tab and status bar as
                // they are.
                if (getString(R.string.search).equals(item.title)
                        || (DeviceUtils.isIconTabStyle() && item.normalIcon == R.mipmap.transparent)) {
                    SearchActivity.start(mContext);
                } else {
                    // Leaving a tab while notes are being selected cancels the selection first.
                    if (NoteListFragment.selectionMode) {
                        binding.btnCancelSelect.callOnClick();
                    }
                    if (BaseFragmentActivity.isDarkMode()) {
                        if (item.fragment instanceof NoteCalendarFragment) {
                            StatusBarUtil.setColor(MainActivity.this, Color.parseColor("#2E3546"), 1);
                        } else {
                            StatusBarUtil.setColor(MainActivity.this, getResources().getColor(com.bytsh.bytshlib.R.color.main_gray_color), 1);
                        }
                    } else {
                        if (DeviceUtils.isIconTabStyle()) {
                            if (item.fragment instanceof NoteCalendarFragment) {
                                StatusBarUtil.setColor(MainActivity.this, getThemeColor(), 1);
                            } else {
                                StatusBarUtil.setTranslucentForImageViewInFragment(MainActivity.this, 0, null);
                                // XOR flips the light status bar flag, so this is a toggle, not a
                                // set: running it twice restores the previous state.
                                if (!isDarkStyle()) {
                                    getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                }
                            }
                        } else {
                            if (item.fragment instanceof NoteCalendarFragment) {
                                StatusBarUtil.setColor(MainActivity.this, Color.WHITE, 1);
                            } else {
                                StatusBarUtil.setColor(MainActivity.this, getResources().getColor(com.bytsh.bytshlib.R.color.main_gray_color), 1);
                            }
                        }
                    }

                    // The bottom bar is hidden first and shown again only for the note list, so
                    // other tabs never keep it.
                    binding.llBottomBar.setVisibility(View.GONE);
                    if (item.fragment instanceof NoteListFragment) {
                        binding.llBottomBar.setVisibility(View.VISIBLE);
                    } else {
                        if (guideView != null) {
                            guideView.setVisibility(View.GONE);
                        }
                    }

                    // Lets the fragment react to being chosen, for example by refreshing its
                    // content.
                    if (item.fragment instanceof BaseFragment) {
                        BaseFragment fragment = (BaseFragment) item.fragment;
                        fragment.onClicked();
                    }

                }

            }
        });
    }

    /**
     * Builds the tab bar for the category tab style: notes, categories, an untitled middle button,
     * calendar and more.
     */
    private void setupTabsWithCategory() {
        Folder defaultFolder = new Folder();
        defaultFolder.folderId = 1;
        // No bottom margin is passed here, unlike the search style.
        noteFragment = NoteListFragment.newInstance(defaultFolder, true, 0);
        calendarFragment = new NoteCalendarFragment();
        moreFragment = new MoreFragment();
        categoryFragment = new CategoryFragment();

        TabLinearLayout tab = findViewById(R.id.tabBar);


        TabLinearLayout.TabItem item = new TabLinearLayout.TabItem(mContext);
        item.normalIcon = R.mipmap.ic_tab_1_n;
        item.selectedIcon = R.mipmap.ic_tab_1_p;
        item.fragment = noteFragment;
        item.title = getString(R.string.note);
        tab.addTab(item);
        item = new TabLinearLayout.TabItem(mContext);
        item.normalIcon = R.mipmap.ic_tab_2_n;
        item.selectedIcon = R.mipmap.ic_tab_2_p;
        item.title = getString(R.string.category);
        item.fragment = categoryFragment;
        tab.addTab(item);

        item = new TabLinearLayout.TabItem(mContext);
        // The middle item has an empty title and no fragment; the click handler uses the empty
        // title to treat it as the search button.
        item.normalIcon = R.mipmap.transparent_30;
        item.selectedIcon = R.mipmap.transparent_30;
        item.title = "";

        item.iconScale = 0.7f;
        tab.addTab(item);

        item = new TabLinearLayout.TabItem(mContext);
        item.normalIcon = R.mipmap.ic_tab_3_n;
        item.selectedIcon = R.mipmap.ic_tab_3_p;
        item.title = getString(R.string.calendar);
        item.fragment = calendarFragment;
        tab.addTab(item);
        item = new TabLinearLayout.TabItem(mContext);
        item.normalIcon = R.mipmap.ic_tab_4_n;
        item.selectedIcon = R.mipmap.ic_tab_4_p;
        item.title = getString(R.string.more);
        item.fragment = moreFragment;
        tab.addTab(item);

        tab.setupFragments(getSupportFragmentManager(), R.id.fl_container);
        tab.setSelectIndex(0);
        tab.setOnTabBarClickedCallback(new TabLinearLayout.OnTabBarClickedCallback() {
            @Override
            public void onTabClicked(TabLinearLayout.TabItem item) {
                // Only the middle item has an empty title in this style, so this test picks
                // exactly that button.
                if ("".equals(item.title)) {
                    SearchActivity.start(mContext);
                } else {
                    if (NoteListFragment.selectionMode) {
                        binding.btnCancelSelect.callOnClick();
                    }
                    if (BaseFragmentActivity.isDarkMode()) {
                        if (item.fragment instanceof NoteCalendarFragment) {
                            StatusBarUtil.setColor(MainActivity.this, Color.parseColor("#2E3546"), 1);
                        } else {
                            StatusBarUtil.setColor(MainActivity.this, getResources().getColor(com.bytsh.bytshlib.R.color.main_gray_color), 1);
                        }
                    } else {
                        if (item.fragment instanceof NoteCalendarFragment) {
                            StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.calendar_background), 1);
                        } else {
                            StatusBarUtil.setColor(MainActivity.this, getResources().getColor(com.bytsh.bytshlib.R.color.main_gray_color), 1);
                        }
                    }

                    binding.llBottomBar.setVisibility(View.GONE);
                    if (item.fragment instanceof NoteListFragment) {
                        binding.llBottomBar.setVisibility(View.VISIBLE);
                    } else {
                        if (guideView != null) {
                            guideView.setVisibility(View.GONE);
                        }
                        // Switching to any tab other than the note list also ends a selection,
                        // whether or not one is active.
                        binding.btnCancelSelect.callOnClick();
                    }

                    if (item.fragment instanceof BaseFragment) {
                        BaseFragment fragment = (BaseFragment) item.fragment;
                        fragment.onClicked();
                    }

                }

            }
        });
    }

    /**
     * For the list and paper styles: adds the note list alone to the container, with no tab bar.
     */
    private void showNoteFragmentOnly() {
        Folder defaultFolder = new Folder();
        defaultFolder.folderId = 1;
        noteFragment = NoteListFragment.newInstance(defaultFolder, true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_container, noteFragment);
        transaction.commit();
    }

    /**
     * Sends the app to the background by starting the launcher; only if that fails is the activity
     * finished.
     */
    private void navigateHome() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } catch (Exception ex) {

            finish();
        }

    }

    /**
     * Forwards a note event to the list fragment or fragments showing the given folder; which
     * fragments receive it depends on the home style.
     */
    public void refreshFolderNotes(long folderId, long noteId, String event) {

        if (DeviceUtils.isListStyle() || DeviceUtils.isPaperStyle() || DeviceUtils.isCategoryTabStyle()) {
            // Each folder can own a list fragment in these styles; every folder whose id matches
            // gets the event, so duplicate ids would refresh each.
            for (Folder item : folders) {
                if (item.folderId == folderId) {
                    if (item.fragment instanceof NoteListFragment) {
                        NoteListFragment fragment = (NoteListFragment) item.fragment;
                        fragment.handleNoteAction(noteId, event);
                    }
                }
            }
        } else if (DeviceUtils.isSearchTabStyle()) {
            if (noteFragment != null) {
                noteFragment.handleNoteAction(noteId, event);
            }
        }
    }

    /**
     * Opens the home screen with no note or folder to refresh, since id 0 is ignored by
     * refreshPendingNote.
     */
    public static void launchDefault(Context context) {
        launchWithIds(context, 0, 0);
    }

    public static void launchWithIds(Context context, long noteId, long folderId) {
        Intent starter = new Intent(context, MainActivity.class);
        // CLEAR_TOP reuses the existing instance when there is one, and the extras then arrive
        // through onNewIntent.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.putExtra("noteId", noteId);
        starter.putExtra("folderId", folderId);
        context.startActivity(starter);
    }

    /**
     * Makes every folder's list fragment recompute its column count, for example after the grid or
     * list mode changes.
     */
    public void refreshAllFragments() {
        for (Folder item : folders) {
            if (item.fragment instanceof NoteListFragment) {
                NoteListFragment fragment = (NoteListFragment) item.fragment;
                fragment.reloadSpanCount();
            }
        }
    }

    /**
     * Sends the pending note id to the list; if nothing is pending the id is 0.
     */
    private void refreshCurrentNotes() {
        if (noteFragment != null) {
            noteFragment.handleNoteAction(pendingNoteId, "ACTION_NOTE_REFRESH");
        }
    }

    public void updateSelectedCount(int size) {
        // Puts the count before the localized suffix, so 3 and a suffix such as " selected" give
        // "3 selected".
        binding.tvSelectCount.setText(size + getString(R.string.has_select));
    }

    /**
     * Folder reload that also refreshes the note list; loadFolders alone can skip that step.
     */
    private void reloadFolders(boolean showProgress) {
        loadFolders(showProgress, true);
    }

    private void loadFolders(boolean showProgress, boolean refreshNote) {
        if (isLoadingFolders) {
            return;
        }
        isLoadingFolders = true;
        // Reuses the activity's shared progress dialog helper: the query runs in doInBackground
        // and the list is rebuilt in onMainExecute on the main thread.
        ProgressDlg mNoteSearchProgressDlg = progressDlg;


        mNoteSearchProgressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {

            @Override
            public Object doInBackground(String... params) {
                return NoteDatabase.getInstance().getFolders();
            }

            @Override
            public void onMainExecute(Object result) {
                if (result == null) {
                    return;
                }
                List<Folder> resultList = (List<Folder>) result;
                // The list is cleared and refilled in place, so code holding a reference to
                // folders sees the new data.
                folders.clear();

                if (result instanceof List<?>) {
                    folders.addAll(resultList);
                }

                // The add-category entry is always last, which the popup relies on when it colors
                // position size - 1.
                Folder addFolder = new Folder();
                addFolder.folderId = -1;
                addFolder.folderName = getString(R.string.add_category);
                folders.add(addFolder);
                // After the append the list is never empty, so this always finds an entry; with no
                // folders in the database it picks the add-category entry.
                if (selectedFolder == null) {
                    selectedFolder = folders.get(0);
                }

                long folderId = (selectedFolder != null) ? selectedFolder.folderId : 0;

                // 查找 selectFolderId 对应的 folder
                boolean isFind = false;
                // Marks the first folder whose id matches the selection; if none matches, for
                // example after the selected folder was deleted, the first entry is marked.
                for (Folder item : folders) {
                    if (item.folderId == folderId) {
                        item.isSelected = true;
                        isFind = true;
                        break;
                    }
                }

                if (!isFind && folders.size() > 0) {
                    folders.get(0).isSelected = true;
                }
                // The flag is cleared before the UI updates, so a refresh triggered from here can
                // start a new load.
                isLoadingFolders = false;

                if (folders.size() > 0) {
                    if (selectedFolder != null) {
                        binding.tvFolderName.setText(selectedFolder.folderName);
                    }
                }

                // Id 0 with ACTION_NOTE_UPDATE asks the list to update as a whole rather than one
                // note.
                if (refreshNote) {
                    noteFragment.handleNoteAction(0, "ACTION_NOTE_UPDATE");
                }
            }
        }, false);
    }

    /**
     * Refreshes the pending note only when its id is positive, then clears it in every case so the
     * same note is not refreshed again on the next resume.
     */
    private void refreshPendingNote(String action) {
        if (pendingNoteId > 0) {
            if (noteFragment != null) {
                noteFragment.handleNoteAction(pendingNoteId, action);
            }
        }
        pendingNoteId = 0;
    }

    /**
     * Set by onNewIntent so the next onResume skips its own refresh of the last edited note;
     * onResume clears it.
     */
    boolean isNewIntent = false;

    /**
     * Keeps only the last name component of the given name and places it in the import folder; for
     * "../a/b.bak" the target is importDir/b.bak. A null name becomes the name "null". The
     * canonical check then throws unless the result's parent is the import folder itself.
     */
    private static File resolveImportFile(String fileName) throws IOException {
        File importDir = new File(StoragePaths.getImportDir() + File.separator);
        File target = new File(importDir, new File(String.valueOf(fileName)).getName());
        if (!importDir.getCanonicalFile().equals(target.getCanonicalFile().getParentFile())) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return target;
    }

    /**
     * Imports a backup file shared to the app: copies the stream to the import folder in the
     * background, then offers to restore from the copy. Returns true when a copy was started.
     */
    private boolean handleIncomingIntent() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            // A view intent carries the file as its data; a share intent carries it in
            // EXTRA_STREAM.
            uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        }

        boolean handled = false;
        if (uri != null) {
            try {
                // Stays true until the restore dialog reports back or a step fails; each failure
                // path sets it back to false.
                AppState.isImporting = true;
                // 处理传入的文件数据

                DocumentFile documentFile = null;
                // fromSingleUri is a static method, so it runs on the class and the null local is
                // never dereferenced.
                String fileName = documentFile.fromSingleUri(mContext, uri).getName();

                File targetFile = resolveImportFile(fileName);
                InputStream is = getContentResolver().openInputStream(uri);
                // Reported as handled once the stream has opened, before the copy has finished or
                // succeeded.
                handled = true;

                ProgressDlg dlg = new ProgressDlg(mContext);
                dlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
                    @Override
                    public Object doInBackground(String... args) {
                        try {
                            Utility.copyFile(is, targetFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The exception is returned as the result so the main-thread callback
                            // can tell failure from success.
                            return e;
                        }
                        return null;
                    }

                    @Override
                    public void onMainExecute(Object result) {
                        if (result instanceof Exception) {
                            AppState.isImporting = false;
                            Utility.toastMakeError(mContext, getString(R.string.restore_fail));
                            return;
                        }
                        DialogHelper.showExportDialog(mContext, false, BackupDialog.MODE_RESTORE, targetFile.getAbsolutePath(), new IOnClickCallback() {

                            @Override
                            public void onClick(Object argument) {
                                String stringResult = Utility.getSafeString(argument);
                                AppState.isImporting = false;
                                // Only the exact string "success" reloads folders and shows the
                                // success toast.
                                if ("success".equals(stringResult)) {
                                    reloadFolders(false);

                                    // The toast waits 600 ms, after the restore dialog has closed
                                    // and the folder reload has started.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utility.toastMakeSuccess(mContext, getString(R.string.restore_success));
                                        }
                                    }, 600);
                                }
                            }
                        });
                    }
                }, false);
            } catch (Exception e) {
                AppState.isImporting = false;
                e.printStackTrace();
            }
        }
        // The data and stream are removed so that later resumes, which call this method every
        // time, do not import the same file again.
        getIntent().setData(null);
        getIntent().removeExtra(Intent.EXTRA_STREAM);

        return handled;
    }

    @Override
    public void bindListeners() {
        View flGulider = getWindow().getDecorView().findViewWithTag("llFirstGuider");
        guideView = (LinearLayout) flGulider;
        SharedPreferences sharedPrefs = getSharedPreferences("note", Context.MODE_PRIVATE);
        // Default data is inserted once per install; commit writes synchronously, so the flag is
        // saved before setup continues.
        if (!sharedPrefs.getBoolean("isListCreated", false)) {
            NoteDatabase.getInstance().insertDefaultData();
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("isListCreated", true);
            editor.commit();
        }

        // Counts calls to this method; from the sixth, when the count passes 5, the tip strip
        // starts hidden.
        int launchCount = SPUtils.getInstance().getInt(AppConstants.KEY_TIP_COUNT, 0);
        launchCount++;
        SPUtils.getInstance().put(AppConstants.KEY_TIP_COUNT, launchCount);

        if (launchCount > 5) {
            binding.llTip.setVisibility(View.GONE);
        }


        binding.imgMenu.setOnClickListener(view -> {

            // The category tab style uses a popup side menu; the other styles open the drawer and
            // show the mask behind it.
            if (DeviceUtils.isCategoryTabStyle()) {
                DialogHelper.showSideMenu(mContext, getWindow().getDecorView(), new MainMenuClickListener(this));
            } else {
                binding.drawer.openMenu(true);
                binding.viewMask.setVisibility(View.VISIBLE);
            }

        });

        // Closing the drawer by gesture also hides the mask, not only closing through hideMenu.
        binding.drawer.setOnCloseMenuListener(new FlowingDrawer.IOnCloseMenuListener() {
            @Override
            public void onCloseMenu() {
                binding.viewMask.setVisibility(View.GONE);
            }
        });

        // 点击背景关闭
        binding.viewMask.setOnClickListener(view -> {
            hideMenu();
        });


        // vip
        binding.imgVip.setOnClickListener(view -> VipActivity.start(mContext));

        // 搜索
        binding.imgSearch.setOnClickListener(view -> {

            SearchActivity.start(mContext);
        });

        // 关闭提示
        binding.imgCloseTip.setOnClickListener(view -> {
            binding.llTip.setVisibility(View.GONE);
            // With the tip gone, the search style list is given only the navigation bar height as
            // its top margin.
            if (DeviceUtils.isSearchTabStyle()) {
                if (noteFragment != null) {
                    noteFragment.setTopMargin((int) getResources().getDimension(R.dimen.nav_bar_height));
                }
            }
        });

        // 更多菜单
        binding.imgMore.setOnClickListener(view -> {
            // The icon style offers only two sort orders; the check icon marks the current one,
            // and any stored value other than "noteModifyDate desc" counts as the second entry.
            if (DeviceUtils.isIconTabStyle()) {
                int checkedIconRes = R.mipmap.ic_item_checked;
                int[] icons = new int[]{checkedIconRes, R.mipmap.transparent};
                String sortOrder = SPUtils.getInstance().getString(AppConstants.KEY_SORT_ORDER, "noteModifyDate desc");
                if (!"noteModifyDate desc".equals(sortOrder)) {
                    icons = new int[]{R.mipmap.transparent, checkedIconRes};
                }
                XPopup.Builder builder = new XPopup.Builder(mContext);
                builder.isDarkTheme(BaseFragmentActivity.isDarkStyle());
                builder.atView(binding.imgMore);
                int popupMarginY = Utility.dip2px(mContext, 6);
                builder.offsetY(popupMarginY);
                builder.hasShadowBg(false);
                AttachListPopupView dlg = builder.asAttachList(new String[]{getString(R.string.sort_modify_desc), getString(R.string.sort_modify_asc)
                }, icons, new MainSortSelectListener(this), 0, R.layout.item_menu_popup_item);
                dlg.show();
                // 应用弹窗背景drawable
                FrameLayout container = (FrameLayout) dlg.findViewById(R.id.attachPopupContainer);
                container.setBackgroundResource(R.drawable.shape_popup_background);

                RecyclerView recyclerView = (RecyclerView) dlg.findViewById(R.id.recyclerView);
                recyclerView.setBackgroundResource(R.drawable.shape_popup_background);
            } else {
                int popupMarginY;
                // View mode 2 is the default when nothing is stored.
                int viewModeValue = SPUtils.getInstance().getInt(AppConstants.KEY_LIST_MODE, 2);
                String gridText = getString(R.string.grid_view);
                if (viewModeValue == 2) {
                    gridText = getString(R.string.list_view);
                }
                String compactText = getString(R.string.compact_view);

                String selectText = getString(R.string.select);
                String sortText = getString(R.string.sort);
                String syncText = getString(R.string.sync);

                String[] menus = new String[]{compactText, selectText, sortText, syncText};
                int[] icons = new int[]{R.mipmap.ic_menu_compact_view, R.mipmap.ic_more_select,
                        R.mipmap.ic_more_sort, R.mipmap.ic_more_sync};

                // The category tab style offers only select and sort.
                if (DeviceUtils.isCategoryTabStyle()) {
                    menus = new String[]{selectText, sortText};
                    icons = new int[]{R.mipmap.ic_more_select,
                            R.mipmap.ic_more_sort};
                }

                XPopup.Builder builder = new XPopup.Builder(mContext);
                builder.isDarkTheme(BaseFragmentActivity.isDarkMode());
                builder.atView(binding.imgMore);
                popupMarginY = Utility.dip2px(mContext, 6);
                builder.offsetY(popupMarginY);
                builder.hasShadowBg(false);
                AttachListPopupView dlg = builder.asAttachList(menus, icons, new MainViewModeSelectListener(this),
                        0, R.layout.item_menu_popup_item);
                dlg.show();
            }

        });
        // 日历时间管理
        binding.imgCalendar.setOnClickListener(view -> {
            CalendarActivity.start(mContext);
        });


        // 取消选择
        binding.btnCancelSelect.setOnClickListener(view -> {
            updateSelectedCount(0);
            NoteListFragment.selectionMode = false;

            binding.llSelectBar.setVisibility(View.GONE);
            // In tab styles the bottom bar is shown again only when the note list tab is selected.
            if (DeviceUtils.isSearchTabStyle() || DeviceUtils.isCategoryTabStyle()) {
                if (binding.tabBar.getSelectedIndex() == 0) {
                    binding.llBottomBar.setVisibility(View.VISIBLE);
                }
            } else {
                binding.llBottomBar.setVisibility(View.VISIBLE);
            }
            noteFragment.setSelectionActive(false);
        });
        // 删除按钮
        binding.imgDelete.setOnClickListener(view -> {
            NoteListFragment fragment = noteFragment;
            if (fragment == null) {
                return;
            }
            Folder folder = fragment.getFolder();

            ArrayList<Note> notes = fragment.getSelectedNotes();
            // With nothing selected an error toast is shown and no dialog opens.
            if (notes.size() == 0) {
                Utility.toastMakeError(mContext, getString(R.string.no_select_notes));
                return;
            }
            DialogHelper.createConfirmDialog(mContext, getString(R.string.confirm_delete), new MainDeleteAllListener(this, notes,fragment,folder));


        });
        // 全选
        binding.imgSelectAll.setOnClickListener(view -> {
            if (noteFragment != null) {
                noteFragment.selectAll(true);
                updateSelectedCount(noteFragment.getSelectedNotes().size());
            }

        });
        // 新建按钮
        binding.btnNewNote.setOnClickListener(view -> {
            Analytics.logEvent("HOME_NEWNOTE_CLICK");
            // Id 0 asks the detail screen for a new note in the current folder; selection mode is
            // ended after the screen is started.
            if (DeviceUtils.isListStyle() || DeviceUtils.isPaperStyle()) {
                Folder folder = noteFragment.getFolder();
                if (folder != null) {
                    NoteDetailActivity.openNote(mContext, 0, folder.folderId);
                    binding.btnCancelSelect.callOnClick();
                } else {
                    Utility.toastMakeError(mContext, getString(R.string.category_not_exist));
                }
            } else if (DeviceUtils.isSearchTabStyle() || DeviceUtils.isCategoryTabStyle()) {
                Folder folder = noteFragment.getFolder();
                if (folder != null) {
                    long tim = 0;
                    TabLinearLayout tabLinearLayout = findViewById(R.id.tabBar);
                    // When the calendar tab is showing, the new note takes the day chosen there;
                    // otherwise the time stays 0.
                    if (tabLinearLayout.getCurrentFragment() instanceof NoteCalendarFragment) {
                        tim = calendarFragment.getSelectedTimeMillis();
                    }
                    NoteDetailActivity.startNoteActivity(mContext, 0, folder.folderId, tim, "");
                    binding.btnCancelSelect.callOnClick();
                } else {
                    Utility.toastMakeError(mContext, getString(R.string.category_not_exist));
                }
            }
            if (guideView != null) {
                guideView.setVisibility(View.GONE);
            }
        });

        setupDrawerListeners();

        // These quick-create buttons exist only in some layouts, so each is looked up and wired
        // only when present.
        todoButton = findViewById(R.id.img_todo);
        if (todoButton != null) {
            if (BaseFragmentActivity.isDarkMode()) {
                todoButton.setImageTintList(DialogHelper.darkIconTint());
            }
            todoButton.setOnClickListener(v -> {
                Folder folder = noteFragment.getFolder();
                if (folder != null) {
                    NoteDetailActivity.openNoteWithAction(mContext, 0, folder.folderId, "ACTION_TODO");
                }
            });
        }
        drawButton = findViewById(R.id.img_draw);
        if (drawButton != null) {
            if (BaseFragmentActivity.isDarkMode()) {
                drawButton.setImageTintList(DialogHelper.darkIconTint());
            }
            drawButton.setOnClickListener(v -> {
                Folder folder = noteFragment.getFolder();
                if (folder != null) {
                    NoteDetailActivity.openNoteWithAction(mContext, 0, folder.folderId, "ACTION_DRAW");
                }
            });
        }
        recordButton = findViewById(R.id.img_record);
        if (recordButton != null) {
            if (BaseFragmentActivity.isDarkMode()) {
                recordButton.setImageTintList(DialogHelper.darkIconTint());
            }
            recordButton.setOnClickListener(v -> {
                Folder folder = noteFragment.getFolder();
                if (folder != null) {
                    NoteDetailActivity.openNoteWithAction(mContext, 0, folder.folderId, "ACTION_RECORD");
                }
            });
        }
        imageButton = findViewById(R.id.img_image);
        if (imageButton != null) {
            if (BaseFragmentActivity.isDarkMode()) {
                imageButton.setImageTintList(DialogHelper.darkIconTint());
            }
            imageButton.setOnClickListener(v -> {
                Folder folder = noteFragment.getFolder();
                if (folder != null) {
                    NoteDetailActivity.openNoteWithAction(mContext, 0, folder.folderId, "ACTION_IMAGE");
                }
            });
        }

        if (BaseFragmentActivity.isDarkMode()) {
            binding.imgCalendar.setImageTintList(DialogHelper.darkIconTint());
        }

        // 选择分区
        binding.llFolder.setOnClickListener(view -> {
            showFolderMenu();
        });

        // The layout is built per home style; one style check succeeds, and noteFragment must
        // exist before the folder load, which may use it.
        if (DeviceUtils.isListStyle() || DeviceUtils.isPaperStyle()) {
            // 首页全部显示笔记
            showNoteFragmentOnly();
        } else if (DeviceUtils.isSearchTabStyle()) {
            setupTabsWithSearch();
        } else if (DeviceUtils.isCategoryTabStyle()) {
            setupTabsWithCategory();
        }

        // The initial load shows progress and skips the note refresh, since the fragment loads on
        // its own.
        loadFolders(true, false);

        if (DeviceUtils.isIconTabStyle()) {
            if (isDarkStyle()) {
                binding.imgSearch.setImageTintList(DialogHelper.styleIconTint());
                binding.imgMore.setImageTintList(DialogHelper.styleIconTint());
            }
            // 标题去除空格
            View quickSearchView = getWindow().getDecorView().findViewWithTag("tvTitleName");
            if (quickSearchView != null) {
                TextView textView = (TextView) quickSearchView;
                textView.setText(textView.getText().toString().replace(" ", ""));
            }
        }

        // View mode 3 is the default; modes other than 3 and 4 log nothing.
        int mode = SPUtils.getInstance().getInt(AppConstants.VIEW_MODE, 3);
        if (mode == 3) {
            Analytics.logEvent("HOME_DISPLAY_DEFAULT");
        } else if (mode == 4) {
            Analytics.logEvent("HOME_DISPLAY_COMPACT");
        }

        IntentFilter filter2 = new IntentFilter();// 创建IntentFilter对象
        filter2.addAction(AppConstants.ACTION_NOTE_CHANGED);
        filter2.addAction(AppConstants.ACTION_FOLDER_CHANGED);
        filter2.addAction(AppConstants.ACTION_NOTES_CHANGED);
        filter2.addAction("ACTION_REFRESH_ONE_NOTE");
        filter2.addAction(AppConstants.ACTION_RECREATE);
        filter2.addAction("ACTION_REFRESH_CATEGORY");
        //注册BroadcastReceiver
        registerReceiver(refreshReceiver, filter2);

        // The shortcut notification is posted only in the list and search tab styles.
        if (DeviceUtils.isListStyle() || DeviceUtils.isSearchTabStyle()) {
            showNotification();
        }
    }

    @Override
    public void loadData() {
        AppWidgetBase.updateAllWidgets(mContext);
        AppState.storedValue = SPUtils.getInstance().getString(AppConstants.KEY_STORED_VALUE, "");
        AppState.appVersion = Utility.getAppVersion(mContext);


        // 初始化广告
        GoogleAdsUtils.getInstance().initAds(mContext);

        if (!AppState.isVip && !AppState.adsDisabled) {

            // 加载插页式广告
            GoogleAdsUtils.getInstance().loadInterstitialAds(mContext, GoogleAdsUtils.mPackageConfigModel.FULL_TOP_ADS);

            // The top banner is loaded only in the list style.
            if(DeviceUtils.isListStyle()){
                GoogleAdsUtils.getInstance().loadBanner(this, GoogleAdsUtils.mPackageConfigModel.ADMOB_BANNER_TOP);
            }
        }


        // The guide shows once: the flag defaults to true and is set to false right after the
        // first display.
        if (guideView != null && SPUtils.getInstance().getBoolean(AppConstants.KEY_SHOW_GUIDE, true)) {
            guideView.setVisibility(View.VISIBLE);
            SPUtils.getInstance().put(AppConstants.KEY_SHOW_GUIDE, false);
        }
    }

    @Override
    public void initLayout() {

        if (!BaseFragmentActivity.isDarkMode()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        binding =
                MainBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        if (DeviceUtils.isSearchTabStyle()) {

            if (BaseFragmentActivity.isDarkMode()) {
                binding.tvTitle.setCompoundDrawableTintList(DialogHelper.darkIconTint());
            } else {
                StatusBarUtil.setColor(this, Color.parseColor("#F3F3F5"), 1);
            }

        } else if (DeviceUtils.isListStyle()) {
            if (BaseFragmentActivity.isDarkMode()) {
                StatusBarUtil.setColor(MainActivity.this, getColor(com.bytsh.bytshlib.R.color.main_gray_color), 1);
            } else {
                StatusBarUtil.setColor(MainActivity.this, Color.parseColor("#FFFFFF"), 1);
            }
        } else if (DeviceUtils.isPaperStyle()) {
            if (BaseFragmentActivity.isDarkMode()) {
                StatusBarUtil.setColor(MainActivity.this, getColor(com.bytsh.bytshlib.R.color.main_gray_color), 1);
            } else {
                StatusBarUtil.setColor(MainActivity.this, Color.parseColor("#FCF6E7"), 1);
            }
        } else if (DeviceUtils.isIconTabStyle()) {
            // The icon style draws behind a translucent status bar and then flips the light-bar
            // flag unless the dark style is on.
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
            if (!isDarkStyle()) {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }


        if (BaseFragmentActivity.isDarkMode()) {
            binding.imgSelectAll.setImageTintList(DialogHelper.darkIconTint());
            binding.imgDelete.setImageTintList(DialogHelper.darkIconTint());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from category management reloads folders without a note refresh.
        if (resultCode == RESULT_OK && requestCode == AppConstants.REQUEST_CODE_CATEGORY) {
            // 分类页面管理
            loadFolders(false, false);
        }

        // Every return from the detail screen may show a full-screen ad, whatever the result code,
        // when the ads flag is set.
        if (requestCode == AppConstants.REQUEST_NOTE_DETAIL) {
            // 打开笔记详情页，查看是否弹框
            if (SPUtils.getInstance().getBoolean(AppConstants.KEY_SHOW_ADS, false)) {
                GoogleAdsUtils.getInstance().showFullAds();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in bindListeners.
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event);
        if (binding.llSelectBar.getVisibility() == View.VISIBLE) {
            binding.btnCancelSelect.callOnClick();
            return true;
        }

        // A second back press while the exit dialog shows dismisses it and then continues to the
        // home screen.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        } else {
            if (GoogleAdsUtils.getInstance().hasUnifiedNativeAds()) {
                exitDialog = new ExitDialog(this);
                exitDialog.show(getWindow().getDecorView());
                return true;
            }
        }

        // One second later the open ad is blocked for the next resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppState.canShowOpenAd = false;
            }
        }, 1000);

        navigateHome();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isNewIntent = true;
        setIntent(intent);

        // The note id from the launcher is refreshed right away; onResume then skips its own
        // refresh because isNewIntent is set.
        pendingNoteId = intent.getLongExtra("noteId", 0);
        long folderId = intent.getLongExtra("folderId", 0);
        refreshPendingNote("ACTION_NOTE_REFRESH");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The static color is set again on each resume, so it follows a theme change made while
        // away.
        if (BaseFragmentActivity.isDarkMode()) {
            AREditText.t0 = Color.parseColor("#FFFFFE");
        } else {
            AREditText.t0 = Color.parseColor("#000000");
        }
        // After a return from another screen the last edited note is refreshed, unless onNewIntent
        // already handled a note for this resume.
        if (!isNewIntent && AppState.lastEditedNoteId > 0) {
            pendingNoteId = AppState.lastEditedNoteId;
            Folder folder = getCurrentFolder();
            long folderId = 0;
            if (folder != null) {
                folderId = folder.folderId;
            }
            refreshPendingNote("ACTION_NOTE_REFRESH");
        }
        isNewIntent = false;

        if (DeviceUtils.isListStyle()) {
            if (AppState.isVip) {
                binding.imgVip.setVisibility(View.GONE);
            } else {
                binding.imgVip.setVisibility(View.VISIBLE);
            }
        }

        int launchCount = SPUtils.getInstance().getInt(AppConstants.KEY_LAUNCH_COUNT);

        boolean showAppVersionTip = true;
        if (DeviceUtils.isListStyle()) {
            // The rate dialog shows while not rated, at launch count 0 or each multiple of 10, and
            // once per count in this instance: at 20 it shows and sets lastPromptCount to 20, and
            // a later resume at 20 skips it.
            if (!SPUtils.getInstance().getBoolean(AppConstants.KEY_RATED) && (launchCount == 0 || (launchCount > 0 && launchCount % 10 == 0)) && lastPromptCount != launchCount) {
                DialogHelper.showRateUsDialog(mContext);
                lastPromptCount = launchCount;
                showAppVersionTip = false;
            }

            // The feature intro can show only at launch count 1, and its flag is cleared at that
            // count whether or not it showed.
            if (launchCount == 1) {
                if (SPUtils.getInstance().getBoolean(AppConstants.KEY_FIRST_DIALOG, true)) {
                    DialogHelper.showFeatureIntro(mContext);
                    showAppVersionTip = false;
                }

                SPUtils.getInstance().put(AppConstants.KEY_FIRST_DIALOG, false);
            }
        } else {
            if (!SPUtils.getInstance().getBoolean(AppConstants.KEY_RATED) && (launchCount == 0 || (launchCount > 0 && launchCount % 10 == 0)) && lastPromptCount != launchCount) {
                DialogHelper.showRateUsDialog(mContext);
                lastPromptCount = launchCount;
                showAppVersionTip = false;
            }

            if (launchCount == 1) {
                if (SPUtils.getInstance().getBoolean(AppConstants.KEY_FIRST_DIALOG, true)) {
                    DialogHelper.showFeatureIntro(mContext);
                    showAppVersionTip = false;
                }

                SPUtils.getInstance().put(AppConstants.KEY_FIRST_DIALOG, false);
            }
        }

        // Runs on every resume, since any intent may carry a file; an import started here also
        // blocks the open ad.
        boolean isAttach = handleIncomingIntent();
        if (showAppVersionTip) {
            showAppVersionTip = isAttach ? false : true;
        }

        // A widget preview request is honoured once; the flag is cleared whatever happened.
        if (AppState.showDialogOnResume) {
            DialogHelper.showWidgetPreview(mContext);
            showAppVersionTip = false;
        }
        AppState.showDialogOnResume = false;


        boolean isAd = SPUtils.getInstance().getBoolean(AppConstants.KEY_SHOW_ADS, false);

        // The open ad needs no other prompt, the ads flag, permission to show, and no skip
        // request; skipOpenAd lasts for a single resume.
        if (showAppVersionTip && isAd && AppState.canShowOpenAd && !AppState.skipOpenAd) {
            GoogleAdsUtils.getInstance().showOpenAdIfAvailable(this);
            AppState.canShowOpenAd = false;
        }
        AppState.skipOpenAd = false;

        // Hides the soft keyboard when the screen comes back.
        Utility.hiddenInput(mContext, binding.btnNewNote);

    }
}
