/*
 * Gives callers typed, non-null references to the root and fifteen child views of the purchase
 * screen layout: three plan rows, their price and original-price texts, a badge, a hint, the
 * continue button, three text links and a back icon. The inflate overloads inflate the layout and,
 * if asked, add it to a parent before passing it to bind, which can also be called directly on an
 * existing view. bind looks up each child in a fixed order inside a labeled block and stops at the
 * first null, turning that id into a NullPointerException message. The private constructor then
 * stores all sixteen views in final fields, so the set of references cannot change after binding.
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
 * Holds typed references to the views of activity_vip, the purchase screen.
 */
public final class VipActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The three plan rows are typed as LinearLayout, so the layout must give these ids to
   * LinearLayouts, or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout monthlyOption;

  @NonNull
  public final LinearLayout yearlyOption;

  @NonNull
  public final LinearLayout lifetimeOption;

  @NonNull
  public final TextView lifetimeBadge;

  @NonNull
  public final TextView lifetimeHint;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView tvTermsOfUse;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvYearlyPrice;

  @NonNull
  public final TextView tvLifetimePrice;

  @NonNull
  public final TextView tvYearlyOriginalPrice;

  @NonNull
  public final TextView tvLifetimeOriginalPrice;

  /**
   * Sixteen arguments arrive in the same order bind passes them. Most of them are TextViews, so
   * swapping two price arguments would compile but store each view under the wrong field.
   */
  private VipActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout monthlyOption, @NonNull LinearLayout yearlyOption,
      @NonNull LinearLayout lifetimeOption, @NonNull TextView lifetimeBadge,
      @NonNull TextView lifetimeHint, @NonNull TextView btnContinue, @NonNull TextView tvTermsOfUse,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvRestore,
      @NonNull TextView tvMonthlyPrice, @NonNull TextView tvYearlyPrice,
      @NonNull TextView tvLifetimePrice, @NonNull TextView tvYearlyOriginalPrice,
      @NonNull TextView tvLifetimeOriginalPrice) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.monthlyOption = monthlyOption;
    this.yearlyOption = yearlyOption;
    this.lifetimeOption = lifetimeOption;
    this.lifetimeBadge = lifetimeBadge;
    this.lifetimeHint = lifetimeHint;
    this.btnContinue = btnContinue;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRestore = tvRestore;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvYearlyPrice = tvYearlyPrice;
    this.tvLifetimePrice = tvLifetimePrice;
    this.tvYearlyOriginalPrice = tvYearlyOriginalPrice;
    this.tvLifetimeOriginalPrice = tvLifetimeOriginalPrice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with no attach gives an unattached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // The view is added before bind checks its children, so a missing id still leaves the root
    // inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever overload is used, the result goes through the same lookups, so both paths fail in
    // the same way.
    return bind(root);
  }

  @NonNull
  public static VipActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out leaves id set to the lookup that failed. The only normal exit from the block is
    // its return.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.monthly_option;
      LinearLayout monthlyOption = rootView.findViewById(id);
      if (monthlyOption == null) {
        break missingId;
      }

      id = R.id.yearly_option;
      LinearLayout yearlyOption = rootView.findViewById(id);
      if (yearlyOption == null) {
        break missingId;
      }

      id = R.id.lifetime_option;
      LinearLayout lifetimeOption = rootView.findViewById(id);
      if (lifetimeOption == null) {
        break missingId;
      }

      id = R.id.lifetime_badge;
      TextView lifetimeBadge = rootView.findViewById(id);
      if (lifetimeBadge == null) {
        break missingId;
      }

      id = R.id.lifetime_hint;
      TextView lifetimeHint = rootView.findViewById(id);
      if (lifetimeHint == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_use;
      TextView tvTermsOfUse = rootView.findViewById(id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // Example: if tv_restore is missing, the nine lookups before it succeed, id holds
      // R.id.tv_restore when the break runs, and the five price views after it are never looked
      // up.
      id = R.id.tv_restore;
      TextView tvRestore = rootView.findViewById(id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_monthly_price;
      TextView tvMonthlyPrice = rootView.findViewById(id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tv_yearly_price;
      TextView tvYearlyPrice = rootView.findViewById(id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      id = R.id.tv_lifetime_price;
      TextView tvLifetimePrice = rootView.findViewById(id);
      if (tvLifetimePrice == null) {
        break missingId;
      }

      // The original-price views are separate from the current-price views, so each plan's two
      // amounts are set on different TextViews.
      id = R.id.tv_yearly_original_price;
      TextView tvYearlyOriginalPrice = rootView.findViewById(id);
      if (tvYearlyOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_lifetime_original_price;
      TextView tvLifetimeOriginalPrice = rootView.findViewById(id);
      if (tvLifetimeOriginalPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new VipActivityBinding((LinearLayout) rootView, ivBack, monthlyOption, yearlyOption,
          lifetimeOption, lifetimeBadge, lifetimeHint, btnContinue, tvTermsOfUse, tvPrivacyPolicy,
          tvRestore, tvMonthlyPrice, tvYearlyPrice, tvLifetimePrice, tvYearlyOriginalPrice,
          tvLifetimeOriginalPrice);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException, not a layout-specific error, naming the missing entry as
    // package:type/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
