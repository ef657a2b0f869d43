package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of popup_background_guider. guide_layout includes the
 * editor tool strip, so the guide points at the real background button.
 */
public final class GuideDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditorToolsBinding guideLayout;

  @NonNull
  public final LinearLayout tipLayout;

  private GuideDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditorToolsBinding guideLayout, @NonNull LinearLayout tipLayout) {
    this.rootView = rootView;
    this.guideLayout = guideLayout;
    this.tipLayout = tipLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_background_guider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.guide_layout;
      View guideLayoutView = rootView.findViewById(id);
      if (guideLayoutView == null) {
        break missingId;
      }
      // The included layout's root carries the include's id.
      EditorToolsBinding guideLayout = EditorToolsBinding.bind(guideLayoutView);

      id = R.id.tip_layout;
      LinearLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new GuideDialogBinding((LinearLayout) rootView, guideLayout, tipLayout);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
