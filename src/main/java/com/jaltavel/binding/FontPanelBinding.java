/*
 * Binds the text style panel: an apply-scope row, cancel and OK buttons, a font grid, color and
 * size containers, and a nested binding for the included toolbar. Both inflate overloads end in
 * bind. bind walks ten ids under the root in a fixed order and builds the toolbar binding as soon
 * as its view is found. It then either constructs the binding or throws, naming the first id it
 * could not find. All fields are final and set once by the private constructor.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of popup_font_set, the text style panel. Each tile of
 * color_container is a LinearLayout holding a CardView whose first child is the selection mark.
 */
public final class FontPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * A nested binding rather than a view, built by FontToolbarBinding.bind from the view found
   * under the toolbar id.
   */
  @NonNull
  public final FontToolbarBinding toolbar;

  @NonNull
  public final TextView tvApplyTo;

  @NonNull
  public final LinearLayout applyAllRow;

  @NonNull
  public final ImageView imgApplyAll;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final GridView fontList;

  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final LinearLayout fontSizeContainer;

  private FontPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentContainer,
      @NonNull FontToolbarBinding toolbar, @NonNull TextView tvApplyTo,
      @NonNull LinearLayout applyAllRow, @NonNull ImageView imgApplyAll,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull GridView fontList,
      @NonNull LinearLayout colorContainer, @NonNull LinearLayout fontSizeContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
    this.tvApplyTo = tvApplyTo;
    this.applyAllRow = applyAllRow;
    this.imgApplyAll = imgApplyAll;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.fontList = fontList;
    this.colorContainer = colorContainer;
    this.fontSizeContainer = fontSizeContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_font_set, parent, false);
    // The parent is used only here. A null parent with attachToParent false yields a detached
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View first, so a missing include reaches the null check and the
      // labeled break. Only after that is the view handed to the nested bind.
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // The included layout's root carries the include's id.
      FontToolbarBinding toolbar = FontToolbarBinding.bind(toolbarView);

      // The remaining lookups run only after the nested bind returns. Any exception it throws
      // propagates before later ids are checked.
      id = R.id.tv_apply_to;
      TextView tvApplyTo = rootView.findViewById(id);
      if (tvApplyTo == null) {
        break missingId;
      }

      id = R.id.apply_all_row;
      LinearLayout applyAllRow = rootView.findViewById(id);
      if (applyAllRow == null) {
        break missingId;
      }

      id = R.id.img_apply_all;
      ImageView imgApplyAll = rootView.findViewById(id);
      if (imgApplyAll == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.font_list;
      // findViewById's generic result is cast on assignment. A font_list of another type therefore
      // throws ClassCastException rather than reaching the null check.
      GridView fontList = rootView.findViewById(id);
      if (fontList == null) {
        break missingId;
      }

      id = R.id.color_container;
      LinearLayout colorContainer = rootView.findViewById(id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.font_size_container;
      LinearLayout fontSizeContainer = rootView.findViewById(id);
      if (fontSizeContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast throws ClassCastException if
      // popup_font_set's root is not a LinearLayout.
      return new FontPanelBinding((LinearLayout) rootView, contentContainer, toolbar, tvApplyTo,
          applyAllRow, imgApplyAll, btnCancel, btnOk, fontList, colorContainer, fontSizeContainer);
    }
    // id holds whichever lookup broke out. For example, if btn_ok is missing while all earlier
    // views exist, the message names btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
