/*
 * Gives typed access to the views of the activity_mul_edit_page layout. It exposes a Banner, left
 * and right page arrows, crop, markup, next and rotate actions, and a page-number text. inflate
 * creates the tree and passes its root to bind. bind resolves sixteen required ids in a fixed
 * order, and all of them must be present before the holder is built. If any is missing, bind
 * throws naming the first one. The root is a RelativeLayout, and callers reach every view through
 * the holder's final fields.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltavel.v1.view.custom.ViewPagerNoScroll;
import com.youth.banner.Banner;

import ultranotes.notebook.notepad.notes.R;

public final class MulEditPageBinding {
    private final RelativeLayout rootView;

    public final Banner banner;

    public final ImageView imgPageLeft;

    public final ImageView imgPageRight;

    public final LinearLayout llCrop;

    public final LinearLayout llMarkup;

    public final LinearLayout llNext;

    public final LinearLayout llRotate;

    public final TextView tvNumbers;

    /**
     * Receives every view bind resolved, in the same order as the lookups; the fields keep the
     * root, the banner, the page arrows, the four action containers and the page-number text.
     */
    private MulEditPageBinding(RelativeLayout rootView, Banner banner, ImageView imgBack, ImageView imgMarkup,
            ImageView imgPageLeft, ImageView imgPageRight, LinearLayout llBottomContainer, LinearLayout llCrop,
            LinearLayout llMarkup, LinearLayout llMenuContainer, LinearLayout llNext, LinearLayout llRotate,
            LottieAnimationView lotAnimation, RelativeLayout toolbarView, TextView tvNumbers, TextView txvCommonTitle,
            ViewPagerNoScroll vpContainer) {
        this.rootView = rootView;
        this.banner = banner;
        this.imgPageLeft = imgPageLeft;
        this.imgPageRight = imgPageRight;
        this.llCrop = llCrop;
        this.llMarkup = llMarkup;
        this.llNext = llNext;
        this.llRotate = llRotate;
        this.tvNumbers = tvNumbers;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MulEditPageBinding inflate(LayoutInflater inflater) {
        // Without a parent the root carries no layout params from a container; the caller must
        // attach it.
        return inflate(inflater, null, false);
    }

    public static MulEditPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot=false keeps the return value as the layout root, which bind casts to
        // RelativeLayout, while parent still supplies layout params; attaching requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_mul_edit_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from banner to vp_container and stop at the first null, so with both ll_crop and
     * tv_numbers absent only ll_crop is reported.
     */
    public static MulEditPageBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.banner;
            // findViewById searches the root and its descendants; a view under this id that is not
            // a Banner throws ClassCastException at the assignment rather than failing the null
            // check.
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_markup;
            ImageView imgMarkup = rootView.findViewById(id);
            if (imgMarkup == null) {
                break missingId;
            }

            id = R.id.img_page_left;
            ImageView imgPageLeft = rootView.findViewById(id);
            if (imgPageLeft == null) {
                break missingId;
            }

            id = R.id.img_page_right;
            ImageView imgPageRight = rootView.findViewById(id);
            if (imgPageRight == null) {
                break missingId;
            }

            id = R.id.ll_bottom_container;
            LinearLayout llBottomContainer = rootView.findViewById(id);
            if (llBottomContainer == null) {
                break missingId;
            }

            id = R.id.ll_crop;
            LinearLayout llCrop = rootView.findViewById(id);
            if (llCrop == null) {
                break missingId;
            }

            id = R.id.ll_markup;
            LinearLayout llMarkup = rootView.findViewById(id);
            if (llMarkup == null) {
                break missingId;
            }

            id = R.id.ll_menu_container;
            LinearLayout llMenuContainer = rootView.findViewById(id);
            if (llMenuContainer == null) {
                break missingId;
            }

            id = R.id.ll_next;
            LinearLayout llNext = rootView.findViewById(id);
            if (llNext == null) {
                break missingId;
            }

            id = R.id.ll_rotate;
            LinearLayout llRotate = rootView.findViewById(id);
            if (llRotate == null) {
                break missingId;
            }

            id = R.id.lot_animation;
            // The layout must declare a LottieAnimationView under lot_animation, or binding fails
            // here.
            LottieAnimationView lotAnimation = rootView.findViewById(id);
            if (lotAnimation == null) {
                break missingId;
            }

            // toolbarView is a camel-case id and must match exactly in the layout.
            id = R.id.toolbarView;
            RelativeLayout toolbarView = rootView.findViewById(id);
            if (toolbarView == null) {
                break missingId;
            }

            id = R.id.tv_numbers;
            TextView tvNumbers = rootView.findViewById(id);
            if (tvNumbers == null) {
                break missingId;
            }

            id = R.id.txv_common_title;
            TextView txvCommonTitle = rootView.findViewById(id);
            if (txvCommonTitle == null) {
                break missingId;
            }

            id = R.id.vp_container;
            // The view under vp_container must be a ViewPagerNoScroll, not a plain ViewPager, for
            // the typed assignment to succeed.
            ViewPagerNoScroll vpContainer = rootView.findViewById(id);
            if (vpContainer == null) {
                break missingId;
            }

            // Reached only once all sixteen lookups succeed; the root must be a RelativeLayout for
            // this cast.
            return new MulEditPageBinding((RelativeLayout) rootView, banner, imgBack, imgMarkup, imgPageLeft,
                    imgPageRight, llBottomContainer, llCrop, llMarkup, llMenuContainer, llNext, llRotate,
                    lotAnimation, toolbarView, tvNumbers, txvCommonTitle, vpContainer);
        }
        // id holds the lookup that returned null, and getResourceName turns it into the readable
        // resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
