/*
 * Wraps an already inflated font style strip: bind finds ten child views by id under the given
 * root and passes them, with the root, to a private constructor. Every field is final, so it never
 * changes after construction, and callers read the public fields and getRoot directly. If a lookup
 * finds no view, the search stops and ends in a NullPointerException that names that id.
 */
package com.jaltavel.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of item_font_decoration_config, the style strip included in
 * popup_font_set. It has no inflate: FontPanelBinding binds it from the included view.
 */
public final class FontToolbarBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBold;

  @NonNull
  public final ImageView btnItalic;

  @NonNull
  public final ImageView btnUnderline;

  @NonNull
  public final ImageView btnStrikethrough;

  @NonNull
  public final ImageView btnAlign;

  @NonNull
  public final ImageView btnSizeDown;

  @NonNull
  public final ImageView btnSizeUp;

  /**
   * The only editable view in the strip; every other child here is an ImageView.
   */
  @NonNull
  public final EditText fontSizeText;

  @NonNull
  public final ImageView imgBgColor;

  @NonNull
  public final ImageView imgFontColor;

  /**
   * Private, so bind is the only way to build an instance; it stores each reference as given and
   * checks nothing, relying on bind to have rejected nulls.
   */
  private FontToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBold,
      @NonNull ImageView btnItalic, @NonNull ImageView btnUnderline,
      @NonNull ImageView btnStrikethrough, @NonNull ImageView btnAlign,
      @NonNull ImageView btnSizeDown, @NonNull ImageView btnSizeUp, @NonNull EditText fontSizeText,
      @NonNull ImageView imgBgColor, @NonNull ImageView imgFontColor) {
    this.rootView = rootView;
    this.btnBold = btnBold;
    this.btnItalic = btnItalic;
    this.btnUnderline = btnUnderline;
    this.btnStrikethrough = btnStrikethrough;
    this.btnAlign = btnAlign;
    this.btnSizeDown = btnSizeDown;
    this.btnSizeUp = btnSizeUp;
    this.fontSizeText = fontSizeText;
    this.imgBgColor = imgBgColor;
    this.imgFontColor = imgFontColor;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // break missingId leaves this block at once and skips the return, so control reaches the
    // exception code with id still holding the lookup that failed. The label shares its name with
    // the String below, which Java allows because labels have their own namespace.
    missingId: {
      // id is set before each findViewById so that it is current at any break. findViewById
      // searches rootView and its descendants; if the view it finds has a class other than the
      // variable's type, this assignment throws ClassCastException before the null check is
      // reached.
      id = R.id.btn_bold;
      ImageView btnBold = rootView.findViewById(id);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.btn_italic;
      ImageView btnItalic = rootView.findViewById(id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btn_underline;
      ImageView btnUnderline = rootView.findViewById(id);
      if (btnUnderline == null) {
        break missingId;
      }

      id = R.id.btn_strikethrough;
      ImageView btnStrikethrough = rootView.findViewById(id);
      if (btnStrikethrough == null) {
        break missingId;
      }

      id = R.id.btn_align;
      ImageView btnAlign = rootView.findViewById(id);
      if (btnAlign == null) {
        break missingId;
      }

      id = R.id.btn_size_down;
      ImageView btnSizeDown = rootView.findViewById(id);
      if (btnSizeDown == null) {
        break missingId;
      }

      id = R.id.btn_size_up;
      ImageView btnSizeUp = rootView.findViewById(id);
      if (btnSizeUp == null) {
        break missingId;
      }

      id = R.id.font_size_text;
      EditText fontSizeText = rootView.findViewById(id);
      if (fontSizeText == null) {
        break missingId;
      }

      id = R.id.img_bg_color;
      ImageView imgBgColor = rootView.findViewById(id);
      if (imgBgColor == null) {
        break missingId;
      }

      id = R.id.img_font_color;
      ImageView imgFontColor = rootView.findViewById(id);
      if (imgFontColor == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FontToolbarBinding((LinearLayout) rootView, btnBold, btnItalic, btnUnderline,
          btnStrikethrough, btnAlign, btnSizeDown, btnSizeUp, fontSizeText, imgBgColor,
          imgFontColor);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with btn_align absent, the first four lookups pass and the fifth returns null.
    // getResourceName gives the package:type/entry form, so the message ends in id/btn_align.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
