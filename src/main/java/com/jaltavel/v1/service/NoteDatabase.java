/*
 * Wraps a DbManager in a lazily created singleton that reads and writes the notes app's SQLite
 * tables for notes, tags, folders, note history and drive file relations. Reads are built as SQL
 * strings and go through queryList or queryOne. These hand the cursor to cursorToList or
 * cursorToObject, which fill value objects by reflection; writes use saveEntity or raw update
 * statements. openDatabase must run before any other instance method, because db is only assigned
 * there. A note's tags live in one comma-wrapped id string such as ",3,7,", which addTagToNote,
 * removeTagFromNote and the LIKE queries all rely on. Folder and tag deletion here only marks rows
 * (isDefault=9, status=1), and most reads filter those marks out.
 */
package com.jaltavel.v1.service;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.xutils.DbManager;
import com.bytsh.bytshlib.xutils.db.annotation.Column;
import com.bytsh.bytshlib.xutils.ex.DbException;
import com.bytsh.bytshlib.xutils.x;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.vo.SimpleRemindStaticsModel;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.NoteItem;
import com.jaltavel.v1.vo.DriveFileRel;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteHistory;
import com.jaltavel.v1.vo.DriveFileRel2;
import com.jaltavel.v1.vo.Tag;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import ultranotes.notebook.notepad.notes.R;

/**
 * Unchecked warnings are suppressed because the cursor mappers build instances reflectively and
 * cast them to whatever T the caller expects.
 */
@SuppressWarnings("unchecked")
public class NoteDatabase {

	/**
	 * Null until openDatabase assigns it; every query method dereferences it, and closeDatabase
	 * reassigns it by reopening.
	 */
	private DbManager db;
	/**
	 * Holder for the single instance handed out by getInstance.
	 */
	private static NoteDatabase instance;
	public static String dbName = "note.db";
	/**
	 * Passed to DaoConfig; when the stored database version differs, the upgrade listener in
	 * openDatabase runs and tries to add each listed column.
	 */
	private int dbVersion = 13;
	/**
	 * Doubles single quotes so the value can sit inside a '...' SQL literal, e.g. O'Brien becomes
	 * O''Brien; a null value throws.
	 */
	private String escapeSql(String value) {
		return value.replace("'", "''");
	}

	/**
	 * Private so instances come only from getInstance.
	 */
	private NoteDatabase() {
	}

	/**
	 * Called from the open listener once WAL is enabled and the tables are created, so callers can
	 * start querying.
	 */
	public interface DbReadyCallback {
		void onOpened();
	}

