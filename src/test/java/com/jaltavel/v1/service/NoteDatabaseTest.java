/*
 * Each test gets a fresh Robolectric application, hands it to MyApplication's static context, and
 * takes the shared NoteDatabase. The test opens the store itself, usually through openDatabase,
 * and tearDown closes it. The helpers save notes and turn query results into name lists, so each
 * assertion checks both the members and their order. Assertions read results back through
 * NoteDatabase's own queries. The upgrade test alone builds a file by hand and opens it directly
 * with SQLite.
 */
package com.jaltavel.v1.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.vo.DriveFileRel2;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.SimpleRemindStaticsModel;
import com.jaltavel.v1.vo.Tag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The note store's jobs, through NoteDatabase as the screens call it, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteDatabaseTest {

    private Application app;
    private NoteDatabase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MyApplication.onCreate sets its context before it opens the store; a plain Application
        // runs here, so set it the same way.
        Field appContext = MyApplication.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // The field is static, so no instance is passed.
        appContext.set(null, app);
        db = NoteDatabase.getInstance();
    }

    @After
    public void tearDown() {
        // Closes the store this test opened.
        db.closeDb();
    }

    /**
     * Saves a note and asserts the save worked; callers rely on saveEntity filling noteId.
     */
    private Note note(long folderId, String name, String text) {
        Note note = new Note();
        note.folderId = folderId;
        note.noteName = name;
        // The text is spliced into the JSON unescaped, so it must hold no double quote or
        // backslash. A single quote, as in O'Neil's, is fine.
        note.noteContent = "[{\"type\":\"type_edittext\",\"content\":\"" + text + "\"}]";
        note.noteDate = note.noteModifyDate = System.currentTimeMillis();
        // An empty string stands for no tags.
        note.tagIds = "";
        assertTrue(db.saveEntity(note));
        return note;
    }

    private static List<String> names(List<Note> notes) {
        List<String> names = new ArrayList<>();
        for (Note note : notes) names.add(note.noteName);
        return names;
    }

    /**
     * Calendar months start at 0, so noonOf(2026, 3, 2) is 2 March 2026 at 12:00 local time.
     * clear() zeroes seconds and milliseconds, and noon keeps the instant well inside that day.
     */
    private static long noonOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void opensNewStoreAndUpgradesAnOldOne() {
        // An install of version 12: a note table without pin, mood, guid and htmlContent.
        File file = app.getDatabasePath(NoteDatabase.dbName);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version 12 schema lacks the columns that the later calls on this row need.
        old.execSQL("create table note (noteId INTEGER PRIMARY KEY AUTOINCREMENT, noteName TEXT, noteContent TEXT,"
                + " folderId INTEGER, status INTEGER, isFavor INTEGER, remindTime INTEGER, repeatMode INTEGER,"
                + " orderNum INTEGER, noteDate INTEGER, noteModifyDate INTEGER, tagIds TEXT, background TEXT,"
                + " locked INTEGER, style TEXT, fontName TEXT, fontPath TEXT, fontSize INTEGER, isDefault INTEGER,"
                + " noteUpcoming TEXT)");
        old.execSQL("insert into note (noteName, folderId, status, tagIds) values ('kept', 1, 0, '')");
        old.setVersion(12);
        old.close();

        // An array, because the lambda can only change an element of an effectively final local.
        final boolean[] opened = {false};
        db.openDatabase(() -> opened[0] = true);
        assertTrue(opened[0]);

        // Folder 1, no keyword and status 0 find the one row; -1 leaves the favourite and reminder
        // filters off, as later tests show.
        Note kept = db.queryNotes(1, "", "", 0, -1, -1, 0).get(0);
        assertEquals("kept", kept.noteName);
        // Setting mood and pin on the old row only works once the upgrade has added those columns.
        db.setNoteMood(kept.noteId, 4);
        assertEquals(4, db.findNoteById(kept.noteId).mood);
        // The first pin in a store is numbered 1.
        assertEquals(1, db.pinNote(kept.noteId));

        // Every table the store reads exists, and the file now carries the current version.
        SQLiteDatabase check = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = check.rawQuery("select name from sqlite_master where type='table'", null);
        List<String> tables = new ArrayList<>();
        while (cursor.moveToNext()) tables.add(cursor.getString(0));
        cursor.close();
        for (String table : new String[]{"note", "tag", "folder", "noteHistory", "drive_file_rel", "td_system_param"}) {
            assertTrue(table, tables.contains(table));
        }
        // The upgrade raises the stored version from 12 to 13.
        assertEquals(13, check.getVersion());
        check.close();
    }

    @Test
    public void firstRunAddsDefaultFoldersAndWelcomeNotes() {
        db.openDatabase();
        db.insertDefaultData();

        List<Folder> folders = db.getFolders();
        // Three default folders, with folder 1, the every-folder entry, first.
        assertEquals(3, folders.size());
        assertEquals(1, folders.get(0).folderId);
        assertEquals(app.getString(ultranotes.notebook.notepad.notes.R.string.default_category_2), folders.get(1).folderName);

        // A last argument of 1 selects the default notes, here in orderNum order.
        List<Note> welcome = db.queryNotes(1, "", "orderNum asc", 0, -1, -1, 1);
        assertEquals(3, welcome.size());
        assertEquals(app.getString(ultranotes.notebook.notepad.notes.R.string.default_note_name1), welcome.get(0).noteName);
        assertEquals(1, welcome.get(0).isDefault);
    }

    @Test
    public void savesNotesAndListsThemByFolderKeywordOrderStatusFavouriteReminderAndPage() {
        db.openDatabase();
        // Notes a and c go into folder 2 and b into folder 3.
        Note a = note(2, "banana", "yellow fruit");
        Note b = note(3, "Apple", "O'Neil's red fruit");
        Note c = note(2, "cherry", "small");
        // A second save of the same entity updates its row instead of adding one.
        c.noteName = "Cherry";
        assertTrue(db.saveEntity(c));
        assertEquals("Cherry", db.findNoteById(c.noteId).noteName);

        // Only folder 2's notes, with the renamed c shown under its new name.
        assertEquals(List.of("banana", "Cherry"), names(db.queryNotes(2, "", "noteName asc", 0, -1, -1, 0)));
        // Folder 1 is every folder; name order ignores case.
        assertEquals(List.of("Apple", "banana", "Cherry"), names(db.queryNotes(1, "", "noteName asc", 0, -1, -1, 0)));
        assertEquals(List.of("Cherry", "banana", "Apple"), names(db.queryNotes(1, "", "noteName desc", 0, -1, -1, 0)));
        // Keywords match title or content, quotes included.
        assertEquals(List.of("Apple"), names(db.queryNotes(1, "O'Neil", "", 0, -1, -1, 0)));
        assertEquals(List.of("banana"), names(db.queryNotes(1, "yellow", "", 0, -1, -1, 0)));

        db.setNoteStatus(a.noteId, 1);
        // Status 1 lists only the note just moved to it, while status 0 lists the other two.
        assertEquals(List.of("banana"), names(db.queryNotes(1, "", "", 1, -1, -1, 0)));
        // The count for folder 1 is 2 of the 3 notes, because banana has left status 0.
        assertEquals(2, db.getNoteCount(1));

        db.setNoteFavor(b.noteId, 1);
        // A favourite value of 1 keeps only flagged notes.
        assertEquals(List.of("Apple"), names(db.queryNotes(1, "", "", 0, 1, -1, 0)));
        c.remindTime = System.currentTimeMillis() + 3600_000L;
        // Stored as given.
        c.repeatMode = 7;
        db.updateNoteRemind(c);
        // A reminder value of 1 keeps only notes with a reminder set.
        assertEquals(List.of("Cherry"), names(db.queryNotes(1, "", "", 0, -1, 1, 0)));
        assertEquals(c.remindTime, db.findNoteById(c.noteId).remindTime);

        // 50 notes a page.
        for (int i = 0; i < 51; i++) note(4, "page" + i, "");
        // Pages are numbered from 1: of 51 notes, page 1 has 50 and page 2 the last one.
        assertEquals(50, db.queryNotesPage(4, "", "", 0, 1).size());
        assertEquals(1, db.queryNotesPage(4, "", "", 0, 2).size());
        // queryNotesInFolder is not paged and returns all 51.
        assertEquals(51, db.queryNotesInFolder(4, "", "", 0).size());
    }

    @Test
    public void tagsAreCreatedFoundAddedRemovedCountedAndDeleted() {
        db.openDatabase();
        Note note = note(1, "tagged", "");
        Tag work = new Tag();
        work.tagName = "work";
        work.orderNum = 2;
        assertTrue(db.saveEntity(work));
        Tag home = new Tag();
        home.tagName = "home";
        home.orderNum = 1;
        db.saveEntity(home);

        assertEquals(work.tagId, db.findTagByName("work").tagId);
        // The second argument is an id to leave out, so a tag keeps its own name when it is saved
        // again.
        assertTrue(db.isTagNameTaken("work", 0));
        assertFalse(db.isTagNameTaken("work", work.tagId));

        assertTrue(db.addTagToNote(note.noteId, work.tagId));
        // Adding a tag the note already has returns false and changes nothing.
        assertFalse(db.addTagToNote(note.noteId, work.tagId));
        assertTrue(db.addTagToNote(note.noteId, home.tagId));
        // Tag ids are kept as one string, each id between commas, in the order they were added.
        assertEquals("," + work.tagId + "," + home.tagId + ",", db.getNoteTagIds(note.noteId));
        assertEquals(2, db.getTagsByIds(db.getNoteTagIds(note.noteId)).size());
        assertEquals(List.of("tagged"), names(db.queryNotesByTag(home.tagId)));
        assertEquals(1, db.getNoteCountByTag(work.tagId));

        db.removeTagFromNote(note.noteId, work.tagId);
        assertEquals(0, db.getNoteCountByTag(work.tagId));
        assertEquals(1, db.getNoteCountByTag(home.tagId));

        db.deleteTag(home.tagId);
        assertEquals(1, db.getAllTags().size());
        assertFalse(db.isTagNameTaken("home", 0));
        // A string with no ids gives null, not an empty list.
        assertNull(db.getTagsByIds(","));
    }

    @Test
    public void foldersAreListedRenamedFilledAndDeletedWithTheirNotes() {
        db.openDatabase();
        Folder all = new Folder();
        all.folderName = "All";
        db.saveEntity(all);
        Folder ideas = new Folder();
        ideas.folderName = "Ideas";
        ideas.orderNum = 1;
        db.saveEntity(ideas);
        Note note = note(1, "idea", "");

        db.renameFolder(ideas.folderId, "Plans");
        assertEquals("Plans", db.findFolderById(ideas.folderId).folderName);
        assertTrue(db.isFolderNameTaken(false, "Plans", 0));
        // The same name is not taken when the folder being checked is the one that holds it.
        assertFalse(db.isFolderNameTaken(true, "Plans", ideas.folderId));

        // The note moves from folder 1 into the new folder.
        db.moveNoteToFolder(note.noteId, ideas.folderId);
        assertEquals(1, db.getNoteCount(ideas.folderId));
        assertEquals(List.of("idea"), names(db.queryNotes(ideas.folderId, "", "", 0, -1, -1, 0)));

        db.deleteFolder(ideas.folderId);
        // deleteFolder leaves the folder's notes in place; this separate call removes them.
        assertTrue(db.deleteNotesInFolder(ideas.folderId));
        assertEquals(1, db.getFolders().size());
        assertFalse(db.isFolderNameTaken(false, "Plans", 0));
        // The deleted note is no longer found and the lookup returns null.
        assertNull(db.findNoteById(note.noteId));
    }

    @Test
    public void pinFavouriteLockAndMoodAreStored() {
        db.openDatabase();
        Note first = note(1, "first", "");
        Note second = note(1, "second", "");

        int pin = db.pinNote(first.noteId);
        assertEquals(pin, db.findNoteById(first.noteId).pin);
        // Pin numbers rise with each pin, so the second pin is one higher than the first.
        assertEquals(pin + 1, db.pinNote(second.noteId));
        // Pinned notes lead, newest pin first, whatever the order asked for.
        assertEquals(List.of("second", "first"), names(db.queryNotes(1, "", "noteName asc", 0, -1, -1, 0)));
        db.unpinNote(second.noteId);
        // After second is unpinned, first still leads even though names are sorted descending.
        assertEquals(List.of("first", "second"), names(db.queryNotes(1, "", "noteName desc", 0, -1, -1, 0)));

        db.setNoteFavor(second.noteId, 1);
        assertTrue(db.isNoteFavor(second.noteId));
        assertFalse(db.isNoteFavor(first.noteId));
        // Counts favourites across the store: one of the two notes.
        assertEquals(1, db.getFavorCount());

        // Locks every note at once; setNoteLocked then changes a single note.
        db.lockAllNotes(1);
        assertEquals(1, db.findNoteById(first.noteId).locked);
        assertEquals(1, db.findNoteById(second.noteId).locked);
        db.setNoteLocked(first.noteId, 0);
        assertEquals(0, db.findNoteById(first.noteId).locked);

        db.setNoteMood(second.noteId, 5);
        assertEquals(5, db.findNoteById(second.noteId).mood);
    }

    @Test
    public void systemParametersAndDriveFilesAreKept() {
        db.openDatabase();
        // A missing parameter reads as an empty string, not null.
        assertEquals("", db.getSystemParam("KEY_SYNC_TIME"));
        db.saveSystemParam("KEY_SYNC_TIME", "100", 0);
        db.saveSystemParam("KEY_SYNC_TIME", "200", 0);
        // Saving the same name again replaces the value instead of adding a second row.
        assertEquals("200", db.getSystemParam("KEY_SYNC_TIME"));
        // Sync reads the row as DriveFileRel2 by its column names.
        DriveFileRel2 row = db.queryOne("select * from td_system_param where param_name='KEY_SYNC_TIME'", DriveFileRel2.class);
        assertNotNull(row);
        assertEquals("200", row.paramValue);

        db.saveDriveFileRel("/notes/a.jpg", "remote1");
        db.saveDriveFileRel("/notes/a.jpg", "remote2");
        // Each id saved for a path is appended in order, each followed by a comma.
        assertEquals("remote1,remote2,", db.getDriveFileIds("/notes/a.jpg"));
        assertTrue(db.isDriveFileExists("remote2"));
        assertFalse(db.isDriveFileExists("remote3"));
    }

    @Test
    public void moodAndReminderStatisticsArePerDayBetweenTwoDates() {
        db.openDatabase();
        Note happy = note(1, "happy", "");
        Note sad = note(1, "sad", "");
        Note later = note(1, "later", "");
        Note outside = note(1, "outside", "");
        // Two notes on 2 March, one on 9 March and one in April.
        db.updateNoteDate(happy.noteId, noonOf(2026, 3, 2));
        db.updateNoteDate(sad.noteId, noonOf(2026, 3, 2));
        db.updateNoteDate(later.noteId, noonOf(2026, 3, 9));
        db.updateNoteDate(outside.noteId, noonOf(2026, 4, 1));
        db.setNoteMood(happy.noteId, 3);
        db.setNoteMood(sad.noteId, 3);
        // outside keeps its default mood, and its date lies after the range anyway.
        db.setNoteMood(later.noteId, 2);

        List<SimpleRemindStaticsModel> counts = db.getRemindStatistics("2026-03-01", "2026-03-31");
        // Both dates are inclusive yyyy-MM-dd days, and only days with notes appear, in date
        // order. April 1 falls outside the range.
        assertEquals(2, counts.size());
        assertEquals("2026-03-02", counts.get(0).date);
        assertEquals(2, counts.get(0).count);
        assertEquals("2026-03-09", counts.get(1).date);
        assertEquals(1, counts.get(1).count);

        List<SimpleRemindStaticsModel> moods = db.getMoodStatistics("2026-03-01", "2026-03-31");
        assertEquals(2, moods.size());
        // Here count holds the day's mood, 3 for both notes on 2 March, not the number of notes.
        assertEquals(3, moods.get(0).count);
        assertEquals(2, moods.get(1).count);
        assertEquals("2026-03-09", moods.get(1).date);
    }
}
