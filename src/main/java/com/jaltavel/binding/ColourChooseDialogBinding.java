/*
 * Gives typed access to the views of the dialog_colour_choose layout. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child by id in a fixed order and stops
 * at the first one it cannot find, reporting that id by its resource name. The resulting holder
 * keeps the root, the colour grid and the close icon so callers can wire them up without repeated
 * lookups.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ultranotes.notebook.notepad.notes.R;

public final class ColourChooseDialogBinding {
    private final LinearLayout rootView;

    public final GridView gvColor;

    public final ImageView imgClose;

    private ColourChooseDialogBinding(LinearLayout rootView, GridView gvColor, ImageView imgClose,
            LinearLayout llContainer) {
        this.rootView = rootView;
        this.gvColor = gvColor;
        this.imgClose = imgClose;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ColourChooseDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ColourChooseDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params from it, while attachToRoot=false
        // makes the call return the layout's own root rather than parent, which is the view bind
        // casts; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_colour_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ColourChooseDialogBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.gv_color;
            GridView gvColor = rootView.findViewById(id);
            if (gvColor == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = rootView.findViewById(id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayout llContainer = rootView.findViewById(id);
            if (llContainer == null) {
                break missingId;
            }

            // This cast requires the layout's root element to be a LinearLayout; any other root
            // type throws ClassCastException here rather than the missing-view error below.
            return new ColourChooseDialogBinding((LinearLayout) rootView, gvColor, imgClose, llContainer);
        }
        // id still holds the lookup that failed, so if the grid is found but img_close is not, the
        // message names img_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
