/*
 * Time-picker dialog that opens on a wheel preset to the given hour and minute, and returns the
 * picked time as an int array holding the 24-hour hour and the minute.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.binding.TimePickerBinding;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

import ultranotes.notebook.notepad.notes.R;

public class TimePickerPopup extends BaseDialog {

    TimePickerBinding binding;

    public TimePickerPopup(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        binding = TimePickerBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    public <T> void showTimePicker(int hour, int minute, int hourType, IOnClickCallback<T> callback) {
        super.show(callback);
        if(rootView==null){
            return;
        }
        setWidthRatio(0.8f);

        // hourType is passed straight to setTimeMode. A default is set only when hour plus minute
        // is positive, so 0:00 leaves the wheel's own initial value.
        binding.timeWheel.setTimeMode(hourType);
        if(hour+minute>0){
            TimeEntity value = new TimeEntity();
            value.setHour(hour);
            value.setMinute(minute);
            binding.timeWheel.setDefaultValue(value);
        }

        // img_close is looked up on rootView and may be missing, so it is wired only when found.
        View close = rootView.findViewById(R.id.img_close);
        if(close!=null){
            close.setOnClickListener(v -> {
                dismiss();
            });
        }
        binding.cancelText.setOnClickListener(v -> {
            dismiss();
        });

        // Dismisses before reading the wheel, then sends {hour, minute} to the callback; in
        // 24-hour mode the selected hour is passed through unchanged.
        binding.okText.setOnClickListener(v -> {
            dismiss();
            int hour1 = binding.timeWheel.getSelectedHour();
            int minute1 = binding.timeWheel.getSelectedMinute();
            // convert a 12-hour selection to 24-hour time
            if(binding.timeWheel.isHour12Mode()) {
                // For example, 3 in the afternoon becomes 15, 12 in the morning becomes 0 and
                // 12 in the afternoon stays 12, keeping the hour within 0–23.
                hour1 = hour1 % 12;
                if(!binding.timeWheel.isAnteMeridiem()){
                    hour1 = hour1+12;
                }
            }
            ((IOnClickCallback) callback).onClick(new int[]{hour1, minute1});
        });
    }
}
