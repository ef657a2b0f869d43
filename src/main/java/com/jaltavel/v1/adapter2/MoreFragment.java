package com.jaltavel.v1.adapter2;

import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.base.BaseFragment;
import com.jaltavel.binding.FragmentSettingBinding;
import com.jaltavel.v1.activity.BackupSyncActivity;
import com.jaltavel.v1.activity.FavorActivity;
import com.jaltavel.v1.activity.RemindActivity;
import com.jaltavel.v1.activity.SettingActivity;
import com.jaltavel.v1.activity.TagActivity;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.widget.WidgetStyleActivity;

/**
 * The "More" tab: rows for favourites and tags (with their counts, refreshed on every resume),
 * reminders, backup and sync, widgets and settings, each opening its screen.
 */
public class MoreFragment extends BaseFragment {
    FragmentSettingBinding binding;

    @Override
    public View setView(LayoutInflater inflate) {
        binding = FragmentSettingBinding.inflate(inflate);
        return binding.getRoot();
    }

    @Override
    public void initControl(View parentView) {
        binding.layoutFavorContainer.setOnClickListener(v -> FavorActivity.start(mCtx));
        binding.layoutTagContainer.setOnClickListener(v -> TagActivity.start(mCtx));
        binding.layoutRemind.setOnClickListener(v -> RemindActivity.launch(mCtx));
        binding.layoutSync.setOnClickListener(v -> BackupSyncActivity.start(mCtx));
        binding.layoutWidget.setOnClickListener(v -> WidgetStyleActivity.start(mCtx));
        binding.layoutSet.setOnClickListener(v -> SettingActivity.startSettings(mCtx));
    }

    @Override
    public void initData(View parentView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        onClicked();
    }

    /** Its tab was tapped: counts changed on the other tabs show too. */
    @Override
    public void onClicked() {
        if (binding != null) {
            binding.tvFavorCount.setText(String.valueOf(NoteDatabase.getInstance().getFavorCount()));
            binding.tvTagCount.setText(String.valueOf(NoteDatabase.getInstance().getTagCount()));
        }
    }
}
