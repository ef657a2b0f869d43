/*
 * Lets the user pick a date pattern and stores it with SPUtils under KEY_DATE_FORMAT. setupDialog
 * makes the format rows tappable and shows the current date in each of the four sample labels,
 * using that label's tag as the pattern. It then loads the stored pattern, defaulting to
 * "yyyy-MM-dd", and marks its row. Tapping a row copies the row's tag into dateFormat and redraws
 * the radio icons. OK saves dateFormat and passes it to the callback. Rows and stored values are
 * matched only by equal tag strings.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.DateFormatDialogBinding;
import com.jaltavel.v1.vo.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

import ultranotes.notebook.notepad.notes.R;

public class DateFormatDialog extends BaseDialog {

    DateFormatDialogBinding binding;

    public DateFormatDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        binding = DateFormatDialogBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * setupDialog overwrites this with the stored pattern, so this initial value only lasts until
     * setup finishes.
     */
    String dateFormat = "MM/dd/yyyy";

    /**
     * Every direct child of llFormats becomes tappable, and its tag, read through
     * Utility.getSafeString, is taken as the pattern that row stands for.
     */
    private void bindFormatItems() {
        for (int i = 0, size = binding.llFormats.getChildCount(); i < size; i++) {
            View item = binding.llFormats.getChildAt(i);
            item.setOnClickListener(v -> {
                dateFormat = Utility.getSafeString(v.getTag());
                updateFormatChecks(dateFormat);
            });
        }
    }

    /**
     * Only LinearLayout children count as rows, and each one's first child is cast to the
     * ImageView radio icon. The row whose tag equals dateFormat gets the checked icon and every
     * other row gets the normal one. If two rows share a tag, both show as checked.
     */
    private void updateFormatChecks(String dateFormat) {
        for (int i = 0, size = binding.llFormats.getChildCount(); i < size; i++) {
            View child = binding.llFormats.getChildAt(i);
            String tag = Utility.getSafeString(child.getTag());
            if (child instanceof LinearLayout) {
                ImageView checkbox = (ImageView) ((LinearLayout) child).getChildAt(0);
                if (tag.equals(dateFormat)) {
                    checkbox.setImageResource(R.mipmap.ic_radio_checked);
                } else {
                    checkbox.setImageResource(R.mipmap.ic_radio_normal);
                }
            }
        }

    }

    @Override
    public <T> void setupDialog(IOnClickCallback<T> callback) {
        super.setupDialog(callback);
        if (contentView == null)
            return;
        setupWindow();
        bindFormatItems();

        binding.tvCancel.setOnClickListener(v -> dismiss());

        // The order is dismiss, then save, then notify. The callback is cast to the raw type so
        // the String can be passed whatever T is.
        binding.tvOk.setOnClickListener(v -> {
            dismiss();
            SPUtils.getInstance().put(AppConstants.KEY_DATE_FORMAT, dateFormat);
            ((IOnClickCallback) callback).onClick(dateFormat);
        });

        // One Date is shared so all four samples show the same instant.
        Date now = new Date();
        // Each sample label's tag holds the pattern it previews
        SimpleDateFormat format1 = new SimpleDateFormat(Utility.getSafeString(binding.tvDate1.getTag()));
        binding.tvDate1.setText(format1.format(now));

        SimpleDateFormat format2 = new SimpleDateFormat(Utility.getSafeString(binding.tvDate2.getTag()));
        binding.tvDate2.setText(format2.format(now));

        SimpleDateFormat format3 = new SimpleDateFormat(Utility.getSafeString(binding.tvDate3.getTag()));
        binding.tvDate3.setText(format3.format(now));

        SimpleDateFormat format4 = new SimpleDateFormat(Utility.getSafeString(binding.tvDate4.getTag()));
        binding.tvDate4.setText(format4.format(now));

        // The assignment inside the call both restores the saved pattern into dateFormat and
        // checks its row. If OK is tapped without picking a row, the same pattern is saved again.
        updateFormatChecks(dateFormat = SPUtils.getInstance().getString(AppConstants.KEY_DATE_FORMAT, "yyyy-MM-dd"));

    }

}
