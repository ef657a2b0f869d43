/*
 * Turns the popup_pdf layout into a holder of final, typed view fields. Both inflate overloads
 * build the view tree and pass its root to bind, which looks up nine child views in a fixed order.
 * bind either returns a fully populated instance or throws, naming the first id it could not find.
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
 * Holds typed references to the views of popup_pdf, the document type chooser.
 */
public final class FileTypeBinding {
  /**
   * Kept private and reached only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById is generic, so the view found under each option id must really be a LinearLayout,
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout pdfOption;

  @NonNull
  public final LinearLayout wordOption;

  @NonNull
  public final LinearLayout excelOption;

  @NonNull
  public final LinearLayout pptOption;

  @NonNull
  public final TextView cancelButton;

  /**
   * The icons are searched from the root, not from the option rows. If an id repeats in the tree,
   * findViewById returns the first match it reaches.
   */
  @NonNull
  public final ImageView pdfIcon;

  @NonNull
  public final ImageView docIcon;

  @NonNull
  public final ImageView excelIcon;

  @NonNull
  public final ImageView pptIcon;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no field is ever null.
   */
  private FileTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pdfOption,
      @NonNull LinearLayout wordOption, @NonNull LinearLayout excelOption,
      @NonNull LinearLayout pptOption, @NonNull TextView cancelButton, @NonNull ImageView pdfIcon,
      @NonNull ImageView docIcon, @NonNull ImageView excelIcon, @NonNull ImageView pptIcon) {
    this.rootView = rootView;
    this.pdfOption = pdfOption;
    this.wordOption = wordOption;
    this.excelOption = excelOption;
    this.pptOption = pptOption;
    this.cancelButton = cancelButton;
    this.pdfIcon = pdfIcon;
    this.docIcon = docIcon;
    this.excelIcon = excelIcon;
    this.pptIcon = pptIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_pdf, parent, false);
    if (attachToParent) {
      // A non-null parent also lets inflate build layout params for the root, which addView then
      // uses.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break skips the return below and falls through to the exception.
    missingId: {
      id = R.id.pdf_option;
      LinearLayout pdfOption = rootView.findViewById(id);
      if (pdfOption == null) {
        break missingId;
      }

      id = R.id.word_option;
      LinearLayout wordOption = rootView.findViewById(id);
      if (wordOption == null) {
        break missingId;
      }

      id = R.id.excel_option;
      LinearLayout excelOption = rootView.findViewById(id);
      if (excelOption == null) {
        break missingId;
      }

      id = R.id.ppt_option;
      LinearLayout pptOption = rootView.findViewById(id);
      if (pptOption == null) {
        break missingId;
      }

      // The cancel view is typed TextView, while the options are LinearLayout rows.
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.pdf_icon;
      ImageView pdfIcon = rootView.findViewById(id);
      if (pdfIcon == null) {
        break missingId;
      }

      id = R.id.doc_icon;
      ImageView docIcon = rootView.findViewById(id);
      if (docIcon == null) {
        break missingId;
      }

      id = R.id.excel_icon;
      ImageView excelIcon = rootView.findViewById(id);
      if (excelIcon == null) {
        break missingId;
      }

      id = R.id.ppt_icon;
      ImageView pptIcon = rootView.findViewById(id);
      if (pptIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FileTypeBinding((LinearLayout) rootView, pdfOption, wordOption, excelOption,
          pptOption, cancelButton, pdfIcon, docIcon, excelIcon, pptIcon);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException type even though no null was dereferenced; the message
    // carries the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
