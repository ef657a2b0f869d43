package com.jaltavel.v1.vo;

/** A reply of the backup server: a code, a message and the data. */
public class ResultModel<T> {
    public int code;
    public String message;
    public T data;

    /** Code 0 means success. */
    public boolean isOk() {
        return code == 0;
    }

    public String getErrorMessage() {
        return message == null ? "" : message;
    }
}
