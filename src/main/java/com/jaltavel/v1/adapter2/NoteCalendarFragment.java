/*
 * Shows a month calendar above a list of notes for the selected day, marks days that have entries,
 * and offers a per-note action menu. Picking a day sets selectedStartDate and selectedEndDate and
 * runs loadNotes, while changing month sets monthStartDate and monthEndDate and runs
 * loadCalendarMarks; onResume reruns both with the stored ranges. The notes list is shared with
 * NoteAdapter, so each change to it is paired with the matching adapter notify call. Menu actions
 * write through NoteDatabase, then either ask MainActivity to refresh or broadcast
 * ACTION_NOTES_CHANGED and reload the selected day.
 */
package com.jaltavel.v1.adapter2;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.base.BaseFragment;
import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.FragmentCalendarBinding;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.adapter.NoteAdapter;
import com.jaltavel.v1.activity.BaseFragmentActivity;
import com.jaltavel.v1.activity.LockActivity;
import com.jaltavel.v1.activity.MainActivity;
import com.jaltavel.v1.activity.NoteDetailActivity;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.view.calendar.SimpleMonthView;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.SimpleRemindStaticsModel;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.widget.WidgetStyleActivity;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.impl.AttachListPopupView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ultranotes.notebook.notepad.notes.R;

public class NoteCalendarFragment extends BaseFragment {
    FragmentCalendarBinding binding;
    NoteAdapter adapter;
    /**
     * Only folderId is set here (to 1 in initControl); it scopes the note query and is handed to
     * the adapter.
     */
    Folder currentFolder = new Folder();
    /**
     * Backing list read directly by NoteAdapter; any insert or removal must be followed by the
     * matching adapter notify call at the right index.
     */
    private ArrayList<Note> notes = new ArrayList<>();
    /**
     * Both year arrows are looked up by view tag in initControl rather than through the binding.
     */
    ImageView nextYearButton;
    ImageView preYearButton;
    /**
     * Selected day and the following day in yyyy-MM-dd form, the range passed to loadNotes.
     */
    String selectedStartDate;
    String selectedEndDate;
    /**
     * First and last day of the displayed month in yyyy-MM-dd form, the range passed to
     * loadCalendarMarks.
     */
    String monthStartDate;
    String monthEndDate;
    
    private void updateMonthTitle(int year, int month) {
        // Month is 1-based here and zero-padded to two digits, so month 3 shows as year followed
        // by -03.
        binding.tvMonth.setText(String.format("%d-%02d", year, month));
    }
    /**
     * Queries notes in the current folder between the two date strings on a background thread,
     * then replaces the list on the main thread and shows the empty view only when nothing
     * matched; a non-list result leaves list and empty view unchanged.
     */
    private void loadNotes(String startDate, String endDate) {
        mProgressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                return NoteDatabase.getInstance()
                        .queryNotesByDate(currentFolder.folderId, "", 0, startDate, endDate);
            }
            @Override
            public void onMainExecute(Object obj) {
                if(obj instanceof List){
                    notes.clear();
                    notes.addAll((Collection<? extends Note>) obj);
                    adapter.notifyDataSetChanged();
                    binding.emptyView.setVisibility(notes.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        }, false);
    }
    /**
     * Fetches per-day statistics for the month, mood statistics in diary style and remind
     * statistics otherwise, using its own ProgressDlg instance rather than mProgressDlg. Both
     * results are cast to a list of SimpleRemindStaticsModel.
     */
    private void loadCalendarMarks(String startDate, String endDate) {
        new ProgressDlg(mCtx).showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                if (DeviceUtils.isDiaryStyle()) {
                    return NoteDatabase.getInstance()
                            .getMoodStatistics(startDate, endDate);
                } else {
                    return NoteDatabase.getInstance()
                            .getRemindStatistics(startDate, endDate);
                }
            }

