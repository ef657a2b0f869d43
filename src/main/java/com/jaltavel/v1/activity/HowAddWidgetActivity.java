/*
 * Tutorial screen that shows the steps for adding a home-screen widget and sizes an underline to
 * the title's width.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.jaltavel.binding.HowAddWidgetBinding;
import com.jaltavel.v1.view.DialogHelper;

import ultranotes.notebook.notepad.notes.R;

/**
 * 如何添加桌面小部件的教程界面
 */
public class HowAddWidgetActivity extends BaseThisActivity {
    HowAddWidgetBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HowAddWidgetActivity.class));
    }

    @Override
    public void bindListeners() {
        setTitleRes(R.string.widget_course);

        binding.courseText.setText(DialogHelper.getAppStringNoContext(R.string.course_3));
    }

    @Override
    public void initLayout() {
        binding = HowAddWidgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A white status bar is used only with the default theme; the custom theme keeps its own
        // colour.
        if (!isCustomTheme()) {
            StatusBarUtil.setColor(this, Color.WHITE, 1);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted so the title is measured first; requestLayout applies the new underline width on
        // each resume.
        binding.titleText.post(() -> { binding.underlineView.getLayoutParams().width = binding.titleText.getMeasuredWidth(); binding.underlineView.requestLayout(); });
    }
}
