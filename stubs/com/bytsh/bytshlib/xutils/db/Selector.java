package com.bytsh.bytshlib.xutils.db;

import com.bytsh.bytshlib.xutils.DbManager;
import com.bytsh.bytshlib.xutils.ex.DbException;

import java.util.List;

/** Stand-in for the maker library's xUtils selector: all rows of one entity table, in a chosen order. */
public class Selector<T> {
    private final DbManager db;
    private final Class<T> entityType;
    private String orderBy;

    public Selector(DbManager db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public List<T> findAll() throws DbException {
        String sql = "SELECT * FROM \"" + DbManager.tableName(entityType) + "\"";
        if (orderBy != null) sql += " ORDER BY " + orderBy;
        return db.findAll(entityType, sql, null);
    }
}
