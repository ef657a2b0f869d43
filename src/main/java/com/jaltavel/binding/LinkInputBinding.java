/*
 * Binds the web link editor layout into one object. inflate builds the view tree and hands its
 * root to bind, which looks up the two EditText inputs and the two TextView buttons by id and
 * passes them to the private constructor. The public final fields never change after construction,
 * so one binding serves exactly one inflated tree.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of dialog_add_link, the web link editor.
 */
public final class LinkInputBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText urlInput;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private LinkInputBinding(@NonNull LinearLayout rootView, @NonNull EditText urlInput,
      @NonNull EditText textInput, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.urlInput = urlInput;
    this.textInput = textInput;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the root's layout_ attributes into
    // LayoutParams, so sizing is left to whoever adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_add_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the throw below,
    // carrying the id of the first view not found; ids after it are never checked.
    missingId: {
      id = R.id.url_input;
      // findViewById searches rootView and its descendants and casts on assignment, so a view with
      // this id but another class throws ClassCastException before the null check.
      EditText urlInput = rootView.findViewById(id);
      if (urlInput == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = rootView.findViewById(id);
      if (textInput == null) {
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

      // The cast assumes the inflated root is a LinearLayout; any other root fails here even after
      // all four lookups succeed.
      return new LinkInputBinding((LinearLayout) rootView, urlInput, textInput, cancelButton,
          confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
