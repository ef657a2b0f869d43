/*
 * Gives typed access to the nine entries of the insert menu. Each entry is a ShadowLayout from the
 * com.lihang library. Both inflate overloads end in bind. bind looks up the nine ids under the
 * root in declaration order and either builds the binding through the private constructor or
 * throws, naming the first id not found. The binding keeps no state beyond these final references.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lihang.ShadowLayout;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of popup_attach, the insert menu. Each entry is a
 * ShadowLayout whose first child is its icon.
 */
public final class InsertToolBinding {
  /**
   * Set once from the view passed to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnTable;

  @NonNull
  public final ShadowLayout btnDivider;

  @NonNull
  public final ShadowLayout btnLinkToPage;

  @NonNull
  public final ShadowLayout btnHttpLink;

  @NonNull
  public final ShadowLayout btnImage;

  @NonNull
  public final ShadowLayout btnVideo;

  @NonNull
  public final ShadowLayout btnAudio;

  @NonNull
  public final ShadowLayout btnDraw;

  @NonNull
  public final ShadowLayout btnDoc;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private InsertToolBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout btnTable,
      @NonNull ShadowLayout btnDivider, @NonNull ShadowLayout btnLinkToPage,
      @NonNull ShadowLayout btnHttpLink, @NonNull ShadowLayout btnImage,
      @NonNull ShadowLayout btnVideo, @NonNull ShadowLayout btnAudio, @NonNull ShadowLayout btnDraw,
      @NonNull ShadowLayout btnDoc) {
    this.rootView = rootView;
    this.btnTable = btnTable;
    this.btnDivider = btnDivider;
    this.btnLinkToPage = btnLinkToPage;
    this.btnHttpLink = btnHttpLink;
    this.btnImage = btnImage;
    this.btnVideo = btnVideo;
    this.btnAudio = btnAudio;
    this.btnDraw = btnDraw;
    this.btnDoc = btnDoc;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsertToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached. Its layout_* attributes are not
    // applied, because there is no container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsertToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsertToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Nine lookups run in declaration order, and the first null breaks out with id still naming
    // it. For example, if btn_table through btn_audio exist but btn_draw does not, btn_doc is
    // never looked up and the message names btn_draw.
    missingId: {
      id = R.id.btn_table;
      // findViewById's generic result is cast on assignment. An entry that is not a ShadowLayout
      // therefore throws ClassCastException here instead of reaching the null check.
      ShadowLayout btnTable = rootView.findViewById(id);
      if (btnTable == null) {
        break missingId;
      }

      id = R.id.btn_divider;
      ShadowLayout btnDivider = rootView.findViewById(id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.btn_link_to_page;
      ShadowLayout btnLinkToPage = rootView.findViewById(id);
      if (btnLinkToPage == null) {
        break missingId;
      }

      id = R.id.btn_http_link;
      ShadowLayout btnHttpLink = rootView.findViewById(id);
      if (btnHttpLink == null) {
        break missingId;
      }

      id = R.id.btn_image;
      ShadowLayout btnImage = rootView.findViewById(id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btn_video;
      ShadowLayout btnVideo = rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.btn_audio;
      ShadowLayout btnAudio = rootView.findViewById(id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_draw;
      ShadowLayout btnDraw = rootView.findViewById(id);
      if (btnDraw == null) {
        break missingId;
      }

      id = R.id.btn_doc;
      ShadowLayout btnDoc = rootView.findViewById(id);
      if (btnDoc == null) {
        break missingId;
      }

      // Reached only when all nine entries were found. The root cast throws ClassCastException if
      // popup_attach's root is not a LinearLayout.
      return new InsertToolBinding((LinearLayout) rootView, btnTable, btnDivider, btnLinkToPage,
          btnHttpLink, btnImage, btnVideo, btnAudio, btnDraw, btnDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
