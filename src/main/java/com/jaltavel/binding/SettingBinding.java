/*
 * Gives callers typed, non-null references to the root and twelve child views of the settings
 * layout, each found once by id. Both inflate overloads end in bind, and bind also accepts a view
 * inflated elsewhere. Inside a labeled block, bind looks up each child in a fixed order. The first
 * null result breaks out, and that view's id becomes the message of a NullPointerException, so a
 * binding is only built when every reference is present. The public child fields are final and set
 * once by the private constructor, and the root is reached only through getRoot.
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
 * Holds typed references to the views of activity_setting.
 */
public final class SettingBinding {
  /**
   * Kept private and returned by getRoot. Its type is fixed by the cast in bind, so the layout's
   * outermost element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDarkMode;

  @NonNull
  public final TextView tvDateFormat;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final LinearLayout llBackup;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final LinearLayout llDateFormat;

  @NonNull
  public final LinearLayout llExportAll;

  @NonNull
  public final LinearLayout llIntro;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * Private, so every instance comes from bind after all twelve lookups have succeeded. Several
   * arguments share a type, so swapping two of them would still compile but would bind the wrong
   * views.
   */
  private SettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDarkMode,
      @NonNull TextView tvDateFormat, @NonNull TextView tvLanguage, @NonNull TextView tvVersion,
      @NonNull LinearLayout llBackup, @NonNull LinearLayout llLock,
      @NonNull LinearLayout llDateFormat, @NonNull LinearLayout llExportAll,
      @NonNull LinearLayout llIntro, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llVersion) {
    this.rootView = rootView;
    this.ivDarkMode = ivDarkMode;
    this.tvDateFormat = tvDateFormat;
    this.tvLanguage = tvLanguage;
    this.tvVersion = tvVersion;
    this.llBackup = llBackup;
    this.llLock = llLock;
    this.llDateFormat = llDateFormat;
    this.llExportAll = llExportAll;
    this.llIntro = llIntro;
    this.llFeedback = llFeedback;
    this.llShare = llShare;
    this.llVersion = llVersion;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // The root is added before bind runs, so if a child is missing the exception is thrown after
    // the parent already holds the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves id holding the id of the failed lookup. The block itself always ends in a
    // return, so control only reaches the code after it through a break.
    missingId: {
      id = R.id.iv_dark_mode;
      // findViewById searches rootView and all of its descendants. The result is narrowed to the
      // variable's type on assignment, so a view with this id but a different class throws
      // ClassCastException instead of giving null.
      ImageView ivDarkMode = rootView.findViewById(id);
      if (ivDarkMode == null) {
        break missingId;
      }

      id = R.id.tv_date_format;
      TextView tvDateFormat = rootView.findViewById(id);
      if (tvDateFormat == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.ll_backup;
      LinearLayout llBackup = rootView.findViewById(id);
      if (llBackup == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = rootView.findViewById(id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.ll_date_format;
      LinearLayout llDateFormat = rootView.findViewById(id);
      if (llDateFormat == null) {
        break missingId;
      }

      id = R.id.ll_export_all;
      LinearLayout llExportAll = rootView.findViewById(id);
      if (llExportAll == null) {
        break missingId;
      }

      id = R.id.ll_intro;
      LinearLayout llIntro = rootView.findViewById(id);
      if (llIntro == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = rootView.findViewById(id);
      if (llVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new SettingBinding((LinearLayout) rootView, ivDarkMode, tvDateFormat, tvLanguage,
          tvVersion, llBackup, llLock, llDateFormat, llExportAll, llIntro, llFeedback, llShare,
          llVersion);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required id fails here. For example, if tv_language is absent, the first
    // three lookups succeed and the message names that entry in the package:type/entry form that
    // getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
