package com.jaltavel.v1.manager;

import android.content.Context;

import com.jaltavel.v1.service.NoteDatabase;

/**
 * Start-up housekeeping for the note database that NoteDatabase.openDatabase has just opened.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final Context context;

    private DatabaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    /**
     * With checkpoint true, writes the write-ahead log back into the database file, so the file
     * on disk is complete (backups copy it). Throws when the database cannot be reached.
     */
    public void init(boolean checkpoint) {
        if (!context.getDatabasePath(NoteDatabase.dbName).exists()) {
            throw new IllegalStateException("database not created: " + NoteDatabase.dbName);
        }
        if (checkpoint) {
            NoteDatabase.getInstance().checkpointWal();
        }
    }
}
