/*
 * Welcome screen that shows the app-labelled greeting, underlines it to the text's width, and
 * opens the main screen from its start button before closing itself.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;

import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.jaltavel.binding.GuiderBinding;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.view.DialogHelper;

import ultranotes.notebook.notepad.notes.R;

/**
 * APP引导界面
 */
public class GuiderActivity extends BaseThisActivity {
    GuiderBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuiderActivity.class));
    }

    @Override
    public void bindListeners() {
        binding.welcomeText.setText(DialogHelper.getAppLabel(context, R.string.welcome_to));

        binding.startButton.setOnClickListener(view -> {
            MainActivity.launchDefault(context);

            // guideDone is set only when DeviceUtils.isEnabled returns true; otherwise it is left
            // as it was.
            if (DeviceUtils.isEnabled()) {
                AppState.guideDone = true;
            }
            finish();
        });

        // 下划线宽度与欢迎文字一致
        binding.welcomeText.post(new Runnable() {
            @Override
            public void run() {
                // Posting waits until the text has been measured, so the underline gets the
                // greeting's real width instead of 0.
                binding.underlineView.getLayoutParams().width = binding.welcomeText.getMeasuredWidth();
            }
        });
    }

    @Override
    public void initLayout() {
        binding = GuiderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void loadData() {

    }
}
