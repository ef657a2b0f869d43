/*
 * Gathers the share menu's views into one object: a badge, the PDF option row and its label, the
 * image and text options and a cancel button. inflate builds dialog_share_choose and passes its
 * root to bind. bind looks up six ids in order and constructs the binding only if every one
 * resolves; otherwise it throws, naming the first missing id.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of dialog_share_choose, the share menu.
 */
public final class ShareMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final TextView pdfLabel;

  @NonNull
  public final TextView imageOption;

  @NonNull
  public final TextView textOption;

  /**
   * Unlike the image and text options, the PDF entry is bound as a LinearLayout, and pdfLabel is a
   * separate TextView field.
   */
  @NonNull
  public final LinearLayout pdfOption;

  @NonNull
  public final TextView cancelButton;

  private ShareMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeView,
      @NonNull TextView pdfLabel, @NonNull TextView imageOption, @NonNull TextView textOption,
      @NonNull LinearLayout pdfOption, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.pdfLabel = pdfLabel;
    this.imageOption = imageOption;
    this.textOption = textOption;
    this.pdfOption = pdfOption;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not converted to LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_share_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null lookup becomes a jump to the throw with id still set to that view: if image_option
    // is missing, badge_view and pdf_label are found, the break leaves id at image_option, and
    // text_option onward are never searched.
    missingId: {
      id = R.id.badge_view;
      TextView badgeView = rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.pdf_label;
      TextView pdfLabel = rootView.findViewById(id);
      if (pdfLabel == null) {
        break missingId;
      }

      id = R.id.image_option;
      TextView imageOption = rootView.findViewById(id);
      if (imageOption == null) {
        break missingId;
      }

      id = R.id.text_option;
      TextView textOption = rootView.findViewById(id);
      if (textOption == null) {
        break missingId;
      }

      id = R.id.pdf_option;
      // An id that belongs to a view of another class fails with ClassCastException at this
      // assignment, before the null check.
      LinearLayout pdfOption = rootView.findViewById(id);
      if (pdfOption == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      return new ShareMenuBinding((LinearLayout) rootView, badgeView, pdfLabel, imageOption,
          textOption, pdfOption, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
