/*
 * Maps entity classes onto one SQLite database through reflection. The constructor opens the named
 * database and runs the open listener first. It calls the upgrade listener only when a stored
 * version other than 0 differs from the configured one, and then records the new version. Entities
 * are written with insert-or-replace and read back by matching cursor columns to public @Column
 * fields. saveOrUpdate and the finders never create tables; only createTable or raw SQL does. The
 * raw SQL helpers pass straight to SQLiteDatabase, and some of them wrap runtime failures in
 * DbException.
 */
package com.bytsh.bytshlib.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bytsh.bytshlib.xutils.db.Selector;
import com.bytsh.bytshlib.xutils.db.annotation.Column;
import com.bytsh.bytshlib.xutils.db.annotation.Table;
import com.bytsh.bytshlib.xutils.ex.DbException;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker library's xUtils DbManager: one SQLite database of the app, opened by
 * name, with tables mapped from entity classes (@Table on the class, @Column on public fields,
 * one id column). Only the members this app calls.
 */
public class DbManager implements Closeable {

    final Context context;
    private final SQLiteDatabase database;

    DbManager(Context context, DaoConfig config) {
        this.context = context;
        this.database = context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
        // Tables are created by the open listener first, so an upgrade meets every table.
        if (config.getDbOpenListener() != null) {
            config.getDbOpenListener().onDbOpened(this);
        }
        int oldVersion = database.getVersion();
        int newVersion = config.getDbVersion();
        if (oldVersion != newVersion) {
            // A new file (version 0) already has the current columns: nothing to upgrade.
            if (oldVersion != 0 && config.getDbUpgradeListener() != null) {
                config.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
            }
            database.setVersion(newVersion);
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---------------------------------------------------------------- raw SQL

    public Cursor exeQueryCursor(String sql) {
        return database.rawQuery(sql, null);
    }

    public Cursor exeQueryCursor(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            return database.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** The first column of the first row as an int; 0 when there is no row or the value is NULL. */
    public int getIntValue(String sql) {
        Cursor cursor = database.rawQuery(sql, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void execDEMSql(String sql) {
        database.execSQL(sql);
    }

    public int executeUpdateDelete(String sql) throws DbException {
        try {
            return database.compileStatement(sql).executeUpdateDelete();
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- tables

    public void createTable(Class<?> entityType) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(tableName(entityType)).append("\" (");
        Field id = idField(entityType);
        Column idColumn = id.getAnnotation(Column.class);
        sql.append('"').append(columnName(id)).append("\" ").append(sqlType(id.getType()))
                .append(idColumn.autoGen() && isInteger(id.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        for (Field field : columnFields(entityType)) {
            if (field.equals(id)) continue;
            sql.append(", \"").append(columnName(field)).append("\" ").append(sqlType(field.getType()));
        }
        sql.append(')');
        database.execSQL(sql.toString());
    }

    /** Adds the column of the named field (or column name); throws when it is already there. */
    public void addColumn(Class<?> entityType, String column) throws DbException {
        Field field = null;
        for (Field f : columnFields(entityType)) {
            if (columnName(f).equals(column) || f.getName().equals(column)) field = f;
        }
        if (field == null) throw new DbException("no column " + column + " in " + entityType.getName());
        try {
            database.execSQL("ALTER TABLE \"" + tableName(entityType) + "\" ADD COLUMN \""
                    + columnName(field) + "\" " + sqlType(field.getType()));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- entities

    /**
     * Inserts the entity, or replaces the row with the same id. An auto-generated id that is
     * still 0 means a new row; the new id is written back into the entity.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        Field id = idField(type);
        ContentValues values = new ContentValues();
        try {
            Object idValue = id.get(entity);
            boolean newRow = id.getAnnotation(Column.class).autoGen() && isInteger(id.getType())
                    && (idValue == null || ((Number) idValue).longValue() == 0);
            for (Field field : columnFields(type)) {
                if (field.equals(id) && newRow) continue;
                putValue(values, columnName(field), field.get(entity));
            }
            long rowId = database.insertWithOnConflict(tableName(type), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId == -1) throw new DbException("cannot save into " + tableName(type));
            if (newRow) {
                if (id.getType() == int.class || id.getType() == Integer.class) id.set(entity, (int) rowId);
                else id.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            database.delete(tableName(entityType), "\"" + columnName(idField(entityType)) + "\"=?",
                    new String[]{String.valueOf(idValue)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        List<T> list = findAll(entityType, "SELECT * FROM \"" + tableName(entityType) + "\" WHERE \""
                + columnName(idField(entityType)) + "\"=?", new String[]{String.valueOf(idValue)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, entityType);
    }

    /** Runs the query and maps each row onto a new entity, column by column. */
    public <T> List<T> findAll(Class<T> entityType, String sql, String[] args) throws DbException {
        List<T> list = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = database.rawQuery(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        try {
            List<Field> fields = columnFields(entityType);
            while (cursor.moveToNext()) {
                T entity = entityType.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index != -1 && !cursor.isNull(index)) field.set(entity, readValue(cursor, index, field.getType()));
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void close() throws IOException {
        database.close();
    }

    // ---------------------------------------------------------------- mapping

    public static String tableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        if (table == null) throw new IllegalArgumentException(entityType.getName() + " has no @Table");
        return table.name();
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    /** Public, non-static @Column fields of the class and its superclasses. */
    private static List<Field> columnFields(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Field field : entityType.getFields()) {
            if (field.getAnnotation(Column.class) != null && !Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) {
        for (Field field : columnFields(entityType)) {
            if (field.getAnnotation(Column.class).isId()) return field;
        }
        throw new IllegalArgumentException(entityType.getName() + " has no id column");
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == long.class || type == Integer.class || type == Long.class;
    }

    private static String sqlType(Class<?> type) {
        if (isInteger(type) || type == short.class || type == byte.class || type == boolean.class
                || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) return "REAL";
        if (type == byte[].class) return "BLOB";
        return "TEXT";
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Integer || value instanceof Short || value instanceof Byte) values.put(column, ((Number) value).intValue());
        else if (value instanceof Long) values.put(column, (Long) value);
        else if (value instanceof Float || value instanceof Double) values.put(column, ((Number) value).doubleValue());
        else if (value instanceof byte[]) values.put(column, (byte[]) value);
        else values.put(column, value.toString());
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class) return cursor.getShort(index);
        if (type == byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == byte[].class) return cursor.getBlob(index);
        return cursor.getString(index);
    }

    // ---------------------------------------------------------------- config

    public interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbOpenListener dbOpenListener;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }
    }
}
