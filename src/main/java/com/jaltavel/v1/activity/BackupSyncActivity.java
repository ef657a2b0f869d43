/*
 * Screen for backing up and restoring notes through Google Drive, a sign-in server, local storage
 * and email. Drive actions go through ensureSignedIn, which keeps one pending SignInCallback and
 * either runs it at once or starts Google sign-in; onActivityResult then stores the account and
 * resumes that callback. The three Drive buttons also record themselves in pendingClickView, so a
 * retry result can replay the same click. Two touch listeners share one armed flag and one handler
 * to turn a six-second hold into a prompt to clear remote sync files. Layout, listeners and data
 * are set up in the order the base class's onCreate calls them.
 */
package com.jaltavel.v1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import backup.auth.google.GoogleAccountHolder;

import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.utility.abutils.AbDateUtil;
import com.jaltavel.binding.BackupSyncBinding;
import com.jaltavel.v1.backup.DriverServiceHelper;
import com.jaltavel.v1.backup.LoginHelper;
import com.jaltavel.v1.backup.SelfBackupServiceHelper;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.view.BackupDialog;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import document.uri.access.UriDocument;

import java.io.File;
import java.io.InputStream;

import ultranotes.notebook.notepad.notes.R;

public class BackupSyncActivity extends BaseThisActivity {

    /**
     * Set in initLayout, which the base onCreate runs before bindListeners and loadData, so both
     * of those can use it.
     */
    BackupSyncBinding binding;

    /**
     * Only one callback is pending at a time, so a second Drive action started before sign-in
     * returns replaces the first.
     */
    SignInCallback signInCallback;
    /**
     * Set by the Drive sync, backup and restore buttons but not by btnSync, and clicked again when
     * a REQUEST_RETRY_CLICK result comes back OK.
     */
    View pendingClickView;

    /**
     * Shared by both long-press listeners: set on finger down, cleared on up or cancel, and
     * checked when the delayed prompt runs.
     */
    boolean longPressArmed = false;
    /**
     * A no-argument Handler posts to the looper of the thread that constructs the activity;
     * removeCallbacksAndMessages(null) on it drops every pending prompt, whichever button posted
     * it.
     */
    private final Handler longPressHandler = new Handler();

    public static void start(Context context) {
        Intent intent = new Intent(context, BackupSyncActivity.class);
        context.startActivity(intent);
    }

