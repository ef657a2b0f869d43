/*
 * Wraps the inflated what's-new dialog in an object whose final fields point at its banner image,
 * three feature text lines and close button. Both inflate overloads lead to bind. bind looks up
 * each view under the root in a fixed order. It then either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The binding keeps no state beyond
 * these references, which are set once.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of dialog_whats_new, the what's new popup.
 */
public final class FeatureIntroBinding {
  /**
   * Holds the view handed to bind, cast to LinearLayout, and is reached from outside only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView dayNightText;

  @NonNull
  public final TextView importVideoText;

  @NonNull
  public final TextView noteSearchText;

  @NonNull
  public final TextView closeButton;

  /**
   * Private, so instances come only from bind, after every lookup there has returned non-null.
   */
  private FeatureIntroBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerImage,
      @NonNull TextView dayNightText, @NonNull TextView importVideoText,
      @NonNull TextView noteSearchText, @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.dayNightText = dayNightText;
    this.importVideoText = importVideoText;
    this.noteSearchText = noteSearchText;
    this.closeButton = closeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes are not applied and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break jumps past the constructor call straight to the throw, with id still holding the
    // lookup that failed. For example, if banner_image is found but day_night_text is not, the
    // message names day_night_text and the later lookups never run.
    missingId: {
      id = R.id.banner_image;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.day_night_text;
      TextView dayNightText = rootView.findViewById(id);
      if (dayNightText == null) {
        break missingId;
      }

      id = R.id.import_video_text;
      TextView importVideoText = rootView.findViewById(id);
      if (importVideoText == null) {
        break missingId;
      }

      id = R.id.note_search_text;
      TextView noteSearchText = rootView.findViewById(id);
      if (noteSearchText == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the layout's root view is not a LinearLayout.
      return new FeatureIntroBinding((LinearLayout) rootView, bannerImage, dayNightText,
          importVideoText, noteSearchText, closeButton);
    }
    // getResourceName returns the id in package:type/entry form, so the message shows the full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
