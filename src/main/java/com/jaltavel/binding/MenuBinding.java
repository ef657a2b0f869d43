/*
 * Exposes the home side menu as one object holding its dismiss area and six item rows. inflate
 * creates the tree from popup_home_menu and passes its root to bind. bind resolves seven ids in a
 * fixed order and either builds the binding through the private constructor or throws, so a
 * returned binding has every field set.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of popup_home_menu, the side menu. Each item row has its
 * icon as first child.
 */
public final class MenuBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for this id; bind checks only that
   * it exists.
   */
  @NonNull
  public final View dismissArea;

  @NonNull
  public final LinearLayout widgetItem;

  @NonNull
  public final LinearLayout categoryItem;

  @NonNull
  public final LinearLayout tagItem;

  @NonNull
  public final LinearLayout lockItem;

  @NonNull
  public final LinearLayout syncItem;

  @NonNull
  public final LinearLayout settingsItem;

  private MenuBinding(@NonNull LinearLayout rootView, @NonNull View dismissArea,
      @NonNull LinearLayout widgetItem, @NonNull LinearLayout categoryItem,
      @NonNull LinearLayout tagItem, @NonNull LinearLayout lockItem, @NonNull LinearLayout syncItem,
      @NonNull LinearLayout settingsItem) {
    this.rootView = rootView;
    this.dismissArea = dismissArea;
    this.widgetItem = widgetItem;
    this.categoryItem = categoryItem;
    this.tagItem = tagItem;
    this.lockItem = lockItem;
    this.syncItem = syncItem;
    this.settingsItem = settingsItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no LayoutParams, leaving sizing to
    // the code that later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id still holding that view's id, so the message names
    // it, and the remaining rows are not looked up; for example, a layout lacking tag_item stops
    // after category_item and reports tag_item.
    missingId: {
      id = R.id.dismiss_area;
      View dismissArea = rootView.findViewById(id);
      if (dismissArea == null) {
        break missingId;
      }

      id = R.id.widget_item;
      LinearLayout widgetItem = rootView.findViewById(id);
      if (widgetItem == null) {
        break missingId;
      }

      id = R.id.category_item;
      LinearLayout categoryItem = rootView.findViewById(id);
      if (categoryItem == null) {
        break missingId;
      }

      id = R.id.tag_item;
      LinearLayout tagItem = rootView.findViewById(id);
      if (tagItem == null) {
        break missingId;
      }

      id = R.id.lock_item;
      LinearLayout lockItem = rootView.findViewById(id);
      if (lockItem == null) {
        break missingId;
      }

      id = R.id.sync_item;
      LinearLayout syncItem = rootView.findViewById(id);
      if (syncItem == null) {
        break missingId;
      }

      id = R.id.settings_item;
      LinearLayout settingsItem = rootView.findViewById(id);
      if (settingsItem == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MenuBinding((LinearLayout) rootView, dismissArea, widgetItem, categoryItem,
          tagItem, lockItem, syncItem, settingsItem);
    }
    // getResourceName gives the id's package-qualified name, which is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
