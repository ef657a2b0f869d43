/*
 * Wraps the item_download view tree. inflate builds it and hands the root to bind, which finds
 * five child views by id and stores them with the root in a new instance. The constructor is
 * private, so inflate and bind are the only ways to get one, and every field is final and set once
 * there. Callers wire the panel through the public fields and show getRoot.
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
 * Holds typed references to the views of item_download, the attachment download panel.
 */
public final class AttachmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ImageView optionalIcon;

  @NonNull
  public final TextView optionalLabel;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDownload;

  private AttachmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage,
      @NonNull ImageView optionalIcon, @NonNull TextView optionalLabel, @NonNull TextView btnCancel,
      @NonNull TextView btnDownload) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.optionalIcon = optionalIcon;
    this.optionalLabel = optionalLabel;
    this.btnCancel = btnCancel;
    this.btnDownload = btnDownload;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_width and layout_height get no LayoutParams until the
    // view is later added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block past the return, with id still holding the id that
    // failed. If tv_message is found but optional_icon is not, the message names optional_icon,
    // and btn_cancel and btn_download are never searched.
    missingId: {
      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.optional_icon;
      ImageView optionalIcon = rootView.findViewById(id);
      if (optionalIcon == null) {
        break missingId;
      }

      id = R.id.optional_label;
      TextView optionalLabel = rootView.findViewById(id);
      if (optionalLabel == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_download;
      TextView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException, not the named message.
      return new AttachmentBinding((LinearLayout) rootView, tvMessage, optionalIcon, optionalLabel,
          btnCancel, btnDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
