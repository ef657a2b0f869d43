package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of dialog_time, the time wheel popup.
 */
public final class TimePickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimeWheelLayout timeWheel;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okText;

  private TimePickerBinding(@NonNull LinearLayout rootView, @NonNull TimeWheelLayout timeWheel,
      @NonNull TextView cancelText, @NonNull TextView okText) {
    this.rootView = rootView;
    this.timeWheel = timeWheel;
    this.cancelText = cancelText;
    this.okText = okText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.time_wheel;
      TimeWheelLayout timeWheel = rootView.findViewById(id);
      if (timeWheel == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.ok_text;
      TextView okText = rootView.findViewById(id);
      if (okText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new TimePickerBinding((LinearLayout) rootView, timeWheel, cancelText, okText);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
