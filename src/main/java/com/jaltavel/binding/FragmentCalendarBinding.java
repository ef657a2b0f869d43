/*
 * Gives typed access to the calendar screen's month label, empty-state text, calendar widget, list
 * and month arrows. Both inflate overloads end in bind. bind finds the six ids under the root in
 * order. It either builds the binding through the private constructor or throws, naming the first
 * missing id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of fragment_calendar. The year buttons are found by their tags
 * imgPreYear and imgNextYear instead.
 */
public final class FragmentCalendarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView emptyView;

  /**
   * This is the calendar widget from the com.haibin.calendarview library, not
   * android.widget.CalendarView. The layout's calendar_view must be that class, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imgPreMonth;

  @NonNull
  public final ImageView imgNextMonth;

  private FragmentCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMonth,
      @NonNull TextView emptyView, @NonNull CalendarView calendarView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView imgPreMonth,
      @NonNull ImageView imgNextMonth) {
    this.rootView = rootView;
    this.tvMonth = tvMonth;
    this.emptyView = emptyView;
    this.calendarView = calendarView;
    this.recyclerView = recyclerView;
    this.imgPreMonth = imgPreMonth;
    this.imgNextMonth = imgNextMonth;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root comes back detached, and its layout_*
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in this order: month text, empty view, calendar, list, previous arrow, next
    // arrow. The first null breaks out with id still set to that lookup. For example, a layout
    // without img_next_month passes five lookups, and the message then names img_next_month.
    missingId: {
      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.img_pre_month;
      ImageView imgPreMonth = rootView.findViewById(id);
      if (imgPreMonth == null) {
        break missingId;
      }

      id = R.id.img_next_month;
      ImageView imgNextMonth = rootView.findViewById(id);
      if (imgNextMonth == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast throws ClassCastException if
      // fragment_calendar's root is not a LinearLayout.
      return new FragmentCalendarBinding((LinearLayout) rootView, tvMonth, emptyView, calendarView,
          recyclerView, imgPreMonth, imgNextMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
