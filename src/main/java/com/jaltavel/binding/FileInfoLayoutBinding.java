/*
 * Gives typed access to the file information dialog's name, date and size texts, its close icon
 * and its OK button. Both inflate overloads lead to bind. bind resolves each id under the root in
 * order. It either returns a binding through the private constructor or throws on the first id it
 * cannot find.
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
 * Holds typed references to the views of dialog_backup_information, the file information dialog.
 */
public final class FileInfoLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView okButton;

  private FileInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView dateText, @NonNull TextView sizeText, @NonNull ImageView closeButton,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.dateText = dateText;
    this.sizeText = sizeText;
    this.closeButton = closeButton;
    this.okButton = okButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_backup_information, parent, false);
    // When attachToParent is true, the root is added as the parent's last child after inflation. A
    // parent passed with false only supplies layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileInfoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run name, date, size, close, then OK. The message names the first of these that is
    // missing, even when later ones are missing too.
    missingId: {
      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.close_button;
      // findViewById's generic result is cast on assignment. A close_button that is not an
      // ImageView therefore throws ClassCastException here rather than reaching the null check.
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new FileInfoLayoutBinding((LinearLayout) rootView, nameText, dateText, sizeText,
          closeButton, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
