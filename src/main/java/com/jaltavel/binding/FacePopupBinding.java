/*
 * Gives typed access to the views of the popup_face layout: a ViewPager paired with a
 * MagicIndicator tab strip, an OK icon, a container and an extra view found under view_alpha.
 * inflate creates the tree from the layout and passes its root to bind. bind resolves five ids in
 * order and either returns a fully populated holder or throws naming the first id it could not
 * find. Callers get the views only through the holder's fields.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import ultranotes.notebook.notepad.notes.R;

public final class FacePopupBinding {
    private final LinearLayout rootView;

    public final ImageView imgOk;

    public final LinearLayout llContainer;

    public final MagicIndicator magicIndicator;

    public final View viewAlpha;

    public final ViewPager viewPager;

    private FacePopupBinding(LinearLayout rootView, ImageView imgOk, LinearLayout llContainer,
            MagicIndicator magicIndicator, View viewAlpha, ViewPager viewPager) {
        this.rootView = rootView;
        this.imgOk = imgOk;
        this.llContainer = llContainer;
        this.magicIndicator = magicIndicator;
        this.viewAlpha = viewAlpha;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FacePopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FacePopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-derived layout params
        // and returns the root itself, which bind expects as a LinearLayout.
        View root = inflater.inflate(R.layout.popup_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FacePopupBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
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

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            // Declared as plain View, so any view type under view_alpha passes; only its absence
            // fails the bind.
            View viewAlpha;
            id = R.id.view_alpha;
            viewAlpha = rootView.findViewById(id);
            if (viewAlpha == null) {
                break missingId;
            }

            // The pager is found under the vp_pager id even though the field is named viewPager,
            // so the layout must keep that id.
            id = R.id.vp_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other root type throws ClassCastException.
            return new FacePopupBinding((LinearLayout) rootView, imgOk, llContainer, magicIndicator, viewAlpha,
                    viewPager);
        }
        // Because id was overwritten before each lookup, it now names the view that was missing,
        // such as magic_indicator when only the indicator is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