            @Override
            public void onMainExecute(Object obj) {
                ArrayList<SimpleRemindStaticsModel> list = (ArrayList<SimpleRemindStaticsModel>) obj;
                // Old marks are cleared first so days from the previously shown month, or days
                // whose entries were removed, stop being marked.
                binding.calendarView.clearSchemeDate();
                // Mark every day that has an entry in the month
                for (SimpleRemindStaticsModel item : list) {
                    // A yyyy-MM-dd style date splits into three parts that become year, month and
                    // day; any other shape is skipped instead of being marked.
                    String[] arr = Utility.getSafeString(item.date).split("-");
                    if (arr.length == 3) {
                        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
                        calendar.setYear(Utility.getSafeInt32(arr[0]));
                        calendar.setMonth(Utility.getSafeInt32(arr[1]));
                        calendar.setDay(Utility.getSafeInt32(arr[2]));
                        binding.calendarView.addSchemeDate(calendar);
                    }
                }
                // Kept in a static field so the month view can draw per-day details from it; each
                // load overwrites it with the latest month's list.
                SimpleMonthView.remindStatics = list;
            }
        }, false);
    }


    /**
     * Returns 0 when there is no calendar view or no selected day.
     */
    public long getSelectedTimeMillis() {
        if (binding.calendarView != null && binding.calendarView.getSelectedCalendar() != null) {
            return binding.calendarView.getSelectedCalendar().getTimeInMillis();
        }
        return 0;
    }
    /**
     * Favorite state read when the menu opens; the favorite action flips it and writes the new
     * value back.
     */
    boolean isFavorite;
    /**
     * Builds the per-note menu anchored to the given view, reading the Note from its tag, so
     * callers must tag the view with its Note. Diary style gets no menu and locked notes return
     * before anything is built. Entries are later matched by their displayed text, so each branch
     * compares the chosen text with the label it was built with.
     */
    private void showNoteMenu(View sourceView) {
        if(DeviceUtils.isDiaryStyle()){
            return;
        }
        Note note = (Note) sourceView.getTag();
        if(note.locked == 1) return;
        String[] menuItems;
        String favoriteTxt = getString(R.string.collection);
        int favoriteId = R.mipmap.ic_collection;
        // Already favorite notes get the cancel label and icon instead.
        isFavorite = NoteDatabase.getInstance().isNoteFavor(note.noteId);
        if (isFavorite) {
            favoriteTxt = getString(R.string.cancel_collection);
            favoriteId = R.mipmap.ic_cancel_favor;
        }
        String lockText = getString(R.string.lock);
        int lockIcon = R.mipmap.ic_lock;
        if (note.locked == 1) {
            lockText = getString(R.string.cancel_lock);
            lockIcon = R.mipmap.ic_unlock;
        }
        String pinText = getString(R.string.pin);
        int pinIcon = R.mipmap.ic_menu_pin;
        // Any positive pin value counts as pinned.
        if (note.pin > 0) {
            pinText = getString(R.string.unpin);
            pinIcon = R.mipmap.ic_menu_unpin;
        }
        int layout = R.layout.item_menu_popup_item;
        // Default menu has six entries including favorite and copy; classic and right-icon styles
        // replace it with five entries that drop those two and add a category move, right-icon
        // style also switching to the image-right item layout. Labels and icons stay in matching
        // positions.
        menuItems = new String[]{
                getString(R.string.add_to_home_screen),
                pinText,
                favoriteTxt,
                lockText,
                getString(R.string.copy_note),
                getString(R.string.delete)
        };
        int[] imgs = new int[]{
                R.mipmap.ic_add_to_desktop,
                pinIcon,
                favoriteId,
                lockIcon,
                R.mipmap.ic_copy_note,
                R.mipmap.ic_delete_gray
        };
        if (DeviceUtils.isClassicStyle()) {
            menuItems = new String[]{
                    getString(R.string.add_to_home_screen),
                    pinText,
                    lockText,
                    getString(R.string.category),
                    getString(R.string.delete)
            };
            imgs = new int[]{
                    R.mipmap.ic_add_to_desktop,
                    pinIcon,
                    lockIcon,
                    R.mipmap.ic_category_gray,
                    R.mipmap.ic_delete_gray
            };
            layout = R.layout.item_menu_popup_item;
        } else if (DeviceUtils.isRightIconStyle()) {
            menuItems = new String[]{
                    getString(R.string.add_to_home_screen),
                    pinText,
                    lockText,
                    getString(R.string.category),
                    getString(R.string.delete)
            };
            imgs = new int[]{
                    R.mipmap.ic_add_to_desktop,
                    pinIcon,
                    lockIcon,
                    R.mipmap.ic_category_gray,
                    R.mipmap.ic_delete_gray
            };
            layout = R.layout.item_menu_popup_item_image_right;
        }
        XPopup.Builder builder = new XPopup.Builder(mCtx);
        builder.isDarkTheme(BaseFragmentActivity.isCustomTheme());
        builder.atView(sourceView);
        builder.offsetY(0);
        builder.hasShadowBg(false);
        // Effectively final copies so the anonymous listener can compare the chosen text against
        // the labels picked above.
        String finalTmp = pinText;
        String finalFavoriteTxt = favoriteTxt;
        String finalLockText = lockText;
        BasePopupView popupView = builder.asAttachList(
                menuItems,
                imgs,
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String walletName) {
                        // Matched by text rather than position because entry order differs between
                        // styles.
                        if(walletName.equals(MyApplication.getAppContext().getString(R.string.add_to_home_screen))){
                            WidgetStyleActivity.start(mCtx, note.noteId);
                        }else if(walletName.equals(finalTmp)){
                            int index = 0;
                            // The removal is reported using the index before the note leaves the
                            // list; swapping these two steps would report the wrong position.
                            adapter.notifyItemRemoved(notes.indexOf(note));
                            notes.remove(note) ;
                            // Unpinning clears the pin in the database and on the object, then
                            // reinserts the note among the unpinned notes.
                            if(note.pin > 0){
                                NoteDatabase.getInstance().unpinNote(note.noteId) ;
                                note.pin = 0;
                                if(notes.size() != 0) {
                                    // Put the unpinned note back among the unpinned notes by its order number
                                    for (int i = 0; i < notes.size(); i++) {
                                        Note item2 = notes.get(i);
                                        // Pinned items are skipped; the note goes before the first
                                        // unpinned item with a lower order number. E.g. unpinned
                                        // order numbers 9, 5, 2 and a note with 6 put it at the
                                        // index holding 5; with 1 nothing matches and it is
                                        // appended.
                                        if(item2.pin <= 0 &&
                                                note.orderNum > item2.orderNum){
                                            notes.add(i, note);
                                            adapter.notifyItemInserted(i);
                                            index = 1;
                                            break;
                                        }
                                    }
                                    // index stays 0 when no slot was found, so the note goes to
                                    // the end.
                                    if(index == 0){
                                        notes.add(note) ;
                                        adapter.notifyItemInserted(notes.size() - 1);
                                    }
                                }else {
                                    notes.add(note) ;
                                    adapter.notifyItemInserted(notes.size() - 1);
                                }
                            }else {
                                // Pinning stores the pin value the database returns and moves the
                                // note to the top.
                                note.pin = NoteDatabase.getInstance().pinNote(note.noteId) ;
                                notes.add(0, note) ;
                                adapter.notifyItemInserted(0);
                            }
                            // Inside MainActivity the host refreshes itself; a note from another
                            // folder seen in the all-folders view passes its own folder id,
                            // otherwise folder 1. Outside MainActivity a broadcast tells other
                            // screens and the selected day is reloaded.
                            if(mCtx instanceof MainActivity){
                                if(currentFolder.isAllFolder() && note.folderId != currentFolder.folderId) {
                                    ((MainActivity) mCtx).refreshFolderNotes(note.folderId, 0, "ACTION_NOTE_REFRESH");
                                }else {
                                    ((MainActivity) mCtx).refreshFolderNotes(1, 0, "ACTION_NOTE_REFRESH");
                                }
                            }else {
                                Intent intent = new Intent();
                                intent.setAction(AppConstants.ACTION_NOTES_CHANGED);
                                mCtx.sendBroadcast(intent);
                                loadNotes(selectedStartDate, selectedEndDate);
                            }
                        }else if(walletName.equals(finalFavoriteTxt)){
                            // Flips the state captured when the menu opened and persists it as 1
                            // or 0.
                            isFavorite = !isFavorite;
                            if (note != null) {
                                NoteDatabase.getInstance().setNoteFavor(note.noteId, isFavorite ? 1 : 0);
                            }
                            if(isFavorite){
                                Utility.toastMakeSuccess(mCtx, MyApplication.getAppContext().getString(R.string.has_favor));
                            }else {
                                Utility.toastMakeSuccess(mCtx, MyApplication.getAppContext().getString(R.string.has_cancel_favor));
                            }
                        } else if(walletName.equals(finalLockText)) {
                            // With the lock feature enabled the lock state toggles directly;
                            // otherwise LockActivity starts and the note is locked only if it
                            // reports back the text locked.
                            if (SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED)) {
                                if (note.locked == 1) {
                                    note.locked = 0;
                                } else {
                                    note.locked = 1;
                                }
                                if (note != null) {
                                    NoteDatabase.getInstance().setNoteLocked(note.noteId, note.locked);
                                }
                                if (note.locked == 1) {
                                    Utility.toastMakeSuccess(mCtx, MyApplication.getAppContext().getString(R.string.has_lock));
                                } else {
                                    Utility.toastMakeSuccess(mCtx, MyApplication.getAppContext().getString(R.string.has_cancel_lock));
                                }
                                adapter.notifyItemChanged(notes.indexOf(note));
                            } else {
                                if(!DeviceUtils.isDiaryStyle()) {
                                    LockActivity.start(mCtx, new IOnClickCallback() {
                                        @Override
                                        public void onClick(Object obj) {
                                            if ("locked".equals(obj)) {
                                                if (note != null) {
                                                    note.locked = 1;
                                                    NoteDatabase.getInstance().setNoteLocked(note.noteId, note.locked);
                                                    adapter.notifyItemChanged(notes.indexOf(note));
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        } else if(walletName.equals(MyApplication.getAppContext().getString(R.string.delete))){
                            // Asks for confirmation first, then marks the note with status 1 and
                            // drops it from the list using the same notify-then-remove order as
                            // unpinning.
                            DialogHelper.createConfirmDialog(mCtx, MyApplication.getAppContext().getString(R.string.confirm_delete), new IOnClickCallback() {
                                @Override
                                public void onClick(Object obj) {
                                    Analytics.logEvent("HOMEPAGE_LONGPRESS_DELETE");
                                    NoteDatabase.getInstance().setNoteStatus(note.noteId, 1);
                                    adapter.notifyItemRemoved(notes.indexOf(note));
                                    notes.remove(note) ;
                                    if(mCtx instanceof MainActivity){
                                        if(currentFolder.isAllFolder()) {
                                            ((MainActivity) mCtx).refreshFolderNotes(note.folderId, 0, "ACTION_NOTE_DELETE");
                                        }else {
                                            ((MainActivity) mCtx).refreshFolderNotes(1, 0, "ACTION_NOTE_DELETE");
                                        }
                                    }else {
                                        Intent intent = new Intent();
                                        intent.setAction(AppConstants.ACTION_NOTES_CHANGED);
                                        mCtx.sendBroadcast(intent);
                                        loadNotes(selectedStartDate, selectedEndDate);
                                    }
                                }
                            });
                        }else if(walletName.equals(MyApplication.getAppContext().getString(R.string.copy_note))){
                            // The copy is built on a background thread, then saved on the main
                            // thread before the selected day reloads.
                            new ProgressDlg(mCtx).showDialog(new ProgressDlg.EventsInProgressDlg() {
                                @Override
                                public Object doInBackground(String... param) {
                                    return note.copy();
                                }
                                @Override
                                public void onMainExecute(Object obj) {
                                    NoteDatabase.getInstance().saveEntity(obj);
                                    Utility.toastMakeSuccess(mCtx, getString(R.string.the_note_has_copyed));
                                    loadNotes(selectedStartDate, selectedEndDate);
                                }
                            });
                        } else if(walletName.equals(MyApplication.getAppContext().getString(R.string.category))){
                            // Moves the note to the folder id the picker returns and broadcasts
                            // the change; this screen's list is not reloaded here.
                            DialogHelper.showFolderPicker(mCtx, note.folderId, new IOnClickCallback() {
                                @Override
                                public void onClick(Object obj) {
                                    int folderId = Utility.getSafeInt32(obj);
                                    note.folderId = folderId;
                                    NoteDatabase.getInstance().moveNoteToFolder(note.noteId, note.folderId);
                                    Intent intent = new Intent(AppConstants.ACTION_NOTES_CHANGED);
                                    mCtx.sendBroadcast(intent);
                                }
                            }) ;
                        }
                    }
                },
                0,
                layout
        );
        popupView.show();
        // The cast assumes asAttachList returns an AttachListPopupView.
        AttachListPopupView attachListPopupView = (AttachListPopupView) popupView;
        int itemCount = menuItems.length;
        // Only the classic and right-icon layouts get the scroll listener that restyles item text.
        if (DeviceUtils.isClassicStyle() || DeviceUtils.isRightIconStyle()) {
            RecyclerView recyclerView = (RecyclerView) attachListPopupView.findViewById(R.id.recyclerView);
            // Reset item text colors on scroll and keep the last (delete) item red
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int position = 0;
                    // Resets at most the first eleven positions, fewer if the menu is shorter;
                    // positions not laid out return null and are skipped.
                    for (int i = position; i < itemCount && i <= 10; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null) {
                            TextView textView = view.findViewById(R.id.tv_text);
                            if (textView != null) {
                                textView.setTextColor(getResources().getColor(R.color.default_txt_color));
                            }
                        }
                    }
                    // The last position holds delete in both styles that reach here.
                    position = itemCount - 1;
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        TextView textView = view.findViewById(R.id.tv_text);
                        if (textView != null) {
                            textView.setTextColor(Color.parseColor("#E33D32"));
                        }
                    }
                }
            });
        }
    }
    /**
     * Wires the note list, the note click and more-menu callbacks, the month and year arrows, and
     * the calendar listeners that drive every data load after the first.
     */
    @Override
    public void initControl(View parentView) {
        nextYearButton = parentView.findViewWithTag("imgNextYear");
        preYearButton = parentView.findViewWithTag("imgPreYear");
        // Stored list mode defaults to 2 and view mode to 3; classic and diary styles force one
        // column. Any column value other than 1 gives a two-column grid.
        int columnCount = SPUtils.getInstance().getInt(AppConstants.KEY_LIST_MODE, 2);
        int viewMode = SPUtils.getInstance().getInt(AppConstants.VIEW_MODE, 3);
        if (DeviceUtils.isClassicStyle() || DeviceUtils.isDiaryStyle()) {
            columnCount = 1;
        }
        binding.recyclerView.setHasFixedSize(false);
        if (columnCount == 1) {
            RecyclerView.LayoutManager layoutManager;
            layoutManager = new LinearLayoutManager(mCtx);
            binding.recyclerView.setLayoutManager(layoutManager);
        } else {
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mCtx, 2);
            binding.recyclerView.setLayoutManager(layoutManager);
        }
        // Folder 1 scopes every note query from this screen.
        currentFolder.folderId = 1;
        adapter = new NoteAdapter(notes, currentFolder, mCtx);
        adapter.setColumnCount(columnCount);
        adapter.setViewMode(viewMode);
        adapter.setShowRemindTime(false);
        adapter.setOnItemClicked(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Note note = (Note) v.getTag();
                // Locked notes open only after the lock dialog reports ok; unlocked notes open
                // directly.
                if (note.locked == 1) {
                    DialogHelper.showLockDialog(mCtx, 1, getView(), new IOnClickCallback() {
                        @Override
                        public void onClick(Object obj) {
                            if ("ok".equals(Utility.getSafeString(obj))) {
                                NoteDetailActivity.openNote(mCtx, note.noteId, note.folderId);
                            }
                        }
                    });
                    return;
                }
                NoteDetailActivity.openNote(mCtx, note.noteId, note.folderId);
            }
        });
        adapter.setMoreClickCallback(new IOnClickCallback() {
            @Override
            public void onClick(Object obj) {
                // Expects a map carrying the note under more and its anchor view under view; the
                // menu reads the note back from that view's tag.
                if(obj instanceof Map){
                    Map<String, Object> map = (Map<String, Object>) obj;
                    if (map.containsKey("more")) {
                        Note note = (Note)map.get("more");
                        View view = (View)map.get("view");
                        showNoteMenu(view);
                    }
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        // Year arrows are wired only in diary style: they jump to the same month and day one year
        // back or forward. Being found by tag, they need the tags imgPreYear and imgNextYear in
        // the layout.
        if (DeviceUtils.isDiaryStyle()) {
            preYearButton.setOnClickListener(view -> {
                int curYear = binding.calendarView.getSelectedCalendar().getYear() - 1;
                binding.calendarView.scrollToCalendar(curYear, binding.calendarView.getSelectedCalendar().getMonth(), binding.calendarView.getSelectedCalendar().getDay());
            });
            nextYearButton.setOnClickListener(view -> {
                int curYear = binding.calendarView.getSelectedCalendar().getYear() + 1;
                binding.calendarView.scrollToCalendar(curYear, binding.calendarView.getSelectedCalendar().getMonth(), binding.calendarView.getSelectedCalendar().getDay());
            });

            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#333333"));
            binding.imgNextMonth.setImageTintList(colorStateList);
            nextYearButton.setImageTintList(colorStateList);
            binding.imgPreMonth.setImageTintList(colorStateList);
            preYearButton.setImageTintList(colorStateList);
        }
        // Month arrows only scroll the calendar; the month change listener below then loads that
        // month's marks.
        binding.imgPreMonth.setOnClickListener(view -> binding.calendarView.scrollToPre(true));
        binding.imgNextMonth.setOnClickListener(view -> binding.calendarView.scrollToNext(true));

        binding.calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                updateMonthTitle(year, month);
                Calendar tmpCalendar = Calendar.getInstance();
                tmpCalendar.set(Calendar.YEAR, year);
                // Calendar.MONTH is zero-based, hence month - 1.
                tmpCalendar.set(Calendar.MONTH, month - 1);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                // The day is set to 1 before any getTime, so year, month and day resolve together
                // and a current day of 31 cannot roll into the next month. getActualMaximum then
                // gives the month length, e.g. 29 for February of a leap year.
                tmpCalendar.set(Calendar.DAY_OF_MONTH,1);
                monthStartDate = formatter.format(tmpCalendar.getTime());
                tmpCalendar.set(Calendar.DAY_OF_MONTH,tmpCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                monthEndDate = formatter.format(tmpCalendar.getTime());

                loadCalendarMarks(monthStartDate, monthEndDate);
            }
        });
        binding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                Calendar tmpCalendar = Calendar.getInstance();
                tmpCalendar.setTimeInMillis(calendar.getTimeInMillis());

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                selectedStartDate = formatter.format(tmpCalendar.getTime());
                // The end bound is the following day, so the range covers only the picked day.
                tmpCalendar.add(Calendar.DATE, 1);
                selectedEndDate = formatter.format(tmpCalendar.getTime());
                loadNotes(selectedStartDate, selectedEndDate);
            }
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                
            }
        });
        // Applied last, so in dark theme this tint overrides the diary-style tint set above.
        if(BaseFragmentActivity.isDarkTheme()){
            binding.imgPreMonth.setImageTintList(DialogHelper.lightAccentTint());
            binding.imgNextMonth.setImageTintList(DialogHelper.lightAccentTint());
            preYearButton.setImageTintList(DialogHelper.lightAccentTint());
            nextYearButton.setImageTintList(DialogHelper.lightAccentTint());
        }
    }

    /**
     * Seeds the current day's range and the current month's range so onResume can load both before
     * any day or month is picked.
     */
    @Override
    public void initData(View parentView) {
        
        Calendar tmpCalendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        selectedStartDate = formatter.format(new Date());
        // Adds one day for the end bound, then steps back so year and month below come from the
        // current day.
        tmpCalendar.add(Calendar.DAY_OF_MONTH, 1);
        selectedEndDate = formatter.format(tmpCalendar.getTime());
        tmpCalendar.add(Calendar.DAY_OF_MONTH, -1);

        int year = tmpCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added for the title.
        int month = tmpCalendar.get(Calendar.MONTH) + 1;
        updateMonthTitle(year, month);

        tmpCalendar.set(Calendar.DAY_OF_MONTH,1);
        monthStartDate = formatter.format(tmpCalendar.getTime());
        tmpCalendar.set(Calendar.DAY_OF_MONTH,tmpCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        monthEndDate = formatter.format(tmpCalendar.getTime());
    }

    @Override
    public void onResume() {
        // Reloads the day's notes and the month's marks on every resume so changes made on other
        // screens show up.
        super.onResume();
        loadNotes(selectedStartDate, selectedEndDate);
        loadCalendarMarks(monthStartDate, monthEndDate);
    }

    @Override
    public View setView(LayoutInflater inflate) {
        binding = FragmentCalendarBinding.inflate(inflate);
        return binding.getRoot() ;
    }
}
