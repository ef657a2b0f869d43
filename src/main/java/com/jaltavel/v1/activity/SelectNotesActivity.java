/*
 * Lets the user pick a note for a home-screen widget, browsing notes folder by folder in a
 * ViewPager with a tab strip above it. Folders are reloaded on every resume. The folder list then
 * drives both the pager adapter and the tab navigator, and each Folder keeps its own isSelected
 * flag and cached NoteListFragment. Tapping a note saves it under the widget's id, adds that id to
 * the note's stored list of widget ids, refreshes all widgets and closes the screen.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.SelectNotesBinding;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.SerializationUtils;
import com.jaltavel.v1.widget.AppWidgetBase;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import ultranotes.notebook.notepad.notes.R;

public class SelectNotesActivity extends BaseThisActivity {
    /**
     * The single source for pager pages and tabs: both adapters read their count and items from
     * this list, so it must be changed only together with their notify calls.
     */
    ArrayList<Folder> folders = new ArrayList<>();
    CommonNavigator navigator;
    SelectNotesBinding binding;
    /**
     * Taken from the launch intent's "appWidgetId" extra, defaulting to 0. It is used to key the
     * saved note and the per-note widget id list.
     */
    int appWidgetId;

    private void initPager() {
        // The value 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
        // only the visible page's fragment is resumed.
        FolderPagerAdapter pagerAdapter = new FolderPagerAdapter(getSupportFragmentManager(), 1);
        binding.viewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one folder ends up selected. The flag is read in getTitleView to draw
                // the selected tab, so the navigator is refreshed afterwards.
                for (Folder folder : folders) {
                    folder.isSelected = false;
                }
                Folder folder = folders.get(position);
                folder.isSelected = true;
                // The fragment exists only once getItem has built that page. A page not yet
                // created gets its folder when getItem runs.
                if (null != folder.fragment) {
                    folder.fragment.setFolder(folders.get(position));
                }
                navigator.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadFolders(boolean loadFragment) {
        progressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                // The folder list is fetched inside the progress dialog's doInBackground, and the
                // UI is updated in onMainExecute.
                return NoteDatabase.getInstance().getFolders();
            }

            @Override
            public void onMainExecute(Object result) {
                if (null == result) return;
                List<Folder> notes = (List<Folder>) result;
                // The old list is cleared before the pager is notified. With getItemPosition
                // returning POSITION_NONE, every page is rebuilt from the new folders.
                folders.clear();
                if (result instanceof List) {
                    folders.addAll(notes);
                }
                binding.viewPager.getAdapter().notifyDataSetChanged();
                // The folder on the pager's current page starts selected so the tabs match it.
                int current = binding.viewPager.getCurrentItem();
                // If the pager's index is past the end of a shorter list, no folder is marked
                // selected.
                if (current < folders.size()) {
                    folders.get(current).isSelected = true;
                }
                navigator.notifyDataSetChanged();
            }
        }, false);
    }

    private void initIndicator() {
        navigator = new CommonNavigator(context);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return folders.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(SelectNotesActivity.this.context);
                // Sets up the line indicator from the current folder count, so the count it uses
                // is the one at the moment the navigator asks for the indicator.
                indicator.c(false, folders.size(), 0);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                Folder folder = folders.get(i);
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(SelectNotesActivity.this.context);
                commonPagerTitleView.setPadding(0, 0, Utility.dip2px(SelectNotesActivity.this.context, 16), 0);
                TextView textView = new TextView(SelectNotesActivity.this.context);
                textView.setTag("tv_title");
                // Each tab is a TextView 32dp tall with 16dp side padding, inside a title view
                // with 16dp right padding. Gravity 17 is Gravity.CENTER.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utility.dip2px(SelectNotesActivity.this.context, 32));
                int p = Utility.dip2px(SelectNotesActivity.this.context, 16);
                textView.setPadding(p, 0, p, 0);
                textView.setLayoutParams(lp);
                textView.setGravity(17);
                textView.setText(folder.folderName);
                textView.setBackgroundResource(R.drawable.selector_indicator);
                textView.setTextColor(getResources().getColorStateList(R.color.selector_indicator_text_color));
                textView.setSelected(folder.isSelected);
                // folderId -1 marks the "add category" entry
                if (folder.folderId == -1L) {
                    Drawable drawable = SelectNotesActivity.this.getResources().getDrawable(R.mipmap.ic_note_add);
                    drawable.setBounds(0, 0, Utility.dip2px(SelectNotesActivity.this.context, 20),
                            Utility.dip2px(SelectNotesActivity.this.context, 20));
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
                commonPagerTitleView.addView(textView);
                // The tab's position is stored as its tag so the shared click handler can find the
                // folder again.
                commonPagerTitleView.setTag(i);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Utility.getSafeInt32(v.getTag());
                        Folder folder = folders.get(position);
                        // The add-category tab opens CategoryActivity instead of switching pages.
                        // Any other tab moves the pager, which then triggers onPageSelected.
                        if (-1L == folder.folderId) {
                            CategoryActivity.start(SelectNotesActivity.this.context);
                        } else {
                            binding.viewPager.setCurrentItem(position);
                        }
                    }
                });
                return commonPagerTitleView;
            }
        };
        navigator.setAdapter(adapter);
        binding.magicIndicator.setNavigator(navigator);
    }

    @Override
    public void bindListeners() {
        setTitleRes(R.string.select_note);
        binding.ivAddNote.setOnClickListener((v) -> {
            // The index check covers an empty or not yet loaded folder list, where there is no
            // folder to put the new note in.
            if (binding.viewPager.getCurrentItem() < folders.size()) {
                Folder folder = folders.get(binding.viewPager.getCurrentItem());
                // Opens the note editor with id 0 in the current folder.
                NoteDetailActivity.openNote(context, 0, folder.folderId);
            } else {
                Utility.toastMakeError(context, getString(R.string.no_category_selected));
            }
        });
    }

    @Override
    public void loadData() {
        initIndicator();
        initPager();
    }

    @Override
    public void initLayout() {
        binding = SelectNotesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appWidgetId = launchIntent.getIntExtra("appWidgetId", 0);
    }

    class FolderPagerAdapter extends FragmentStatePagerAdapter {
        public FolderPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            Folder folder = folders.get(position);
            if (null == folder.fragment) {
                // Built once per Folder object and cached on it, so swiping back to a page reuses
                // the same fragment and its click callback.
                folder.fragment = NoteListFragment.newInstance(folder, true);
                folder.fragment.setItemClickCallback(new IOnClickCallback<Note>() {
                    @Override
                    public void onClick(Note note) {
                        // Saves the picked note to a file keyed by the widget id, so a second pick
                        // for the same widget overwrites it.
                        SerializationUtils.writeSerializable(note, "APP_WIDGET_ID_" + appWidgetId);
                        String widgets = SPUtils.getInstance().getString(AppConstants.WIDGET_IDS_KEY_PREFIX + note.noteId, "");
                        // The stored value is a comma-ended list of widget ids. For example, ""
                        // splits to [""], which lacks "7", so it becomes "7,"; then "7," splits to
                        // ["7"], which already has it, so the value is left as is. A later widget
                        // 12 gives "7,12,".
                        String[] widgetArray = widgets.split(",");
                        boolean added = false;
                        for (String widgetId : widgetArray) {
                            if (widgetId.equals(String.valueOf(appWidgetId))) {
                                added = true;
                                break;
                            }
                        }
                        if (!added) {
                            widgets = widgets + appWidgetId + ",";
                        }
                        SPUtils.getInstance().put(AppConstants.WIDGET_IDS_KEY_PREFIX + note.noteId, widgets);
                        // All widgets are refreshed after the mapping is stored, so the widget
                        // shows the new note before this screen closes.
                        AppWidgetBase.updateAllWidgets(context);
                        finish();
                    }
                });
            }
            return folder.fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // which is what lets loadFolders replace the whole folder list.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return folders.size();
        }
    }

    @Override
    public void onBackClick(View view) {
        // Back first opens the main screen, then the base handling runs.
        MainActivity.launchDefault(context);
        super.onBackClick(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so folders added in CategoryActivity show up on return.
        loadFolders(true);
    }
}
