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
 * Holds typed references to the views of popup_image_size, the two-choice image width popup.
 */
public final class ChoiceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView firstOptionButton;

  @NonNull
  public final TextView secondOptionButton;

  private ChoiceBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView firstOptionButton, @NonNull TextView secondOptionButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.firstOptionButton = firstOptionButton;
    this.secondOptionButton = secondOptionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_image_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.first_option_button;
      TextView firstOptionButton = rootView.findViewById(id);
      if (firstOptionButton == null) {
        break missingId;
      }

      id = R.id.second_option_button;
      TextView secondOptionButton = rootView.findViewById(id);
      if (secondOptionButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ChoiceBinding((LinearLayout) rootView, cancelButton, firstOptionButton,
          secondOptionButton);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
