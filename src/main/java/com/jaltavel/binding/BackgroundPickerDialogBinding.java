/*
 * Gives typed access to the popup_background layout. Both inflate overloads end in bind, which
 * looks up seven views by id in a fixed order and passes them, with the root, to the private
 * constructor. Only bind can build an instance, and it returns only after every lookup has
 * succeeded, so each field is non-null for the life of the object. A missing id stops the chain
 * with a NullPointerException naming that id, so a partly bound object is never returned.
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
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of popup_background, the note background picker.
 */
public final class BackgroundPickerDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView tvApplyTo;

  @NonNull
  public final LinearLayout llApplyAll;

  @NonNull
  public final ImageView ivApplyAll;

  /**
   * Typed with the MagicIndicator class from the net.lucode.hackware.magicindicator library, so
   * the view under magic_indicator must be that class or a subclass.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are positional and several share a type, so swapping contentLayout with llApplyAll,
   * or btnApply with tvApplyTo, still compiles but binds the wrong views.
   */
  private BackgroundPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView btnApply, @NonNull TextView tvApplyTo,
      @NonNull LinearLayout llApplyAll, @NonNull ImageView ivApplyAll,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.btnApply = btnApply;
    this.tvApplyTo = tvApplyTo;
    this.llApplyAll = llApplyAll;
    this.ivApplyAll = ivApplyAll;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_width and layout_height are not turned into
    // LayoutParams, so the container it is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.popup_background, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, and the root already carries the
      // LayoutParams that the inflate call generated from this parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundPickerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.content_layout;
      // findViewById searches the whole subtree, and its generic result is cast on assignment, so
      // a view of another class under this id throws ClassCastException here instead of taking the
      // missing-id path.
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      TextView btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.tv_apply_to;
      TextView tvApplyTo = rootView.findViewById(id);
      if (tvApplyTo == null) {
        break missingId;
      }

      id = R.id.ll_apply_all;
      LinearLayout llApplyAll = rootView.findViewById(id);
      if (llApplyAll == null) {
        break missingId;
      }

      id = R.id.iv_apply_all;
      ImageView ivApplyAll = rootView.findViewById(id);
      if (ivApplyAll == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new BackgroundPickerDialogBinding((LinearLayout) rootView, contentLayout, btnApply,
          tvApplyTo, llApplyAll, ivApplyAll, magicIndicator, viewPager);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
