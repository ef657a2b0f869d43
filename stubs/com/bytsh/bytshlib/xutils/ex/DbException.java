package com.bytsh.bytshlib.xutils.ex;

/** Stand-in for the maker library's xUtils database exception: a checked failure of a DbManager call. */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
