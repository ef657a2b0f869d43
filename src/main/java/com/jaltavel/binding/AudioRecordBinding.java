/*
 * Wraps the popup_record view tree. inflate builds it and hands the root to bind, which finds
 * seven child views by id and stores them with the root in a new instance. Only inflate and bind
 * can create one, since the constructor is private, and all fields are final. Callers drive the
 * recorder panel through the public fields.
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
 * Holds typed references to the views of popup_record, the voice recorder panel.
 */
public final class AudioRecordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView importButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Unlike the other controls this is a LinearLayout, so the view with id record_button must be
   * one, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout recordButton;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final TextView recordLabel;

  private AudioRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView durationText,
      @NonNull TextView importButton, @NonNull ImageView closeButton,
      @NonNull LinearLayout recordButton, @NonNull TextView doneButton,
      @NonNull ImageView recordIcon, @NonNull TextView recordLabel) {
    this.rootView = rootView;
    this.durationText = durationText;
    this.importButton = importButton;
    this.closeButton = closeButton;
    this.recordButton = recordButton;
    this.doneButton = doneButton;
    this.recordIcon = recordIcon;
    this.recordLabel = recordLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_record, parent, false);
    // addView with no index appends the root after the parent's existing children. Passing the
    // parent to inflate above only supplied the LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first null. A layout missing both done_button and
    // record_label reports only done_button, so fixing one missing id can surface the next on the
    // following run.
    missingId: {
      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.import_button;
      TextView importButton = rootView.findViewById(id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.record_button;
      LinearLayout recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.record_icon;
      ImageView recordIcon = rootView.findViewById(id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.record_label;
      TextView recordLabel = rootView.findViewById(id);
      if (recordLabel == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The LinearLayout cast fails with
      // ClassCastException if the layout's root is another type.
      return new AudioRecordBinding((LinearLayout) rootView, durationText, importButton,
          closeButton, recordButton, doneButton, recordIcon, recordLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
