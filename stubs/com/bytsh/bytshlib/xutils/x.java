package com.bytsh.bytshlib.xutils;

import android.app.Application;

import com.bytsh.bytshlib.xutils.view.ViewInjector;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker library's xUtils entry point: keeps the Application, hands out the view
 * injector and one open DbManager per database name.
 */
public final class x {
    private static final ViewInjector viewInjector = new ViewInjector();
    private static final Map<String, DbManager> dbs = new HashMap<>();

    private x() {
    }

    /** The process's current Application, or the one given to Ext.init when that is unknown. */
    public static Application app() {
        try {
            Application current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (current != null) return current;
        } catch (ReflectiveOperationException e) {
            // not on an Android runtime: fall back to the one given to init
        }
        return Ext.app;
    }

    public static ViewInjector view() {
        return viewInjector;
    }

    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        DbManager db = dbs.get(config.getDbName());
        if (db == null || !db.getDatabase().isOpen() || db.context != app()) {
            db = new DbManager(app(), config);
            dbs.put(config.getDbName(), db);
        }
        return db;
    }

    public static class Ext {
        static Application app;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = app;
        }
    }
}
