package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task (Google Sign-In stand-in; see GoogleSignIn): a finished task;
 * only the members this app calls.
 */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
