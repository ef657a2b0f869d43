/*
 * Drives the calendar screen, the calendar tab and the search screen from the main screen and
 * checks the lists against the stored note state. Notes come from OrganizeJobsTest's helpers, and
 * the main screen they open starts with three notes dated today. The tests read card titles from
 * each card's Note tag and find a card's menu icon by walking its views. They read the calendar's
 * day marks from SimpleMonthView.remindStatics. The helpers titles and card take a view holder for
 * every adapter position, so every card must be laid out at once.
 */
package com.jaltavel.v1.activity;

import static com.jaltavel.v1.activity.OrganizeJobsTest.click;
import static com.jaltavel.v1.activity.OrganizeJobsTest.confirm;
import static com.jaltavel.v1.activity.OrganizeJobsTest.idOf;
import static com.jaltavel.v1.activity.OrganizeJobsTest.main;
import static com.jaltavel.v1.activity.OrganizeJobsTest.note;
import static com.jaltavel.v1.activity.OrganizeJobsTest.recycler;
import static com.jaltavel.v1.activity.OrganizeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.adapter2.NoteCalendarFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.view.calendar.SimpleMonthView;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.SimpleRemindStaticsModel;
import com.jaltavel.v1.widget.WidgetStyleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

/** The calendar (screen and tab) and search jobs, reached from the main screen (a phone's height). */
@Config(qualifiers = "w360dp-h800dp")
public class CalendarSearchJobsTest extends AppTestBase {