	final String createTableKey = "KEY_CREATE_TABLE_1226";
	/**
	 * Maps every remaining row to a new instance of clsType made with its no-arg constructor,
	 * matching each public field to a column. A null cursor yields an empty list, and the cursor
	 * is closed after reading. A row whose instantiation fails is skipped, while a single field
	 * that cannot be set is only logged and the row is still added.
	 */
	public static <T> ArrayList<T> cursorToList(Cursor cursor, Class<?> clsType) {
		ArrayList<T> list = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				try {
					Object model = clsType.newInstance();
					Field[] fields = clsType.getFields();
					for (Field field : fields) {
						Column column = field.getAnnotation(Column.class);
						// The column name comes from a non-empty @Column name, else the field
						// name; -1 means the result set has no such column, so the field keeps its
						// default.
						int index = cursor.getColumnIndex(column != null && !column.name().isEmpty() ? column.name() : field.getName());
						if (index != -1) {
							Object object = null;
							int type = cursor.getType(index);

							// The value is picked by the column's SQLite storage type; NULL and
							// BLOB columns leave object null, and setting null on a primitive
							// field fails into the catch below.
							if (type == Cursor.FIELD_TYPE_INTEGER) {
								object = cursor.getLong(index);
								// Integers under Integer.MAX_VALUE are converted with
								// Utility.getSafeInt32, while larger ones stay Long, e.g. a
								// millisecond timestamp like 1700000000000 stays Long for long
								// fields.
								if (Utility.getSafeLong(object) < Integer.MAX_VALUE)
									object = Utility.getSafeInt32(object);
							} else if (type == Cursor.FIELD_TYPE_FLOAT) {
								object = cursor.getFloat(index);
							} else if (type == Cursor.FIELD_TYPE_STRING) {
								object = cursor.getString(index);
							}

							// Failing per field lets the other fields of the same row still be
							// filled.
							try {
								field.set(model, object);
							}catch (Exception e){
								Log.i("Error",field.getName()+"value:"+object);
								e.printStackTrace();
							}
						}
					}
					list.add((T) model);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Uses the same field-to-column mapping as cursorToList, but returns only the first row that
	 * instantiates. It returns null for a null cursor or an empty result, and closes the cursor on
	 * every path.
	 */
	public static <T> T cursorToObject(Cursor cursor, Class<?> clsType) {
		if (cursor != null) {
			while (cursor.moveToNext()) {
				try {
					Object object = clsType.newInstance();
					Field[] fields = clsType.getFields();
					for (Field field : fields) {
						Column column = field.getAnnotation(Column.class);
						int index = cursor.getColumnIndex(column != null && !column.name().isEmpty() ? column.name() : field.getName());
						if (index != -1) {
							Object value = null;
							int type = cursor.getType(index);
							if (type == Cursor.FIELD_TYPE_INTEGER) {
								value = cursor.getLong(index);
								if (Utility.getSafeLong(value) < Integer.MAX_VALUE)
									value = Utility.getSafeInt32(value);
							} else if (type == Cursor.FIELD_TYPE_FLOAT) {
								value = cursor.getFloat(index);
							} else if (type == Cursor.FIELD_TYPE_STRING) {
								value = cursor.getString(index);
							}
							try {
								field.set(object, value);
							}catch (Exception e){
								Log.i("Error",field.getName()+"value:"+value);
								e.printStackTrace();
							}
						}
					}
					// Closed here because the early return skips the close after the loop.
					cursor.close();
					return (T) object;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		return null;
	}
	/**
	 * 获取数据库实例
	 * 
	 * @return 数据库实例
	 */
	public static NoteDatabase getInstance() {
		// Lazy creation; the second null check inside the lock stops two threads that both passed
		// the first check from each creating an instance.
		if (instance == null) {
			synchronized (NoteDatabase.class) {
				if (instance == null)
					instance = new NoteDatabase();
			}
		}
		return instance;
	}

	/**
	 * Pages through notes of one status with no favourite or reminder filter; pageIndex is
	 * 1-based, with 50 notes per page.
	 */
	public List<Note> queryNotesPage(long folderId, String keyWord,String orderStr,int status,int pageIndex){
		return queryNotes(folderId,keyWord,orderStr,status,-1,-1,pageIndex);
	}

	/**
	 * Synchronized on the instance. It builds one select over note, and status is always filtered.
	 */
	@SuppressLint("Range")
    public synchronized List<Note> queryNotes(long folderId, String keyWord, String orderStr, int status, int isFavor, int haveRemind,int pageIndex) {
        // An empty order falls back to manual order; the two name sorts are rewritten to COLLATE
        // NOCASE so case does not split the alphabet.
        if(TextUtils.isEmpty(orderStr))
            orderStr = "orderNum desc";
        if("noteName asc".equals(orderStr))
            orderStr = "noteName COLLATE NOCASE asc";
        if("noteName desc".equals(orderStr))
            orderStr = "noteName COLLATE NOCASE desc";
        String sql = "select * from note where 1=1 and status=" + status + " ";
		// Only ids above 1 filter by folder, so 0 or 1 lists notes from every folder.
		if (folderId > 1) { // 条件是文件夹
			sql += "and folderId=" + folderId + " ";
		}
		if (!Utility.isNullOrEmpty(keyWord))
			sql += "and (noteName like '%" + escapeSql(keyWord) + "%' or noteContent like '%" + escapeSql(keyWord) + "%') ";
		if (isFavor != -1)
            sql += "and isFavor=" + isFavor + " ";
		// Any value other than -1, including 0, restricts to notes with a reminder set.
		if (haveRemind != -1)
            sql += "and remindTime > 0 ";
		// Pinned notes come first because pinNote gives each newly pinned note a higher pin value,
		// and unpinned notes have pin 0.
		sql += "order by pin DESC,"+orderStr;
		//分页
        if(pageIndex>0){
            int onePageCount = 50;
            // For example, pageIndex 3 gives start (3-1)*50 = 100 and " limit 100,50"; pageIndex 0
            // or less adds no limit.
            int start = (pageIndex-1)*onePageCount;
            String limitSql = " limit "+start+","+onePageCount;
            sql += limitSql;
        }
		return queryList(sql, Note.class);
	}

    public List<Note> queryNotesByTag(long tagId) {
        // The %% pairs become literal % in the format output, so tagId 7 gives like '%,7,%'; the
        // surrounding commas stop ",17," from matching.
        String sql = String.format(Locale.US,"select * from note where status=%d and tagIds like '%%,%d,%%' order by orderNum desc",0,tagId);
        return queryList(sql, Note.class);
    }

    /**
     * If several rows match, the last row read wins; with no match the result starts as "", and it
     * is passed through Utility.getSafeString before callers use contains or replace on it.
     */
    public String getNoteTagIds(long noteId){
        String sql = "select tagIds from note where noteId="+noteId;
        String noteTagIds = "";
        Cursor cursor = db.exeQueryCursor(sql);
        while (cursor.moveToNext()) {
            noteTagIds = cursor.getString(0);
        }
        cursor.close();
        return Utility.getSafeString(noteTagIds);
    }

    /**
     * 根据参数获取参数的值
     *
     * @param param_name 参数名称
     * @return String
     */
    public String getSystemParam(String param_name) {
        // Returns the second column of the first row for param_name, or "" when there is no row or
        // the query throws DbException.
        String result = "";
        String sql = "select * from td_system_param where param_name = '"
                + escapeSql(param_name) + "'";
        try {
            Cursor cursor = db.execQuery(sql);
            if (cursor.moveToNext()) {
                result = cursor.getString(1);
            }
            cursor.close();
        }catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Matches on either guid or name and returns the first row found, including tags with any
     * status.
     */
    public Tag findTag(String guid,String tagName){
        String sql = String.format("select * from tag where guid='%s' or tagName='%s' ",escapeSql(guid),escapeSql(tagName));
        return (Tag) queryOne(sql,Tag.class);
    }
    /**
     * Active tags only, highest orderNum first.
     */
    public List<Tag> getAllTags() {
        String sql = "select * from tag where status=0 order by orderNum desc";
        return queryList(sql, Tag.class);
    }

    @SuppressLint("Range")
    public List<Tag> getTagsByIds(String tagIds) {
        // Returns null rather than an empty list when tagIds is empty or holds no ids. Rows are
        // read by hand, so only tagId, tagName and orderNum are filled.
        List<Tag> list = new ArrayList<>();
        if(Utility.isNullOrEmpty(tagIds)) return null;
        // For ",3,7," the split gives "", "3", "7"; the empty pieces are dropped, idText becomes
        // "3,7,", and the trailing comma is cut to build "in (3,7)".
        String[] idArray = tagIds.split("[,]");
        StringBuilder idText = new StringBuilder();
        for (String one : idArray) {
            if(!Utility.isNullOrEmpty(one))
            {
                idText.append(one).append(",");
            }
        }
        if(Utility.isNullOrEmpty(idText.toString()))
            return null;
        // Only tags with status=0 are returned, so ids of deleted tags still sitting in a note's
        // tagIds are dropped here.
        String sql = String.format("select * from tag where status=0 and tagId in (%s)",idText.substring(0,idText.length()-1));
        Cursor cursor = db.exeQueryCursor(sql);

        while (cursor.moveToNext()){
            Tag tag = new Tag();
            tag.tagId = cursor.getInt(cursor.getColumnIndex("tagId"));
            tag.tagName = cursor.getString(cursor.getColumnIndex("tagName"));
            tag.orderNum = cursor.getInt(cursor.getColumnIndex("orderNum"));
            list.add(tag);
        }
        cursor.close();
        return list;
    }

    @SuppressLint("Range")
    public Tag findTagByName(String tagName) {
        String sql = String.format("select * from tag where tagName='%s' ", escapeSql(tagName));
        return (Tag) queryOne(sql, Tag.class);
    }

    public boolean isFolderNameTaken(boolean isRenameOrUnzip,String name, long excludeId) {
        // Counts folders not marked deleted (isDefault 9) with the same name; excludeId lets a
        // rename ignore the folder's own row.
        String sql = String.format("select count(*) from folder where isDefault<>9 and folderName='%s' and folderId<>" + excludeId, escapeSql(name));
        Cursor cursor = db.exeQueryCursor(sql);
        boolean taken = cursor.moveToNext() && cursor.getInt(0) > 0;
        cursor.close();
        return taken;
    }

    public boolean isTagNameTaken(String name, long excludeId) {
        // Same check for active tags, with excludeId skipping the tag being renamed.
        String sql = String.format("select count(*) from tag where status=0 and tagName='%s' and tagId<>" + excludeId, escapeSql(name));
        Cursor cursor = db.exeQueryCursor(sql);
        boolean taken = cursor.moveToNext() && cursor.getInt(0) > 0;
        cursor.close();
        return taken;
    }

    public void insertDefaultData() {
		// The array is only used for its length, giving three default folders.
		String[] cates = new String[3];
		for(int i=0;i<cates.length;i++){
			Folder folder = new Folder();
			folder.folderDate = System.currentTimeMillis();
			// Folder names come from string resources looked up by name (default_category_1 to 3),
			// and each folder's guid uses that same key.
			folder.folderName = Utility.getResByStr(MyApplication.getAppContext(),"default_category_"+(i+1));
			folder.isDefault = 0;
			folder.locked = 0;
			folder.updateDate = System.currentTimeMillis();
            folder.guid = "default_category_"+(i+1);
            folder.orderNum = 0;
			saveEntity(folder);
		}
		String[] titles ={
				MyApplication.getAppContext().getString(R.string.default_note_name1),
				MyApplication.getAppContext().getString(R.string.default_note_name2),
				MyApplication.getAppContext().getString(R.string.default_note_name3)};
		String[] contents ={
                MyApplication.getAppContext().getString(R.string.default_note_content1),
                MyApplication.getAppContext().getString(R.string.default_note_content2),
				MyApplication.getAppContext().getString(R.string.default_note_content3)};
		// The three sample notes go into folderId 1 with orderNum 0, 1, 2, so under "orderNum
		// desc" the third shows first. The boolean result of saveEntity is not checked.
		for(int i=0;i<titles.length;i++){
			Note note = new Note();
			note.noteName = titles[i];
			note.noteContent = contents[i];
			note.folderId = 1;
			// Both dates get the same current time in one chained assignment.
			note.noteDate = note.noteModifyDate = System.currentTimeMillis();
			note.orderNum = i;
			note.locked = 0;
			note.status = 0;
			note.isDefault = 1;
			note.guid = Utility.getGUID();
			saveEntity(note);
		}
	}

    public void openDatabase() {
        openDatabase(null);
    }

    /**
     * Replaces db with the manager for dbName and dbVersion. The open listener turns on
     * write-ahead logging and calls createTable for the six entity classes, then fires the
     * optional callback.
     */
    public void openDatabase(final DbReadyCallback callback) {
        db = x.getDb(new DbManager.DaoConfig().setDbName(dbName).setDbVersion(dbVersion).setDbOpenListener(new DbManager.DbOpenListener() {
            @Override
            public void onDbOpened(DbManager db) {
                db.getDatabase().enableWriteAheadLogging();
                db.createTable(Note.class);
                db.createTable(Tag.class);
                db.createTable(Folder.class);
                db.createTable(DriveFileRel.class);
                db.createTable(DriveFileRel2.class);
                db.createTable(NoteHistory.class);
                if (callback != null) callback.onOpened();
            }
        })
                .setDbUpgradeListener(new  DbManager.DbUpgradeListener(){
                    // Each addColumn has its own try/catch, so a DbException on one column, such
                    // as one that already exists, does not stop the remaining columns from being
                    // added.
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        //添加一个guid列
                        try {
                            db.addColumn(Note.class,"guid");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        try {
                            db.addColumn(Note.class, "pin");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        try {
                            db.addColumn(Note.class, "htmlContent");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        try {
                            db.addColumn(Note.class, "mood");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        try {
                            db.addColumn(NoteHistory.class, "mood");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        try {
                            db.addColumn(Tag.class,"guid");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        try {
                            db.addColumn(Tag.class,"updateDate");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        try {
                            db.addColumn(Tag.class,"status");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        try {
                            db.addColumn(Folder.class,"guid");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        try {
                            db.addColumn(Folder.class,"updateDate");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * First note with this guid, or null.
     */
    public Note findNoteByGuid(String guid){
        String sql = String.format("select * from note where guid='%s'",escapeSql(guid));
        return (Note) queryOne(sql,Note.class);
    }

    /**
     * True only when isFavor is exactly 1.
     */
    public boolean isNoteFavor(long noteId){
        String sql = "select isFavor from note where noteId="+noteId;
        int result = db.getIntValue(sql);
        return result == 1;
    }

    /**
     * Closes and then reopens without a callback, so db stays usable afterwards; an exception from
     * either step is only printed.
     */
    public void closeDatabase() {
        try{
            db.close();
            openDatabase();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates through saveOrUpdate; on any exception it logs, records to Crashlytics
     * and returns false instead of throwing.
     */
    public boolean saveEntity(Object m) {
        boolean ok = true;
        try {
            db.saveOrUpdate(m);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            ok = false;
        }
        return ok;
    }

    /**
     * The new pin value is one above the current maximum; IFNULL makes an empty table give 1. For
     * example, with max pin 4 the note gets 5 and sorts above notes pinned before it. A noteId of
     * 0 or less only returns the number and updates nothing.
     */
    public int pinNote(long noteId) {
        int pinNumber = 1;
        String sql = "select IFNULL(max(pin),0) from note";
        int maxNumber = db.getIntValue(sql);
        pinNumber = maxNumber+1;
        if(noteId>0){
            String updateSql = String.format(Locale.US,"update note set pin=%d where noteId=%d", pinNumber, noteId);
            db.execDEMSql(updateSql);
        }
        return pinNumber;
    }

    /**
     * Counts favourite notes with status 0 only.
     */
    public int getFavorCount() {
        String sql = "select count(*) from note where isFavor=1 and status=0";
        return db.getIntValue(sql);
    }

    /**
     * Counts active tags, i.e. those not marked deleted by deleteTag.
     */
    public int getTagCount() {
        String sql = "select count(*) from tag where status=0";
        return db.getIntValue(sql);
    }

    /**
     * Counts notes with status 0, narrowed to one folder only for ids above 1, as in queryNotes.
     */
    public synchronized int getNoteCount(long folderId){
        String sql = String.format("select count(*) from note where status=0 ");
        if(folderId > 1) {
            sql += String.format("and folderId="+folderId);
        }
        int noteCount = 0;
        Cursor cursor = db.exeQueryCursor(sql);
        while (cursor.moveToNext()) {
            noteCount = cursor.getInt(0);
        }
        cursor.close();
        return noteCount;
    }

    /**
     * Uses the same comma-bounded LIKE as queryNotesByTag, counting only status 0 notes.
     */
    public int getNoteCountByTag(long tagId){
        int noteCount = 0;
        String sql = String.format(Locale.US,"select count(*) from note where status=0 and tagIds like '%%,%d,%%' ",tagId);
        Cursor cursor = db.exeQueryCursor(sql);
        while (cursor.moveToNext()) {
            noteCount = cursor.getInt(0);
        }
        cursor.close();
        return noteCount;
    }

    public ArrayList<SimpleRemindStaticsModel> getMoodStatistics(String start,String end){
        ArrayList<SimpleRemindStaticsModel> list = new ArrayList<>();
        // The inner query turns noteDate milliseconds into a local 'YYYY-MM-DD' date, keeping the
        // inclusive range start to end by string comparison. The outer GROUP BY keeps one row per
        // day, with SQLite taking mood from a row of that day's group.
        String sql = String.format("select * from (select mood,DATE(noteDate/1000,'unixepoch','localtime') date " +
                "from note where date between '%s' and '%s' order by noteModifyDate)a " +
                "group by date",escapeSql(start),escapeSql(end));
        Cursor cursor = db.exeQueryCursor(sql);

        while (cursor.moveToNext()){
            SimpleRemindStaticsModel model = new SimpleRemindStaticsModel();
            // Column 0 here is the mood value, which is stored in the model's count field.
            model.count = cursor.getInt(0);
            model.date = cursor.getString(1);
            list.add(model);
        }
        cursor.close();
        return list;
    }

    public ArrayList<SimpleRemindStaticsModel> getRemindStatistics(String start, String end) {
        ArrayList<SimpleRemindStaticsModel> list = new ArrayList<>();
        // Counts notes per local day, with the day taken from noteDate and aliased remindNewDate,
        // limited to the inclusive start to end string range.
        String sql = String.format("select count(*)count,DATE(noteDate/1000,'unixepoch','localtime') remindNewDate " +
                "from note where remindNewDate between '%s' and '%s' group by remindNewDate",escapeSql(start),escapeSql(end));
        Cursor cursor = db.exeQueryCursor(sql);
        while (cursor.moveToNext()){
            SimpleRemindStaticsModel model = new SimpleRemindStaticsModel();
            model.count = cursor.getInt(0);
            model.date = cursor.getString(1);
            list.add(model);
        }
        cursor.close();
        return list;
    }

    /**
     * Resets pin to 0, which puts the note back below pinned notes; ids of 0 or less are ignored.
     */
    public void unpinNote(long noteId){
        if(noteId>0){
            String updateSql = String.format(Locale.US,"update note set pin=0 where noteId=%d", noteId);
            db.execDEMSql(updateSql);
        }
    }

    public ArrayList<Folder> getFolders(){
		// Hides folders marked deleted with isDefault 9, in ascending orderNum.
		String sql = "select * from folder where isDefault<>9 order by orderNum asc";
		return queryList(sql, Folder.class);
	}

    /**
     * A folderId of 1 or less leaves out the WHERE clause, so every note in the table, of any
     * status, gets the background.
     */
    public void setNoteBackground(long folderId,String background){
        String sql = "update note set background='"+escapeSql(background)+"' ";
        if (folderId > 1) { // 条件是文件夹
            sql += "where folderId="+folderId;
        }
        db.execDEMSql(sql);
    }

    /**
     * Unlike closeDatabase, this leaves the manager closed, so openDatabase must run again before
     * further queries.
     */
    public void closeDb(){
        try {
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void renameFolder(long folderId,String newName){
        // Renaming also stamps updateDate with the current time.
        String sql = String.format(Locale.US,"update folder set folderName='%s',updateDate=%d where folderId=%d",escapeSql(newName),System.currentTimeMillis(),folderId);
        db.execDEMSql(sql);
    }

    /**
     * Removes the row outright and returns false on DbException.
     */
    public boolean deleteById(Class<?> targetClass,long id) {
        try {
            db.deleteById(targetClass,id);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * noteDate takes the caller's time, while noteModifyDate records the moment of the change.
     */
    public void updateNoteDate(long noteId,long newTime){
        String sql = String.format(Locale.US,"update note set noteDate=%d,noteModifyDate=%d where noteId=%d",
                newTime,System.currentTimeMillis(),noteId);
        db.execDEMSql(sql);
    }

    public void deleteFolder(long folderId){
        // Marks the folder deleted with isDefault 9 instead of removing it; its notes keep their
        // folderId.
        String sql = String.format(Locale.US,"update folder set isDefault=9,updateDate=%d where folderId="+folderId,System.currentTimeMillis());
        db.execDEMSql(sql);
    }

    public void setNoteFavor(long noteId,int isFavor){
        String sql = String.format(Locale.US,"update note set isFavor=%d,noteModifyDate=%d where noteId=%d",isFavor,System.currentTimeMillis(),noteId);
        db.execDEMSql(sql);
    }

    /**
     * Removes every note with this folderId, whatever its status, and returns false on
     * DbException.
     */
    public boolean deleteNotesInFolder(long folderId){
        try {
            db.executeUpdateDelete("delete from note where folderId=" + folderId);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Stores the name and value as a DriveFileRel2 row through saveEntity.
     */
    public void saveSystemParam(String param_name, String param_value, long value_type){
        DriveFileRel2 model = new DriveFileRel2();
        System.currentTimeMillis();
        model.paramName = param_name;
        model.paramValue = param_value;
        saveEntity(model);
    }

    public void removeTagFromNote(long noteId, long tagId) {
        String oldTagIds = getNoteTagIds(noteId);
        // Replacing ",7," with "," turns ",3,7,9," into ",3,9,", and a lone ",7," becomes ",".
        String newTagIds = oldTagIds.replace(","+tagId+",",",");
        String updateSql = String.format(Locale.US,"update note set tagIds='%s' where noteId=%d",
                newTagIds,noteId);
        db.execDEMSql(updateSql);
    }

    public void setNoteLocked(long noteId,long lock){
        String sql = String.format(Locale.US,"update note set locked=%d,noteModifyDate=%d where noteId=%d",
                lock,System.currentTimeMillis(),noteId);
        db.execDEMSql(sql);
    }

    /**
     * Returns false without writing when the id is already present. An empty string first gets a
     * leading comma, so adding 7 yields ",7,", and ",3," becomes ",3,7,"; a leftover "," from
     * removeTagFromNote also becomes ",7,".
     */
    public boolean addTagToNote(long noteId, long tagId) {
        String oldTagIds = getNoteTagIds(noteId);
        if(oldTagIds.contains(","+tagId+",")) return false;
        if(Utility.isNullOrEmpty(oldTagIds))
            oldTagIds += ",";
        oldTagIds += tagId+",";
        String updateSql = String.format(Locale.US,"update note set tagIds='%s' where noteId=%d",
                oldTagIds,noteId);
        db.execDEMSql(updateSql);
        return true;
    }

    /**
     * Marks the tag deleted with status 1 and always returns true; notes keep its id in tagIds.
     */
    public boolean deleteTag(long tagId) {
        String sql = String.format(Locale.US,"update tag set status=1,updateDate=%d where tagId=%d",System.currentTimeMillis(),tagId);
        db.execDEMSql(sql);
        return true;
    }

    /**
     * No WHERE clause, so the lock value applies to every note row.
     */
    public void lockAllNotes(int lock){
        String sql = String.format(Locale.US,"update note set locked=%d",lock);
        db.execDEMSql(sql);
    }

    public void setNoteMood(long noteId, long value) {
        String sql = String.format(Locale.US,"update note set mood=%d,noteModifyDate=%d where noteId=%d",
                value,System.currentTimeMillis(),noteId);
        db.execDEMSql(sql);
    }

    /**
     * Joins every drive id stored for the path, each followed by a comma, e.g. "a,b,"; the result
     * is "" when there is none.
     */
    public String getDriveFileIds(String filePath){
        String sql = String.format("select googleFileId from drive_file_rel where filePath='%s'",escapeSql(filePath));
        Cursor cursor = db.exeQueryCursor(sql);
        StringBuilder value = new StringBuilder();
        while (cursor.moveToNext()) {
            value.append(cursor.getString(0));
            value.append(",");
        }
        cursor.close();
        return value.toString();
    }

    public void moveNoteToFolder(long noteId,long folderId){
        String sql = String.format(Locale.US,"update note set folderId=%d,noteModifyDate=%d where noteId=%d",folderId,System.currentTimeMillis(),noteId);
        db.execDEMSql(sql);
    }

    public boolean isDriveFileExists(String googleFileId){
        String sql = String.format("select count(*) from drive_file_rel where googleFileId='%s'",escapeSql(googleFileId));
        return db.getIntValue(sql) > 0;
    }

    /**
     * Always returns true; status 1 also calls NoteExporter.deleteNote after the row is updated.
     */
    public boolean setNoteStatus(long noteId, int status) {
        String sql = String.format(Locale.US,"update note set status=%d,noteModifyDate=%d where noteId=%d",status,System.currentTimeMillis(),noteId);
        db.execDEMSql(sql);
        if (status == 1) {
            NoteExporter.deleteNote(noteId);
        }
        return true;
    }

    /**
     * Rewrites the styles of every active note in the folder, where a folder id of 1 or less
     * covers all folders, as in queryNotes. noteContent is parsed as a JSON array. Each
     * "type_edittext" item gets a new style list whose spans cover the whole text, 0 to its
     * content length, replacing any earlier spans. A note that fails to parse or throws is skipped
     * unsaved.
     */
    public void applyTextStyleToFolder(Folder folder, NoteItem style) {
        if (folder == null) return;
        List<Note> noteList = queryNotesInFolder(folder.folderId, "", "", 0);
        for (Note note: noteList) {
            try {
                JSONArray array = new JSONArray(note.noteContent);
                for (int i=0;i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    String type = item.optString("type");
                    if("type_edittext".equals(type)) {
                        //need set style
                        JSONArray newStyle = new JSONArray();
                        int len = item.optString("content").length();
                        if (style.isBold) {
                            JSONObject spanItem = new JSONObject();
                            spanItem.put("start", 0);
                            spanItem.put("end", len);
                            spanItem.put("class", "StyleSpan");
                            // StyleSpan values 1 and 2 match Typeface.BOLD and Typeface.ITALIC.
                            spanItem.put("value", 1);
                            newStyle.put(spanItem);
                        }
                        if (style.isItalic) {
                            JSONObject spanItem = new JSONObject();
                            spanItem.put("start", 0);
                            spanItem.put("end", len);
                            spanItem.put("class", "StyleSpan");
                            spanItem.put("value", 2);
                            newStyle.put(spanItem);
                        }
                        if (style.isUnderline) {
                            JSONObject spanItem = new JSONObject();
                            spanItem.put("start", 0);
                            spanItem.put("end", len);
                            spanItem.put("class", "UnderlineSpan");
                            spanItem.put("value", true);
                            newStyle.put(spanItem);
                        }
                        if (style.isThrough) {
                            JSONObject spanItem = new JSONObject();
                            spanItem.put("start", 0);
                            spanItem.put("end", len);
                            spanItem.put("class", "StrikethroughSpan");
                            spanItem.put("value", true);
                            newStyle.put(spanItem);
                        }
                        // A non-zero font colour also sets the note's title colour; a zero colour
                        // leaves note.style as it was.
                        if (style.fontColor != 0) {
                            JSONObject spanItem = new JSONObject();
                            spanItem.put("start", 0);
                            spanItem.put("end", len);
                            spanItem.put("class", "ForegroundColorSpan");
                            spanItem.put("value", style.fontColor);
                            newStyle.put(spanItem);
                            //add note title style
                            JSONObject noteTitleStyle = new JSONObject();
                            noteTitleStyle.put("titleColor",style.fontColor);
                            note.style = noteTitleStyle.toString();
                        }
                        if (style.backgroundColor != 0) {
                            JSONObject spanItem = new JSONObject();
                            spanItem.put("start", 0);
                            spanItem.put("end", len);
                            spanItem.put("class", "BackgroundColorSpan");
                            spanItem.put("value", style.backgroundColor);
                            newStyle.put(spanItem);
                        }
                        // The span list is stored as a JSON string inside the item, not as a
                        // nested array.
                        item.put("style", newStyle.toString());
                    }
                }
                // fontPath is set on every note that parsed, even one with no edittext items.
                note.fontPath =style.fontPath;
                note.noteContent = array.toString();
                saveEntity(note);
            }catch (Exception e){
             e.printStackTrace();
            }
        }
    }

    /**
     * Runs the raw SQL and maps each row into clsType through cursorToList.
     */
    public <T> ArrayList<T> queryList(String sql, Class<?> clsType) {
		Cursor cursor = db.exeQueryCursor(sql);
		return cursorToList(cursor, clsType);
	}

    public void setNoteOrder(long noteId,long newOrder){
        String sql = String.format(Locale.US,"update note set orderNum=%d where noteId=%d",newOrder,noteId);
        db.execDEMSql(sql);
    }

    /**
     * Like queryList, but keeps only the first mapped row, or null.
     */
    public <T> T queryOne(String sql, Class<?> clsType) {
        Cursor cursor = db.exeQueryCursor(sql);
        return cursorToObject(cursor, clsType);
    }

    /**
     * Writes only the reminder fields and the modify time from the given note.
     */
    public void updateNoteRemind(Note note){
        String sql = String.format(Locale.US,"update note set remindTime=%d,repeatMode=%d,noteModifyDate=%d where noteId=%d",
                note.remindTime,note.repeatMode,System.currentTimeMillis(),note.noteId);
        db.execDEMSql(sql);
    }

    /**
     * Runs a full WAL checkpoint so frames from the write-ahead log that openDatabase enables are
     * copied into the main database file; the result row holds a busy flag, the log size in frames
     * and the number of checkpointed frames.
     */
    public void checkpointWal () {
        Cursor cursor = db.exeQueryCursor("PRAGMA wal_checkpoint(full)", null);
        if(cursor != null
                && cursor.moveToFirst()) {
            int result = cursor.getInt(0);
            int frameLogSize = cursor.getInt(1);
            int frameCheckPointed = cursor.getInt(2);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Links a local file path to a drive file id through saveEntity.
     */
    public void saveDriveFileRel(String filePath,String googleFileId){
	    DriveFileRel model = new DriveFileRel();
	    model.filePath = filePath;
	    model.googleFileId = googleFileId;
	    saveEntity(model);
    }

    /**
     * Matches guid or name with no isDefault filter, so a deleted folder can be returned.
     */
    public Folder findFolder(String guid,String name) {
        String sql = String.format("select * from folder where guid='%s' or folderName='%s'", escapeSql(guid), escapeSql(name));
        return (Folder) queryOne(sql, Folder.class);
    }

    public void setTagOrder(long tagId,int orderNum){
        String sql = String.format(Locale.US,"update tag set orderNum=%d where tagId=%d",orderNum,tagId);
        db.execDEMSql(sql);
    }

    public Folder findFolderById(long folderId){
        String sql = String.format("select * from folder where folderId="+folderId);
        return (Folder) queryOne(sql, Folder.class);
    }

	/**
	 * Returns null when DbException is thrown.
	 */
	public <T> T findById(Class<T> clazz,long id) {
		try {
            return db.findById(clazz, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Newest backupTime first; a pageSize of 0 or less returns every entry.
     */
    public ArrayList<NoteHistory> getNoteHistory(long noteId,int pageSize){
        String sql = "select * from noteHistory where noteId="+noteId+" order by backupTime desc ";
        if(pageSize>0)
            sql += "limit 0,"+pageSize;
        return queryList(sql,NoteHistory.class);
    }

    public NoteHistory findNoteHistory(String historyId){
        String sql = String.format("select * from noteHistory where historyId='%s'",escapeSql(historyId));
        return (NoteHistory) queryOne(sql,NoteHistory.class);
    }

	/**
	 * Returns null, not an empty list, on DbException.
	 */
	public <T> List<T> findAllOrdered(Class<T> clazz,
								  String orderColumn, boolean isDesc) {
		try {
			return db.selector(clazz).orderBy(orderColumn, isDesc).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads only the first row of max(orderNum); the result is 0 when the query fails.
	 */
	public int getMaxOrderNum(String table){
	    int result = 0;
        try {
            String sql = "select max(orderNum) n from "+table;
            Cursor cursor = db.execQuery(sql);
            while (cursor.moveToNext()) {
                result = cursor.getInt(0);
                break;
            }
            cursor.close();
        }catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Note findNoteById(long noteId){
        String sql = "select * from note where noteId="+noteId;
        return (Note)queryOne(sql,Note.class);
    }

    /**
     * Adds a computed local-day column noteNewDate from noteDate and, when date is given, keeps
     * notes of that 'YYYY-MM-DD' day. Unlike queryNotes it has no keyword filter, no NOCASE
     * rewrite of the order and no paging.
     */
    public synchronized List<Note> queryNotesByDate(long folderId, String orderType, int statusFilter, String date,String ignoredUser) {
        if(TextUtils.isEmpty(orderType))
            orderType = "orderNum desc";
        String sql = "select * ,DATE(noteDate/1000,'unixepoch','localtime') noteNewDate from note where 1=1 and status=" + statusFilter + " ";
        if (folderId > 1) { // 条件是文件夹
            sql += "and folderId=" + folderId + " ";
        }
        if (!Utility.isNullOrEmpty(date))
            sql += String.format(" and noteNewDate = '%s' ", escapeSql(date));
        sql += "order by pin DESC,"+orderType;
        return queryList(sql, Note.class);
    }

    /**
     * Uses -1 for the favourite, reminder and page arguments, so every matching note is returned
     * unpaged.
     */
    public List<Note> queryNotesInFolder(long folderId, String keyWord,String orderType,int statusFilter) {
        return queryNotes(folderId, keyWord, orderType, statusFilter,-1,-1,-1);
    }
}
