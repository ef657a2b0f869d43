/*
 * Wraps the drawer menu's view tree: bind finds twenty-one child views by id beneath the given
 * root, in a fixed order, and passes them with the root to a private constructor that stores them
 * in final fields. Apart from the header, the views come in pairs: a LinearLayout row followed by
 * its ImageView icon. The fields, the constructor parameters and the lookups all follow that same
 * order. Callers read the public fields and getRoot, the fields never change after bind returns,
 * and any missing id aborts bind with a NullPointerException that names it.
 */
package com.jaltavel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of item_menu, the drawer menu included in activity_main.
 * It has no inflate: MainBinding binds it from the included view.
 */
public final class ItemMenuBinding {
  /**
   * Private root, returned by getRoot; it is the view given to bind, not a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only row without a matching icon field.
   */
  @NonNull
  public final LinearLayout llHeader;

  /**
   * Each row field is followed by the icon field of the same entry. Keep this pairing when adding
   * an entry, since the constructor and bind list them in the same order.
   */
  @NonNull
  public final LinearLayout llAllNotes;

  @NonNull
  public final ImageView imgAllNotes;

  @NonNull
  public final LinearLayout llRemind;

  @NonNull
  public final ImageView imgRemind;

  @NonNull
  public final LinearLayout llFavor;

  @NonNull
  public final ImageView imgFavor;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final LinearLayout llRecycle;

  @NonNull
  public final ImageView imgRecycle;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final LinearLayout llSync;

  @NonNull
  public final ImageView imgSync;

  @NonNull
  public final LinearLayout llWidget;

  @NonNull
  public final ImageView imgWidget;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final ImageView imgSetting;

  /**
   * Takes twenty-two parameters by position, alternating LinearLayout and ImageView after the
   * first two. Swapping two parameters of the same type still compiles and stores the wrong view;
   * bind is the only caller.
   */
  private ItemMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llAllNotes, @NonNull ImageView imgAllNotes,
      @NonNull LinearLayout llRemind, @NonNull ImageView imgRemind, @NonNull LinearLayout llFavor,
      @NonNull ImageView imgFavor, @NonNull LinearLayout llCategory, @NonNull ImageView imgCategory,
      @NonNull LinearLayout llTag, @NonNull ImageView imgTag, @NonNull LinearLayout llRecycle,
      @NonNull ImageView imgRecycle, @NonNull LinearLayout llLock, @NonNull ImageView imgLock,
      @NonNull LinearLayout llSync, @NonNull ImageView imgSync, @NonNull LinearLayout llWidget,
      @NonNull ImageView imgWidget, @NonNull LinearLayout llSetting,
      @NonNull ImageView imgSetting) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.llAllNotes = llAllNotes;
    this.imgAllNotes = imgAllNotes;
    this.llRemind = llRemind;
    this.imgRemind = imgRemind;
    this.llFavor = llFavor;
    this.imgFavor = imgFavor;
    this.llCategory = llCategory;
    this.imgCategory = imgCategory;
    this.llTag = llTag;
    this.imgTag = imgTag;
    this.llRecycle = llRecycle;
    this.imgRecycle = imgRecycle;
    this.llLock = llLock;
    this.imgLock = imgLock;
    this.llSync = llSync;
    this.imgSync = imgSync;
    this.llWidget = llWidget;
    this.imgWidget = imgWidget;
    this.llSetting = llSetting;
    this.imgSetting = imgSetting;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // break missingId jumps past the return straight to the resource-name lookup, with id holding
    // the last id tried. The label and the String below share a name, which Java allows because
    // labels live in a separate namespace.
    missingId: {
      // Setting id before every findViewById keeps it in step with the lookup that may fail.
      // findViewById searches rootView and everything under it; a match of the wrong class throws
      // ClassCastException at this assignment, before the null check.
      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_all_notes;
      LinearLayout llAllNotes = rootView.findViewById(id);
      if (llAllNotes == null) {
        break missingId;
      }

      id = R.id.img_all_notes;
      ImageView imgAllNotes = rootView.findViewById(id);
      if (imgAllNotes == null) {
        break missingId;
      }

      id = R.id.ll_remind;
      LinearLayout llRemind = rootView.findViewById(id);
      if (llRemind == null) {
        break missingId;
      }

      id = R.id.img_remind;
      ImageView imgRemind = rootView.findViewById(id);
      if (imgRemind == null) {
        break missingId;
      }

      id = R.id.ll_favor;
      LinearLayout llFavor = rootView.findViewById(id);
      if (llFavor == null) {
        break missingId;
      }

      id = R.id.img_favor;
      ImageView imgFavor = rootView.findViewById(id);
      if (imgFavor == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.img_category;
      ImageView imgCategory = rootView.findViewById(id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = rootView.findViewById(id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.img_tag;
      ImageView imgTag = rootView.findViewById(id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.ll_recycle;
      LinearLayout llRecycle = rootView.findViewById(id);
      if (llRecycle == null) {
        break missingId;
      }

      id = R.id.img_recycle;
      ImageView imgRecycle = rootView.findViewById(id);
      if (imgRecycle == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = rootView.findViewById(id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.img_lock;
      ImageView imgLock = rootView.findViewById(id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.ll_sync;
      LinearLayout llSync = rootView.findViewById(id);
      if (llSync == null) {
        break missingId;
      }

      id = R.id.img_sync;
      ImageView imgSync = rootView.findViewById(id);
      if (imgSync == null) {
        break missingId;
      }

      id = R.id.ll_widget;
      LinearLayout llWidget = rootView.findViewById(id);
      if (llWidget == null) {
        break missingId;
      }

      id = R.id.img_widget;
      ImageView imgWidget = rootView.findViewById(id);
      if (imgWidget == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      // Last of the twenty-one lookups; control reaches the return only after it succeeds.
      id = R.id.img_setting;
      ImageView imgSetting = rootView.findViewById(id);
      if (imgSetting == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemMenuBinding((LinearLayout) rootView, llHeader, llAllNotes, imgAllNotes,
          llRemind, imgRemind, llFavor, imgFavor, llCategory, imgCategory, llTag, imgTag, llRecycle,
          imgRecycle, llLock, imgLock, llSync, imgSync, llWidget, imgWidget, llSetting, imgSetting);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Worked case: if ll_remind is absent, the three lookups before it pass, id is set to
    // R.id.ll_remind, findViewById returns null and the break skips the return. getResourceName
    // then yields a package:type/entry string ending in id/ll_remind, so the message reads Missing
    // required view with ID: followed by that string.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
