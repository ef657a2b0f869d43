/*
 * Wraps one inflated dialog_remind_set tree in an object whose final fields reach its month title,
 * time and repeat labels, calendar widget, month arrows, time, repeat and ringtone rows, close
 * icon and save button. inflate builds the tree and passes it to bind, which looks up eleven ids
 * in a fixed order and either returns a complete binding or throws. The fields are set once in the
 * constructor and never change.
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
 * Holds typed references to the views of dialog_remind_set, the reminder dialog.
 */
public final class ReminderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthTitle;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView repeatText;

  /**
   * Declared as the com.haibin.calendarview type; a view of another class at calendar_view makes
   * bind throw ClassCastException at the assignment rather than the missing-id exception.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView nextMonthButton;

  @NonNull
  public final ImageView previousMonthButton;

  /**
   * The three rows are typed as LinearLayout, so the layout must use that class or a subclass for
   * time_row, repeat_row and ringtone_row.
   */
  @NonNull
  public final LinearLayout timeRow;

  @NonNull
  public final LinearLayout repeatRow;

  @NonNull
  public final LinearLayout ringtoneRow;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView saveButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView monthTitle,
      @NonNull TextView timeText, @NonNull TextView repeatText, @NonNull CalendarView calendarView,
      @NonNull ImageView nextMonthButton, @NonNull ImageView previousMonthButton,
      @NonNull LinearLayout timeRow, @NonNull LinearLayout repeatRow,
      @NonNull LinearLayout ringtoneRow, @NonNull ImageView closeButton,
      @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.monthTitle = monthTitle;
    this.timeText = timeText;
    this.repeatText = repeatText;
    this.calendarView = calendarView;
    this.nextMonthButton = nextMonthButton;
    this.previousMonthButton = previousMonthButton;
    this.timeRow = timeRow;
    this.repeatRow = repeatRow;
    this.ringtoneRow = ringtoneRow;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_remind_set, parent, false);
    if (attachToParent) {
      // Because parent was passed to inflate, the root already carries LayoutParams generated by
      // it; addView appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookup order sets which id is named on failure: if next_month_button and save_button are
      // both absent, the first four lookups succeed, the fifth breaks with id holding
      // next_month_button, and save_button is never checked.
      id = R.id.month_title;
      TextView monthTitle = rootView.findViewById(id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.repeat_text;
      TextView repeatText = rootView.findViewById(id);
      if (repeatText == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.next_month_button;
      ImageView nextMonthButton = rootView.findViewById(id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.previous_month_button;
      ImageView previousMonthButton = rootView.findViewById(id);
      if (previousMonthButton == null) {
        break missingId;
      }

      id = R.id.time_row;
      LinearLayout timeRow = rootView.findViewById(id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.repeat_row;
      LinearLayout repeatRow = rootView.findViewById(id);
      if (repeatRow == null) {
        break missingId;
      }

      id = R.id.ringtone_row;
      LinearLayout ringtoneRow = rootView.findViewById(id);
      if (ringtoneRow == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ReminderBinding((LinearLayout) rootView, monthTitle, timeText, repeatText,
          calendarView, nextMonthButton, previousMonthButton, timeRow, repeatRow, ringtoneRow,
          closeButton, saveButton);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the package:type/entry form, so in the example above the message ends
    // with the package name followed by :id/next_month_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
