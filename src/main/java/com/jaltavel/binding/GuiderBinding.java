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
 * Holds typed references to the views of activity_guider, the first-run welcome screen.
 */
public final class GuiderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final View underlineView;

  private GuiderBinding(@NonNull LinearLayout rootView, @NonNull TextView welcomeText,
      @NonNull TextView startButton, @NonNull View underlineView) {
    this.rootView = rootView;
    this.welcomeText = welcomeText;
    this.startButton = startButton;
    this.underlineView = underlineView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuiderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_guider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuiderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.welcome_text;
      TextView welcomeText = rootView.findViewById(id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.underline_view;
      View underlineView = rootView.findViewById(id);
      if (underlineView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new GuiderBinding((LinearLayout) rootView, welcomeText, startButton, underlineView);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
