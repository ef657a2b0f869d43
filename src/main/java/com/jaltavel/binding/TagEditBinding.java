/*
 * Inflates or wraps the dialog_category_input layout and exposes its eight required child views as
 * typed fields, with the root kept behind getRoot. Both inflate overloads end in bind, which does
 * all the lookups. bind searches for the views in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that view's resource. Callers therefore get
 * either a fully populated binding or an exception, never a binding with a null field.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltavel.v1.view.custom.FlowLayout;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of dialog_category_input, the name editor for tags and
 * categories. tag_scroll and bottom_layout sit in a LinearLayout, whose layout params the caller
 * sets.
 */
public final class TagEditBinding {
  /**
   * Set only through bind's cast, so whatever view is passed to bind must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final FlowLayout tagLayout;

  @NonNull
  public final ScrollView tagScroll;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout commonTitleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView cancelText;

  private TagEditBinding(@NonNull LinearLayout rootView, @NonNull EditText nameEdit,
      @NonNull FlowLayout tagLayout, @NonNull ScrollView tagScroll,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout commonTitleLayout,
      @NonNull TextView titleText, @NonNull TextView okText, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.tagLayout = tagLayout;
    this.tagScroll = tagScroll;
    this.bottomLayout = bottomLayout;
    this.commonTitleLayout = commonTitleLayout;
    this.titleText = titleText;
    this.okText = okText;
    this.cancelText = cancelText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot build layout params for the root, so its
    // layout_width and layout_height attributes are not applied until the caller adds the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_category_input, parent, false);
    if (attachToParent) {
      // Because a non-null parent was given to inflate, the root already carries layout params
      // generated by that parent, and addView keeps them.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves this block before the constructor, and id still holds the lookup that failed.
    // For example, if name_edit is found but tag_layout is not, id is R.id.tag_layout at the
    // break, and tag_scroll and the later views are never searched.
    missingId: {
      id = R.id.name_edit;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      FlowLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_scroll;
      ScrollView tagScroll = rootView.findViewById(id);
      if (tagScroll == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.common_title_layout;
      LinearLayout commonTitleLayout = rootView.findViewById(id);
      if (commonTitleLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ok_text;
      TextView okText = rootView.findViewById(id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new TagEditBinding((LinearLayout) rootView, nameEdit, tagLayout, tagScroll,
          bottomLayout, commonTitleLayout, titleText, okText, cancelText);
    }
    // getResourceName gives the package-qualified name, so the message identifies the absent view
    // by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
