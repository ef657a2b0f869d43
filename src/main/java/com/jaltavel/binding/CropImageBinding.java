/*
 * Wraps the activity_crop_image view tree. inflate builds it and hands the root to bind, which
 * finds a CropImageView from the com.theartofdev.edmodo.cropper library and four ImageView buttons
 * by id and returns an instance holding them. Instances come only from inflate and bind, and every
 * field is final and set once. The cropper is reached through cropImageView, and the buttons are
 * plain ImageViews.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.theartofdev.edmodo.cropper.CropImageView;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of activity_crop_image. The library back button btn_back is
 * looked up by the activity itself.
 */
public final class CropImageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView rotateLeftButton;

  @NonNull
  public final ImageView rotateRightButton;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ImageView confirmButton;

  private CropImageBinding(@NonNull LinearLayout rootView, @NonNull CropImageView cropImageView,
      @NonNull ImageView rotateLeftButton, @NonNull ImageView rotateRightButton,
      @NonNull ImageView editButton, @NonNull ImageView confirmButton) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.rotateLeftButton = rotateLeftButton;
    this.rotateRightButton = rotateRightButton;
    this.editButton = editButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The caller must add getRoot to a window or
    // parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.crop_image_view;
      // The view with id crop_image_view must be a CropImageView. The generic findViewById casts
      // on this assignment, so any other view type throws ClassCastException before the null
      // check.
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.rotate_left_button;
      ImageView rotateLeftButton = rootView.findViewById(id);
      if (rotateLeftButton == null) {
        break missingId;
      }

      id = R.id.rotate_right_button;
      ImageView rotateRightButton = rootView.findViewById(id);
      if (rotateRightButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ImageView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // All five views were found if this runs. The LinearLayout cast is the last check, so a root
      // of another type throws ClassCastException only after every lookup has passed.
      return new CropImageBinding((LinearLayout) rootView, cropImageView, rotateLeftButton,
          rotateRightButton, editButton, confirmButton);
    }
    // The ID named is the first missing one in lookup order: crop_image_view, then
    // rotate_left_button, rotate_right_button, edit_button and confirm_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
