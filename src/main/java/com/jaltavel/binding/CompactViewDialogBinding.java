/*
 * Gives typed access to the views of the dialog_compactview layout, which offers compact, default
 * and list style choices plus an update text and a close icon. inflate creates the view tree and
 * passes its root to bind. bind resolves every required id in a fixed order before building the
 * holder, and fails on the first absent view with that view's resource name. After binding, the
 * holder only hands out fixed view references, so callers attach listeners or change content
 * through those fields.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ultranotes.notebook.notepad.notes.R;

public final class CompactViewDialogBinding {
    private final LinearLayout rootView;

    public final ImageView imgClose;

    public final ImageView imgCompactStyle;

    public final ImageView imgDefaultStyle;

    public final ImageView imgListStyle;

    public final TextView tvUpdate;

    private CompactViewDialogBinding(LinearLayout rootView, ImageView imgClose, ImageView imgCompactStyle,
            ImageView imgDefaultStyle, ImageView imgListStyle, LinearLayout llContainer, LinearLayout llListView,
            TextView tvUpdate) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.imgCompactStyle = imgCompactStyle;
        this.imgDefaultStyle = imgDefaultStyle;
        this.imgListStyle = imgListStyle;
        this.tvUpdate = tvUpdate;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CompactViewDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompactViewDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent without attaching, so it gets parent-derived
        // layout params while the returned view is still the layout root; attachment, if
        // requested, happens explicitly on the next lines.
        View root = inflater.inflate(R.layout.dialog_compactview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups stop at the first missing view, so when several ids are absent only the earliest in
     * this order (img_close first, tv_update last) is reported.
     */
    public static CompactViewDialogBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.img_close;
            // findViewById searches the root and all its descendants; if a view with this id
            // exists but is not an ImageView, the assignment throws ClassCastException instead of
            // reaching the null check.
            ImageView imgClose = rootView.findViewById(id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.img_compact_style;
            ImageView imgCompactStyle = rootView.findViewById(id);
            if (imgCompactStyle == null) {
                break missingId;
            }

            id = R.id.img_default_style;
            ImageView imgDefaultStyle = rootView.findViewById(id);
            if (imgDefaultStyle == null) {
                break missingId;
            }

            id = R.id.img_list_style;
            ImageView imgListStyle = rootView.findViewById(id);
            if (imgListStyle == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayout llContainer = rootView.findViewById(id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.ll_list_view;
            LinearLayout llListView = rootView.findViewById(id);
            if (llListView == null) {
                break missingId;
            }

            id = R.id.tv_update;
            TextView tvUpdate = rootView.findViewById(id);
            if (tvUpdate == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new CompactViewDialogBinding((LinearLayout) rootView, imgClose, imgCompactStyle, imgDefaultStyle,
                    imgListStyle, llContainer, llListView, tvUpdate);
        }
        // getResourceName turns the numeric id into its package:type/name form so the exception
        // names the layout entry that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
