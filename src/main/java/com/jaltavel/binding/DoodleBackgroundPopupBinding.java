/*
 * Gives typed access to the views of the popup_doodle_background layout: a data grid, a close icon
 * and an OK icon inside a LinearLayout root. inflate creates the tree and hands its root to bind.
 * bind checks four ids in order and builds the holder only when all four are found; otherwise it
 * throws with the name of the first absent id.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ultranotes.notebook.notepad.notes.R;

public final class DoodleBackgroundPopupBinding {
    private final LinearLayout rootView;

    public final GridView gvData;

    public final ImageView imgClose;

    public final ImageView imgOk;

    private DoodleBackgroundPopupBinding(LinearLayout rootView, GridView gvData, ImageView imgClose, ImageView imgOk,
            LinearLayout llContainer) {
        this.rootView = rootView;
        this.gvData = gvData;
        this.imgClose = imgClose;
        this.imgOk = imgOk;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DoodleBackgroundPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DoodleBackgroundPopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attachToRoot=false keeps parent's layout params on the
        // root while returning the root itself; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_doodle_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DoodleBackgroundPopupBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // Each id is resolved across the root and its descendants; a view of the wrong type
            // under this id fails with ClassCastException at the assignment.
            id = R.id.gv_data;
            GridView gvData = rootView.findViewById(id);
            if (gvData == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = rootView.findViewById(id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.img_ok;
            ImageView imgOk = rootView.findViewById(id);
            if (imgOk == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayout llContainer = rootView.findViewById(id);
            if (llContainer == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view; the root must be a
            // LinearLayout.
            return new DoodleBackgroundPopupBinding((LinearLayout) rootView, gvData, imgClose, imgOk, llContainer);
        }
        // id holds the last id tried, which is the one that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
