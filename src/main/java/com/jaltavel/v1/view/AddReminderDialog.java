/*
 * Dialog for picking a reminder's date, time, repeat mode and ringtone for a Note, then saving it
 * to the database and scheduling a calendar entry. setupReminder fills the views from the note and
 * wires every control, and it does nothing once it finds no content view. Saving goes straight to
 * saveReminder when calendar write permission is held. Otherwise it registers calendarReceiver,
 * requests the permissions, and saves when an ACTION_CALENDAR_CHANGED broadcast arrives. The save
 * button, the receiver and the dismiss listener share the reminder field and permissionRequested.
 */
package com.jaltavel.v1.view;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.utility.abutils.AbDateUtil;
import com.jaltavel.binding.ReminderBinding;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.ReminderScheduler;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Note;
import com.haibin.calendarview.CalendarView;

import java.util.Calendar;
import java.util.Date;

import ultranotes.notebook.notepad.notes.R;

public class AddReminderDialog extends BaseDialog {
    /**
     * Set only in createView; the other methods read its views without a null check.
     */
    ReminderBinding binding;
    /**
     * The note being edited, kept so calendarReceiver can save it after the permission request; it
     * is the same object the click handlers in setupReminder change.
     */
    Note reminder;
    /**
     * Set when the save button registers calendarReceiver; the dismiss listener unregisters only
     * when it is true, because Android throws on unregistering a receiver that was never
     * registered.
     */
    boolean permissionRequested = false;

    /**
     * Deferred save path: on an ACTION_CALENDAR_CHANGED broadcast it saves the stored reminder
     * with whatever day is selected at that moment.
     */
    BroadcastReceiver calendarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AppConstants.ACTION_CALENDAR_CHANGED)) {
                saveReminder(reminder);
            }
        }
    };

    public AddReminderDialog(Context context) {
        super(context);
    }

    private void updateMonthTitle(int year, int month) {
        // Month arrives 1-based and is zero-padded, so year Y and month 3 show as Y-03.
        binding.monthTitle.setText(String.format("%d-%02d", year, month));
    }

    /**
     * Maps repeatMode 1, 7, 31 and 365 to the per-day, per-week, per-month and per-year labels;
     * any other value, such as 0, shows the no-repeat text.
     */
    final void updateRepeatLabel(Note note) {
        if (note.repeatMode == 1) {
            binding.repeatText.setText(R.string.per_day);
        } else if (note.repeatMode == 7) {
            binding.repeatText.setText(R.string.per_week);
        } else if (note.repeatMode == 31) {
            binding.repeatText.setText(R.string.per_monty);
        } else if (note.repeatMode == 365) {
            binding.repeatText.setText(R.string.per_year);
        } else {
            binding.repeatText.setText(R.string.no_repeat);
        }
    }

    /**
     * Order matters: the selected calendar day is written into the note before the database
     * update, the callback and the scheduler call, so all three see the new date. The scheduler's
     * outcome is reported only by a toast. The dismiss runs inside try, so an exception there is
     * printed and does not escape the save.
     */
    private void saveReminder(Note note) {
        Analytics.logEvent("NOTE_REMIND_CREATED");
        com.haibin.calendarview.Calendar date = binding.calendarView.getSelectedCalendar();
        note.setRemindDate(date.getYear(), date.getMonth(), date.getDay());
        NoteDatabase.getInstance().updateNoteRemind(note);
        if (callback != null) {
            callback.onClick(note);
        }

        // Add a calendar event for the reminder
        ReminderScheduler.schedule(context,
                note.noteId,
                note.noteName,
                "",
                note.repeatMode,
                "",
                note.remindTime,
                60000L + note.remindTime, // end time one minute after the start
                1, new ReminderScheduler.ReminderCallback() {
                    @Override
                    public void onSuccess() {
                        Utility.toastMakeSuccess(context, context.getResources().getString(R.string.calendar_create_success));
                    }

                    @Override
                    public void onFailure(ScheduleFailure failure) {
                        Utility.toastMakeError(context, context.getResources().getString(R.string.calendar_create_fail));
                    }
                });

        try {
            dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View createView() {
        binding = ReminderBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    public <T> void setupReminder(Note note, IOnClickCallback<T> callback) {
        super.setCallback(callback);
        // With no content view there are no bound views to fill, so only the callback is kept.
        if (contentView == null) {
            return;
        }

        initDialog();

        reminder = note;
        binding.monthTitle.setText(AbDateUtil.getStringByFormat(new Date(), UserSettings.getDateFormat()));
        // A remindTime of 0 means none is set; the current time is used so the time text and the
        // calendar start at now.
        if (note.remindTime == 0) {
            note.remindTime = new Date().getTime();
        }
        binding.timeText.setText(String.format("%02d:%02d", note.getRemindTimeHour(), note.getRemindTimeMinute()));

        updateRepeatLabel(note);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(note.remindTime);
        // java.util.Calendar months are 0-based while the calendar view takes 1-based months,
        // hence the +1 here and in the title.
        binding.calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        updateMonthTitle(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        binding.calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                updateMonthTitle(year, month);
            }
        });
        binding.nextMonthButton.setOnClickListener(v -> binding.calendarView.scrollToNext(true));
        binding.previousMonthButton.setOnClickListener(v -> binding.calendarView.scrollToPre(true));
        binding.timeRow.setOnClickListener(v ->
                DialogHelper.showSimpleTimePicker(context, note.getRemindTimeHour(), note.getRemindTimeMinute(),
                        new TimeSelectListener(this, note))
        );
        binding.repeatRow.setOnClickListener(v ->
                DialogHelper.showRepeatPicker(context, note.repeatMode,
                        new RepeatSelectListener(this, note))
        );
        binding.ringtoneRow.setOnClickListener(v -> {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            ((Activity) context).startActivityForResult(intent, AppConstants.REQUEST_RINGTONE);
        });
        binding.closeButton.setOnClickListener(v -> dismiss());
        binding.saveButton.setOnClickListener(v -> {
            Analytics.logEvent("CREATE_NEW_REMINDER");
            // Only WRITE_CALENDAR is checked, but both calendar permissions are requested
            // together.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(AppConstants.ACTION_CALENDAR_CHANGED);
                context.registerReceiver(calendarReceiver, filter);
                permissionRequested = true;
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, AppConstants.REQUEST_CALENDAR_PERMISSION);
            } else {
                saveReminder(note);
            }
        });
        // Runs on every dismissal, whether from close, save or outside; it unregisters
        // calendarReceiver only when the save button registered it.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                if (permissionRequested) {
                    context.unregisterReceiver(calendarReceiver);
                }
            }
        });
    }
}