    /** Days marked on the calendar ("yyyy-MM-dd" = note count). */
    static List<String> marks() {
        List<String> marks = new ArrayList<>();
        // Reads the static SimpleMonthView.remindStatics, so the result is whatever the month view
        // last filled in, e.g. empty after moving to a month without notes.
        for (SimpleRemindStaticsModel mark : SimpleMonthView.remindStatics) {
            marks.add(mark.date + "=" + mark.count);
        }
        return marks;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a position with no bound view, so a
            // card that is not laid out makes this throw.
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((Note) card.getTag()).noteName);
        }
        return titles;
    }

    @Test
    public void calendarScreenMarksDaysAndListsADaysNotes() throws Exception {
        MainActivity main = main();
        Calendar other = Calendar.getInstance();
        // Picks another day of this month, at noon: the 1st, or the 2nd when today is the 1st, so
        // Trip moves off today but stays in the month shown.
        other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        other.set(Calendar.HOUR_OF_DAY, 12);
        Note trip = note(1, "Trip", "[]");
        // With Trip moved, today keeps the three other notes and the other day has one, hence the
        // marks today=3 and other=1.
        NoteDatabase.getInstance().updateNoteDate(trip.noteId, other.getTimeInMillis());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new java.util.Date());

        click(main.binding.imgCalendar);
        CalendarActivity screen = next(CalendarActivity.class);
        idle(300);
        View root = screen.findViewById(R.id.fl_container);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The list opens on today and shows today's notes in this order.
        assertEquals(List.of("Reminders", "Checklists", "Welcome"), titles(list));
        assertTrue(marks().contains(today + "=3"));
        assertTrue(marks().contains(day.format(other.getTime()) + "=1"));

        CalendarView calendar = root.findViewById(R.id.calendar_view);
        // scrollToCalendar takes a one-based month, hence the +1 on Calendar.MONTH.
        calendar.scrollToCalendar(other.get(Calendar.YEAR), other.get(Calendar.MONTH) + 1, other.get(Calendar.DAY_OF_MONTH));
        idle(200);
        assertEquals(List.of("Trip"), titles(list));

        // In the previous month no note is dated, so the marks are empty and the empty view shows;
        // the header reads as yyyy-MM, e.g. 2024-02 when the current month is March.
        click(root.findViewById(R.id.img_pre_month));
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(before.getTime()),
                ((TextView) root.findViewById(R.id.tv_month)).getText().toString());
        assertTrue(marks().isEmpty());
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_view).getVisibility());
    }

    /** The card's "more" icon (tagged "imgMore" in the layout, then with its note). */
    static View moreIcon(View view) {
        // Returns the first ImageView, searching depth first, that both has a Note tag and has a
        // click listener, or null when there is none.
        if (view instanceof ImageView && view.getTag() instanceof Note && view.hasOnClickListeners()) return view;
        // The loop condition rechecks instanceof on each pass, so a leaf view falls straight
        // through to the null return.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = moreIcon(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Compares titles exactly and returns the first matching card's item view; if none matches, it
     * fails with an AssertionError naming the title.
     */
    static View card(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            if (((Note) card.getTag()).noteName.equals(title)) return card;
        }
        throw new AssertionError("no card " + title);
    }

    /** Opens the per-note menu of the card with this title and taps the entry. */
    static void noteMenu(CalendarActivity screen, RecyclerView list, String title, int entry) throws Exception {
        click(moreIcon(card(list, title)));
        tap(screen, screen.getString(entry));
    }

    @Test
    public void calendarNoteMenuPinFavouriteCopyLockDelete() throws Exception {
        MainActivity main = main();
        click(main.binding.imgCalendar);
        CalendarActivity screen = next(CalendarActivity.class);
        idle(300);
        RecyclerView list = screen.findViewById(R.id.fl_container).findViewById(R.id.recycler_view);
        // The ids are read before any menu action, so later checks find the same notes even as the
        // cards change position.
        long welcome = idOf("Welcome"), reminders = idOf("Reminders");

        // Pinning sets pin above zero and moves Welcome to the top of the list.
        noteMenu(screen, list, "Welcome", R.string.pin);
        idle(200);
        assertTrue(NoteDatabase.getInstance().findNoteById(welcome).pin > 0);
        assertEquals("Welcome", titles(list).get(0));

        // Favour and unfavour are each checked in the database and by their toast.
        noteMenu(screen, list, "Welcome", R.string.collection);
        assertTrue(NoteDatabase.getInstance().isNoteFavor(welcome));
        assertEquals(screen.getString(R.string.has_favor), toast());
        noteMenu(screen, list, "Welcome", R.string.cancel_collection);
        assertFalse(NoteDatabase.getInstance().isNoteFavor(welcome));
        assertEquals(screen.getString(R.string.has_cancel_favor), toast());

        // Add to home screen starts WidgetStyleActivity with the note's id in the noteId extra.
        noteMenu(screen, list, "Welcome", R.string.add_to_home_screen);
        Intent widget = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WidgetStyleActivity.class.getName(), widget.getComponent().getClassName());
        assertEquals(welcome, widget.getLongExtra("noteId", 0));

        // Copying leaves two notes titled Checklists in the database and a fourth card in the
        // list.
        noteMenu(screen, list, "Checklists", R.string.copy_note);
        idle(300);
        assertEquals(screen.getString(R.string.the_note_has_copyed), toast());
        assertEquals(2, NoteDatabase.getInstance().queryNotes(0, "Checklists", "", 0, -1, -1, -1).size());
        assertEquals(4, list.getAdapter().getItemCount());

        // without an app password, locking goes to the lock screen first
        noteMenu(screen, list, "Reminders", R.string.lock);
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());

        // with an app password the note locks at once; a locked card has no menu and asks for it
        SPUtils.getInstance().put(AppConstants.KEY_LOCK_ENABLED, true);
        // With KEY_LOCK_ENABLED set, the lock is stored at once as locked == 1.
        noteMenu(screen, list, "Checklists", R.string.lock);
        assertEquals(screen.getString(R.string.has_lock), toast());
        assertEquals(1, NoteDatabase.getInstance().findNoteById(idOf("Checklists")).locked);
        View locked = card(list, "Checklists");
        assertEquals(View.INVISIBLE, moreIcon(locked).getVisibility());
        // The dialog count is taken before the click, so the check afterwards proves the click
        // showed exactly one dialog and started no activity; that dialog is dismissed before the
        // next step.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(locked.findViewById(R.id.ll_container));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();

        // After confirm, the note is not removed: its status becomes 1, and the list drops from
        // four cards (three plus the copy) to three.
        noteMenu(screen, list, "Reminders", R.string.delete);
        confirm();
        idle(200);
        assertEquals(1, NoteDatabase.getInstance().findNoteById(reminders).status);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void calendarTabShowsTodaysNotes() throws Exception {
        // The calendar tab puts NoteCalendarFragment in the main screen's fl_container, which
        // lists today's notes in the same order as the calendar screen.
        MainActivity main = main();
        tap(main, main.getString(R.string.calendar));
        assertTrue(main.binding.tabBar.getCurrentFragment() instanceof NoteCalendarFragment);
        RecyclerView list = main.findViewById(R.id.fl_container).findViewById(R.id.recycler_view);
        assertNotNull(list);
        assertEquals(List.of("Reminders", "Checklists", "Welcome"), titles(list));
    }

    /** Types the keyword and presses the keyboard's search key. */
    static void search(SearchActivity screen, String keyword) throws InterruptedException {
        // Calling onEditorAction with IME_ACTION_SEARCH fires the field's editor action just as
        // the keyboard's search key would.
        screen.binding.etSearch.setText(keyword);
        screen.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
    }

    @Test
    public void searchFindsTitleTextChecklistAndTableWords() throws Exception {
        // Each keyword sits in a different place: a title, a text block, a checklist item, a table
        // cell, and a title with an apostrophe; each search must return its one note only.
        MainActivity main = main();
        note(1, "Trip plan", "[]");
        note(1, "Bob's list", "[]");
        // The content strings follow the editor's JSON block format, with a type and a content
        // field; a checklist holds items with a checked flag, and a table holds rows of cells.
        note(1, "Shopping", "[{\"type\":\"type_edittext\",\"content\":\"buy milk\"}]");
        note(1, "Packing", "[{\"type\":\"type_upcoming\",\"content\":[{\"content\":\"canoe\",\"checked\":false}]}]");
        note(1, "Costs", "[{\"type\":\"type_table\",\"content\":[{\"arrayCells\":[{\"content\":\"budget\"}]}]}]");
        click(main.binding.imgSearch);
        SearchActivity screen = next(SearchActivity.class);
        idle(300);
        RecyclerView list = recycler(screen.binding.flContainer);
        String[][] cases = {{"plan", "Trip plan"}, {"milk", "Shopping"}, {"canoe", "Packing"}, {"budget", "Costs"}, {"Bob's", "Bob's list"}};
        for (String[] c : cases) {
            search(screen, c[0]);
            assertEquals(c[0], List.of(c[1]), titles(list));
            assertEquals(View.VISIBLE, screen.binding.flContainer.getVisibility());
        }
        // The clear icon is visible while the field holds text.
        assertEquals(View.VISIBLE, screen.binding.ivClear.getVisibility());

        // A word found nowhere swaps the list for llEmpty; clearing then empties the field and
        // hides the icon as INVISIBLE rather than GONE.
        search(screen, "zebra");
        assertEquals(View.VISIBLE, screen.binding.llEmpty.getVisibility());
        assertEquals(View.GONE, screen.binding.flContainer.getVisibility());
        click(screen.binding.ivClear);
        assertEquals("", screen.binding.etSearch.getText().toString());
        assertEquals(View.INVISIBLE, screen.binding.ivClear.getVisibility());
    }
}
