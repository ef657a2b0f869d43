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
 * Holds typed references to the views of dialog_sort. Each row of sort_options is tagged with its
 * order clause and has its radio icon as first child.
 */
public final class SortOrderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView defaultSortLabel;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout sortOptions;

  private SortOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView defaultSortLabel,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull LinearLayout sortOptions) {
    this.rootView = rootView;
    this.defaultSortLabel = defaultSortLabel;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.sortOptions = sortOptions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.default_sort_label;
      TextView defaultSortLabel = rootView.findViewById(id);
      if (defaultSortLabel == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.sort_options;
      LinearLayout sortOptions = rootView.findViewById(id);
      if (sortOptions == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new SortOrderBinding((LinearLayout) rootView, defaultSortLabel, cancelButton,
          confirmButton, sortOptions);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