    /**
     * The title becomes sync-and-backup when sync is on and plain backup when neither sync nor
     * themes are on; in the remaining case it is not set here.
     */
    public void bindListeners() {
        if (DeviceUtils.isSyncEnabled())
            setTitleRes(R.string.sync_and_backup);
        else if (!DeviceUtils.isThemeEnabled())
            setTitleRes(R.string.backup);

        binding.btnSync.setOnClickListener(v -> {
            // Non-VIP users are sent to VipActivity instead of being signed in.
            if (AppState.isVip)
                ensureSignedIn(context, new EmptyBackupListener(this));
            else
                VipActivity.start(context);
        });
        binding.btnDriveSync.setOnClickListener(v -> {
            if (AppState.isVip) {
                pendingClickView = v;
                ensureSignedIn(context, new BackupSyncDialogListener(this));
            } else
                VipActivity.start(context);
        });
        // holding the button for six seconds offers to clear the Google Drive sync files
        binding.btnDriveSync.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    longPressArmed = true;
                    // The dialog only appears if the finger is still down when this fires 6000 ms
                    // later. Releasing earlier clears the flag and removes the posted runnable.
                    longPressHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (longPressArmed) {
                                new AlertDialog.Builder(context).setTitle("提示")
                                        .setMessage("清空Google Driver上的同步文件?")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                clearDriveBackup();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }, 6000);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    longPressArmed = false;
                    longPressHandler.removeCallbacksAndMessages(null);
                }
                // Returning false leaves the touch event unconsumed, so the button's normal click
                // handling still runs.
                return false;
            }
        });
        binding.btnDriveBackup.setOnClickListener(v -> {
            pendingClickView = v;
            // An empty note store shows an error and stops before sign-in, so no backup is started
            // with nothing to save.
            if (NoteDatabase.getInstance().getNoteCount(0L) == 0) {
                Utility.toastMakeError(context, getString(R.string.no_note_for_backup));
                return;
            }
            ensureSignedIn(context, new BackupActionCallback(this));
        });
        binding.btnDriveRestore.setOnClickListener(v -> {
            pendingClickView = v;
            ensureSignedIn(context, new BackupSyncListener(this));
        });
        // An empty listener makes the view clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        binding.clickGuard.setOnClickListener(v -> {
        });
        binding.btnLocalBackup.setOnClickListener(v -> {
            Analytics.logEvent("LOCAL_BACKUP_STARTBACKUP_CLICK");
            // The local backup callback runs only once both storage permissions are granted; a
            // denial ends in the base class's error toast.
            requestStoragePermission(new LocalBackupPermissionCallback(this));
        });
        binding.btnEmailBackup.setOnClickListener(v -> {
            Analytics.logEvent("LOCAL_BACKUP_EMAIL_CLICK");
            DialogHelper.showAttachmentDownload(context, new BackupSyncClickCallback(this));
        });
        binding.btnLocalRestore.setOnClickListener(v -> {
            Analytics.logEvent("LOCAL_BACKUP_RESTORE_CLICK");
            BackupHistoryActivity.launch(context);
        });

        binding.btnLogin.setOnClickListener(v -> LoginActivity.start(context));
        binding.btnServerSync.setOnClickListener(v -> {
            // AppState.userEmail is refreshed from the stored login token in onResume; empty means
            // not logged in, so the login screen opens instead of the export dialog.
            if (Utility.isNullOrEmpty(AppState.userEmail))
                LoginActivity.start(context);
            else
                DialogHelper.showExportDialog(context, true, BackupDialog.MODE_GOOGLE, "", new BackupSyncNoopCallback(this));
        });
        // holding the button for six seconds offers to clear the server sync files
        binding.btnServerSync.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    longPressArmed = true;
                    // Same hold-to-prompt scheme as the Drive button, but this prompt clears the
                    // server copy and needs no Google sign-in.
                    longPressHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (longPressArmed) {
                                new AlertDialog.Builder(context).setTitle("提示")
                                        .setMessage("清空服务器上的同步文件?")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                clearSelfBackup();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }, 6000);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    longPressArmed = false;
                    longPressHandler.removeCallbacksAndMessages(null);
                }
                return false;
            }
        });

        // The backup path is shown only when the stored flag is on; otherwise the text view keeps
        // its layout value.
        if (SPUtils.getInstance().getBoolean(AppConstants.KEY_SHOW_BACKUP_PATH)) {
            binding.txvBackupPath.setText(StoragePaths.getBackupDirectory());
        }
        // Without sync, both the sync section and its title are hidden, leaving only the backup
        // rows.
        if (!DeviceUtils.isSyncEnabled()) {
            binding.layoutSync.setVisibility(View.GONE);
            binding.layoutSyncTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A cached account in LoginHelper.mAccount goes straight to the callback; otherwise the
     * sign-in intent is started and the callback waits in signInCallback for onActivityResult.
     */
    private void ensureSignedIn(Context context, SignInCallback callback) {
        signInCallback = callback;
        if (LoginHelper.mAccount == null) {
            // sign in with access to the Drive app data folder
            Scope REQUIRED_SCOPE = new Scope("https://www.googleapis.com/auth/drive.appdata");
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder.c();
            builder.b();
            builder.requestScopes(REQUIRED_SCOPE);
            // The result comes back as REQUEST_GOOGLE_SIGN_IN; if the user cancels, resultCode is
            // not OK and the stored callback is never run.
            startActivityForResult(GoogleSignIn.getClient(context, builder.build()).getSignInIntent(), AppConstants.REQUEST_GOOGLE_SIGN_IN);
        } else
            callback.onSignedIn();
    }

    @Override
    public void loadData() {
        // The stored account name doubles as the signed-in marker: with none, neither the account
        // nor the backup time is shown.
        String userName = SPUtils.getInstance().getString(AppConstants.KEY_ACCOUNT_NAME, "");
        if (!Utility.isNullOrEmpty(userName)) {
            binding.txvDriveAccount.setText(userName);
            showBackupTime();
        }
    }

    @Override
    public void initLayout() {
        binding = BackupSyncBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The custom theme tints all seven row icons translucent white and leaves the status bar
        // to the base class; otherwise the status bar takes the theme colour or the plain white
        // background.
        if (isCustomTheme()) {
            binding.imgSync.setImageTintList(DialogHelper.translucentWhiteTint());
            binding.imgDriveSync.setImageTintList(DialogHelper.translucentWhiteTint());
            binding.imgDriveBackup.setImageTintList(DialogHelper.translucentWhiteTint());
            binding.imgDriveRestore.setImageTintList(DialogHelper.translucentWhiteTint());
            binding.imgLocalBackup.setImageTintList(DialogHelper.translucentWhiteTint());
            binding.imgEmailBackup.setImageTintList(DialogHelper.translucentWhiteTint());
            binding.imgLocalRestore.setImageTintList(DialogHelper.translucentWhiteTint());
        } else if (DeviceUtils.isThemeEnabled())
            StatusBarUtil.setColor(this, getStatusBarColor(context), 1);
        else
            StatusBarUtil.setColor(this, getColor(R.color.main_white_background), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker or sign-in, is ignored for
        // every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_OPEN_FILE) {
                // Try-with-resources closes the stream after the copy, and also when the name
                // check throws.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {

                    UriDocument docFile = UriDocument.fromUri(context, data.getData());
                    // Only the last path segment of the document name is kept, e.g.
                    // "backups/2/notes.zip" becomes "notes.zip", so the copy lands directly in the
                    // import directory; "." and ".." are rejected because they name directories,
                    // not files.
                    String fileName = lastPathSegment(docFile.getName());
                    if (".".equals(fileName) || "..".equals(fileName))
                        throw new IllegalArgumentException("Invalid file name: " + fileName);
                    File outFile = new File(StoragePaths.getImportDirectory() + File.separator + fileName);
                    Utility.copyFile(inputStream, outFile);

                    // The restore dialog receives the copied file's absolute path; its click
                    // callback does nothing.
                    DialogHelper.showExportDialog(context, false, BackupDialog.MODE_RESTORE, outFile.getAbsolutePath(), new IOnClickCallback() {
                        @Override
                        public void onClick(Object pathUriType) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.toastMakeError(context, getString(R.string.restore_fail));
                }
            } else if (requestCode == AppConstants.REQUEST_GOOGLE_SIGN_IN) {
                Analytics.logEvent("GOOGLE_LOGIN_OK");
                // The account is kept in three places: LoginHelper.mAccount for ensureSignedIn,
                // the stored account name for loadData on later visits, and GoogleAccountHolder.
                GoogleSignInAccount gcAccount = GoogleSignIn.getSignedInAccountFromIntent(data).getResult();
                LoginHelper.mAccount = gcAccount;
                binding.txvDriveAccount.setText(Utility.getSafeString(gcAccount.getEmail()));
                SPUtils.getInstance().put(AppConstants.KEY_ACCOUNT_NAME, Utility.getSafeString(gcAccount.getEmail()));
                GoogleAccountHolder.setAccount(gcAccount);
                // Resumes whichever Drive action started the sign-in.
                if (signInCallback != null)
                    signInCallback.onSignedIn();
            } else if (requestCode == AppConstants.REQUEST_RETRY_CLICK) {
                // Replays the last Drive button click, which sends it back through the same VIP,
                // note-count and sign-in checks.
                if (pendingClickView != null)
                    pendingClickView.callOnClick();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tip is hidden first so that it shows only for VIP users when
        // UserSettings.isNoPromptShown is true; non-VIP users see the upgrade prompt instead.
        binding.layoutVipTip.setVisibility(View.GONE);
        if (AppState.isVip) {
            binding.layoutVipPrompt.setVisibility(View.GONE);
            if (UserSettings.isNoPromptShown())
                binding.layoutVipTip.setVisibility(View.VISIBLE);
        } else
            binding.layoutVipPrompt.setVisibility(View.VISIBLE);

        // Runs on every resume, so a login made in LoginActivity is picked up on return.
        AppState.userEmail = SPUtils.getInstance().getString(AppConstants.KEY_LOGIN_TOKEN, "");
        String lastUserName = SPUtils.getInstance().getString(AppConstants.KEY_USER_NAME, "");
        if (!Utility.isNullOrEmpty(lastUserName)) {
            binding.txvUserName.setText(lastUserName);
            binding.txvLoginStatus.setText(R.string.has_login);
        } else {
            binding.txvUserName.setText(R.string.reg_login);
            binding.txvLoginStatus.setText(R.string.no_login_0);
        }
    }

    /**
     * Run once a Google account is available, either at once or after the sign-in result arrives.
     */
    public interface SignInCallback {
        void onSignedIn();
    }

    /**
     * Null stays null; otherwise File.getName keeps the text after the last separator, so
     * "a/b.txt" gives "b.txt" and "b.txt" is unchanged.
     */
    private static String lastPathSegment(String name) {
        if (name == null)
            return null;
        return new File(name).getName();
    }

    /**
     * Unlike clearDriveBackup, this needs no Google account; emptyFile runs in the dialog's
     * doInBackground step and its result is reported in onMainExecute.
     */
    private void clearSelfBackup() {
        progressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... secParams) {
                return SelfBackupServiceHelper.sharedInstance(BackupSyncActivity.this.context).emptyFile(context);
            }

            @Override
            public void onMainExecute(Object result) {
                // Only a result that getSafeBoolean reads as true counts as cleared; anything else
                // shows the retry message.
                if (Utility.getSafeBoolean(result))
                    Utility.toastMakeSuccess(context, "已清空");
                else
                    Utility.toastMakeError(context, "清空失败,请重试");
            }
        });
    }

    private void clearDriveBackup() {
        // Signs in first if needed, then empties the Drive copy under the progress dialog.
        ensureSignedIn(context, new SignInCallback() {
            @Override
            public void onSignedIn() {
                progressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
                    @Override
                    public Object doInBackground(String... secParams) {
                        return DriverServiceHelper.sharedInstance(BackupSyncActivity.this.context).emptyFile(context);
                    }

                    @Override
                    public void onMainExecute(Object result) {
                        if (Utility.getSafeBoolean(result))
                            Utility.toastMakeSuccess(context, "已清空");
                        else
                            Utility.toastMakeError(context, "清空失败,请重试");
                    }
                });
            }
        });
    }

    final void showBackupTime() {
        // 0 is the default for a missing key and means no backup yet, so the label keeps its
        // layout text; a stored time is shown after the backup_time prefix in the form "yyyy-MM-dd
        // HH:mm:ss".
        long lastBackupTime = SPUtils.getInstance().getLong(AppConstants.KEY_BACKUP_TIME, 0);
        if (lastBackupTime > 0) {
            binding.txvBackupTime.setText(getString(R.string.backup_time) + AbDateUtil.getStringByFormat(lastBackupTime, "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
