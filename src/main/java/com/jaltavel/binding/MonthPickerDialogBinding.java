/*
 * Wraps one inflated dialog_choose_date tree in an object whose final fields point at its four
 * navigation arrows, cancel and confirm buttons, title and calendar widget. Either inflate
 * overload builds the view tree and hands it to bind, and bind may also be called on a tree
 * inflated elsewhere. bind resolves eight ids in a fixed order and either returns a fully
 * populated binding or throws. Nothing is shared between instances, so each inflation needs its
 * own binding.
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

import com.haibin.calendarview.CalendarView;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of dialog_choose_date, the month picker.
 */
public final class MonthPickerDialogBinding {
  /**
   * The same view passed to bind, kept private and exposed only through getRoot so callers can
   * hand it to a dialog or container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPrevMonth;

  @NonNull
  public final ImageView btnNextMonth;

  @NonNull
  public final ImageView btnPrevYear;

  @NonNull
  public final ImageView btnNextYear;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * This is the com.haibin.calendarview class, not android.widget.CalendarView; if the view at
   * calendar_view has another type, the assignment in bind throws ClassCastException instead of
   * reporting a missing id.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView tvTitle;

  private MonthPickerDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPrevMonth,
      @NonNull ImageView btnNextMonth, @NonNull ImageView btnPrevYear,
      @NonNull ImageView btnNextYear, @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull CalendarView calendarView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPrevMonth = btnPrevMonth;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevYear = btnPrevYear;
    this.btnNextYear = btnNextYear;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.calendarView = calendarView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's own
    // layout_width and layout_height are not applied until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_choose_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthPickerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break skips the return and lands on the throw below; the block only exits normally through
    // that return.
    missingId: {
      id = R.id.btn_prev_month;
      ImageView btnPrevMonth = rootView.findViewById(id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.btn_next_month;
      ImageView btnNextMonth = rootView.findViewById(id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btn_prev_year;
      ImageView btnPrevYear = rootView.findViewById(id);
      if (btnPrevYear == null) {
        break missingId;
      }

      id = R.id.btn_next_year;
      ImageView btnNextYear = rootView.findViewById(id);
      if (btnNextYear == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new MonthPickerDialogBinding((LinearLayout) rootView, btnPrevMonth, btnNextMonth,
          btnPrevYear, btnNextYear, btnCancel, btnConfirm, calendarView, tvTitle);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with an unset field, which keeps the
    // @NonNull return true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
