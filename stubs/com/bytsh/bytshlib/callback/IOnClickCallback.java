package com.bytsh.bytshlib.callback;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) click callback: not served by the
 * registry; only the members this app calls. Reports one value back to the caller.
 */
public interface IOnClickCallback<T> {
    void onClick(T value);
}
