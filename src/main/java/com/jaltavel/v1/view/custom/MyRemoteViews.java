package com.jaltavel.v1.view.custom;

import android.widget.RemoteViews;

import com.jaltavel.v1.vo.Note;

/**
 * Widget views that also carry the note they show.
 */
public class MyRemoteViews extends RemoteViews {
    public Note note;

    public MyRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }
}
