/*
 * Screen for setting up and removing the app lock, driven by the KEY_LOCK_ENABLED preference. When
 * the lock is on, the lock row opens the lock dialog in mode 1; when it is off, showVerifyDialog
 * opens it in mode 0. The option row is enabled only while the lock is on. Holding it for five
 * seconds asks to turn the lock off, and unlock clears the flag in preferences and the database,
 * calls lockAllNotes(0) and broadcasts ACTION_LOCK_CHANGED; start stores a static callback that
 * showVerifyDialog invokes with "locked" once the lock is on.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.binding.LockBinding;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;

import ultranotes.notebook.notepad.notes.R;

public class LockActivity extends BaseThisActivity {
    LockBinding binding;

    @Override
    public void initLayout() {
        binding = LockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindListeners() {
        setTitleRes(R.string.lock);
        binding.lockView.setOnClickListener(v -> {
            // The flag is read on each tap, so changes made in the dialogs take effect without
            // reopening the screen.
            boolean isLockViewHidden = SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED);
            if (isLockViewHidden) {
                DialogHelper.showLockDialog(context, 1, getWindow().getDecorView(), new LockActivityClickCallback(this));
            } else {
                showVerifyDialog();
            }
        });
        binding.lockOptionView.setOnClickListener(v -> {
            boolean isLockViewHidden = SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED);
            if (isLockViewHidden) {
                DialogHelper.showLockDialog(context, 1, getWindow().getDecorView(), new LockActivityUnlockCallback(this));
            }
        });
        // holding the option for five seconds offers to turn the lock off
        binding.lockOptionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each press cancels any pending timer and starts a new five-second one; release
                // or cancel clears the flag and the timer, so a short tap shows nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isPressing = true;
                    pressHandler.removeCallbacksAndMessages(null);
                    pressHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isPressing) {
                                showDismissDialog();
                            }
                        }
                    }, 5000);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    isPressing = false;
                    pressHandler.removeCallbacksAndMessages(null);
                }
                // Returning false lets the normal click handler still run.
                return false;
            }
        });
        boolean isLockViewHidden = SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED);

        // The option row starts enabled only when the lock is on.
        binding.lockOptionView.setEnabled(isLockViewHidden);
    }

    boolean isPressing = false;

    /**
     * Created on the thread that builds the activity, so the delayed check runs on that thread.
     */
    private final Handler pressHandler = new Handler();

    final void showDismissDialog() {
        DialogHelper.createConfirmDialog(context, getString(R.string.dismiss_lock), new IOnClickCallback() {
            @Override
            public void onClick(Object obj) {
                unlock();
            }
        }).setMessageRes(R.string.confirm);
    }

    /**
     * Turns the app lock off and unlocks every note.
     */
    final void unlock() {
        SPUtils.getInstance().put(AppConstants.KEY_LOCK_ENABLED, false);
        // The flag is written to both preferences and the database, in the database as the string
        // "false".
        NoteDatabase.getInstance().saveDriveFileRel(AppConstants.KEY_LOCK_ENABLED, "false");
        binding.lockOptionView.setEnabled(false);
        NoteDatabase.getInstance().lockAllNotes(0);
        Intent intent = new Intent();
        intent.setAction(AppConstants.ACTION_LOCK_CHANGED);
        context.sendBroadcast(intent);
    }

    final void showVerifyDialog() {
        DialogHelper.showLockDialog(context, 0, getWindow().getDecorView(), new IOnClickCallback() {
            @Override
            public void onClick(Object obj) {
                // Read again after the dialog, so the option row and pendingCallback follow
                // whether the dialog turned the lock on.
                boolean isLockViewVisible = SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED);
                binding.lockOptionView.setEnabled(isLockViewVisible);
                if (isLockViewVisible) {
                    if (pendingCallback != null) {
                        pendingCallback.onClick("locked");
                    }
                }
            }
        });
    }

    /**
     * Static, so it stays set after start returns and until the next start call replaces it.
     */
    static IOnClickCallback pendingCallback;

    public static void start(Context context, IOnClickCallback callback) {
        pendingCallback = callback;
        context.startActivity(new Intent(context, LockActivity.class));
    }

}
