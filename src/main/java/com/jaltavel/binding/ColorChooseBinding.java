/*
 * Wraps the dialog_color_choose view tree. inflate builds it and hands the root to bind, which
 * finds the title, two GridViews with their labels and the close icon by id, and returns an
 * instance holding them. Instances come only from inflate and bind, and every field is final. The
 * instance holds no state beyond these view references.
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
 * Holds typed references to the views of dialog_color_choose, the text and highlight colour picker.
 */
public final class ColorChooseBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final GridView gvColors;

  @NonNull
  public final TextView tvRecent;

  @NonNull
  public final GridView gvRecent;

  @NonNull
  public final ImageView imgClose;

  private ColorChooseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull GridView gvColors, @NonNull TextView tvRecent, @NonNull GridView gvRecent,
      @NonNull ImageView imgClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.gvColors = gvColors;
    this.tvRecent = tvRecent;
    this.gvRecent = gvRecent;
    this.imgClose = imgClose;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root's layout_*
    // attributes get no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_color_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorChooseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // findViewById is generic, so the cast to GridView happens on this assignment. A view with
      // id gv_colors of another type throws ClassCastException rather than reaching the named
      // error.
      id = R.id.gv_colors;
      GridView gvColors = rootView.findViewById(id);
      if (gvColors == null) {
        break missingId;
      }

      id = R.id.tv_recent;
      TextView tvRecent = rootView.findViewById(id);
      if (tvRecent == null) {
        break missingId;
      }

      id = R.id.gv_recent;
      GridView gvRecent = rootView.findViewById(id);
      if (gvRecent == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      return new ColorChooseBinding((LinearLayout) rootView, tvTitle, gvColors, tvRecent, gvRecent,
          imgClose);
    }
    // id holds the last id tried, the one that came back null. getResourceName turns it into a
    // package:id/name string so the message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
