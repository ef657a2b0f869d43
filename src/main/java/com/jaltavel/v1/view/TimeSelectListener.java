package com.jaltavel.v1.view;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.vo.Note;

import java.util.Calendar;

/**
 * Takes the reminder time picked in TimePickerPopup (int[]{hour, minute}) into the note's
 * remindTime, keeping its day, and shows it on the reminder dialog.
 */
class TimeSelectListener implements IOnClickCallback<int[]> {
    final AddReminderDialog dialog;
    final Note note;

    TimeSelectListener(AddReminderDialog dialog, Note note) {
        this.dialog = dialog;
        this.note = note;
    }

    @Override
    public void onClick(int[] time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(note.remindTime);
        calendar.set(Calendar.HOUR_OF_DAY, time[0]);
        calendar.set(Calendar.MINUTE, time[1]);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        note.remindTime = calendar.getTimeInMillis();
        dialog.binding.timeText.setText(String.format("%02d:%02d", time[0], time[1]));
    }
}
