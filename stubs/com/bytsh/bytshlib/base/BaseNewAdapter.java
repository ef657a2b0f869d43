package com.bytsh.bytshlib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) list adapter base: not served by the
 * registry; only the members this app calls. Keeps the context and inflates row layouts.
 */
public abstract class BaseNewAdapter extends BaseAdapter {

    public Context mCtx;

    /**
     * Keeps the context that rows are inflated with.
     */
    public void setInflater(Context context) {
        mCtx = context;
    }

    /**
     * Inflates a row layout without a parent.
     */
    public View getView(int layoutId) {
        return LayoutInflater.from(mCtx).inflate(layoutId, null);
    }
}
