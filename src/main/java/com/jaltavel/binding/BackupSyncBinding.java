/*
 * Gives typed access to the activity_backup_sync layout. Both inflate overloads end in bind, which
 * looks up 26 views by id in declaration order and hands them, with the root, to the private
 * constructor. bind is the only way to get an instance and returns only after every lookup has
 * succeeded, so each field is non-null while the object lives. The first absent id stops the chain
 * and is reported in a NullPointerException; later ids are not checked, so fixing one missing view
 * can reveal the next.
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

import ultranotes.notebook.notepad.notes.R;

/**
 * Holds typed references to the views of activity_backup_sync, the Backup & Sync screen.
 */
public final class BackupSyncBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnSync;

  @NonNull
  public final LinearLayout btnDriveSync;

  @NonNull
  public final LinearLayout btnDriveBackup;

  @NonNull
  public final LinearLayout btnDriveRestore;

  @NonNull
  public final LinearLayout btnLocalBackup;

  @NonNull
  public final LinearLayout btnEmailBackup;

  @NonNull
  public final LinearLayout btnLocalRestore;

  @NonNull
  public final LinearLayout btnLogin;

  /**
   * btnServerSync is a TextView while the other btn fields are LinearLayouts, so changing the type
   * on either the layout side or here without the other makes bind throw ClassCastException at its
   * lookup.
   */
  @NonNull
  public final TextView btnServerSync;

  /**
   * Typed as plain View, so any view class under click_guard binds without a cast failure; it is
   * the only field not narrowed to a widget type.
   */
  @NonNull
  public final View clickGuard;

  @NonNull
  public final ImageView imgSync;

  @NonNull
  public final ImageView imgDriveSync;

  @NonNull
  public final ImageView imgDriveBackup;

  @NonNull
  public final ImageView imgDriveRestore;

  @NonNull
  public final ImageView imgLocalBackup;

  @NonNull
  public final ImageView imgEmailBackup;

  @NonNull
  public final ImageView imgLocalRestore;

  @NonNull
  public final LinearLayout layoutSync;

  /**
   * Despite its prefix, layoutSyncTitle is a TextView rather than a container, and its lookup in
   * bind assigns to a TextView.
   */
  @NonNull
  public final TextView layoutSyncTitle;

  @NonNull
  public final LinearLayout layoutVipPrompt;

  @NonNull
  public final LinearLayout layoutVipTip;

  @NonNull
  public final TextView txvBackupPath;

  @NonNull
  public final TextView txvBackupTime;

  @NonNull
  public final TextView txvDriveAccount;

  @NonNull
  public final TextView txvLoginStatus;

  @NonNull
  public final TextView txvUserName;

  /**
   * Takes 26 positional view parameters with long runs of the same type: btnSync through btnLogin
   * are eight LinearLayouts and imgSync through imgLocalRestore are seven ImageViews. Swapping two
   * neighbours therefore compiles and silently binds the wrong views. The order here must match
   * the constructor call at the end of bind.
   */
  private BackupSyncBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnSync,
      @NonNull LinearLayout btnDriveSync, @NonNull LinearLayout btnDriveBackup,
      @NonNull LinearLayout btnDriveRestore, @NonNull LinearLayout btnLocalBackup,
      @NonNull LinearLayout btnEmailBackup, @NonNull LinearLayout btnLocalRestore,
      @NonNull LinearLayout btnLogin, @NonNull TextView btnServerSync, @NonNull View clickGuard,
      @NonNull ImageView imgSync, @NonNull ImageView imgDriveSync,
      @NonNull ImageView imgDriveBackup, @NonNull ImageView imgDriveRestore,
      @NonNull ImageView imgLocalBackup, @NonNull ImageView imgEmailBackup,
      @NonNull ImageView imgLocalRestore, @NonNull LinearLayout layoutSync,
      @NonNull TextView layoutSyncTitle, @NonNull LinearLayout layoutVipPrompt,
      @NonNull LinearLayout layoutVipTip, @NonNull TextView txvBackupPath,
      @NonNull TextView txvBackupTime, @NonNull TextView txvDriveAccount,
      @NonNull TextView txvLoginStatus, @NonNull TextView txvUserName) {
    // Each field is assigned once here and is final, so a binding never switches to views from a
    // second inflation; binding those means calling bind again.
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.btnDriveSync = btnDriveSync;
    this.btnDriveBackup = btnDriveBackup;
    this.btnDriveRestore = btnDriveRestore;
    this.btnLocalBackup = btnLocalBackup;
    this.btnEmailBackup = btnEmailBackup;
    this.btnLocalRestore = btnLocalRestore;
    this.btnLogin = btnLogin;
    this.btnServerSync = btnServerSync;
    this.clickGuard = clickGuard;
    this.imgSync = imgSync;
    this.imgDriveSync = imgDriveSync;
    this.imgDriveBackup = imgDriveBackup;
    this.imgDriveRestore = imgDriveRestore;
    this.imgLocalBackup = imgLocalBackup;
    this.imgEmailBackup = imgEmailBackup;
    this.imgLocalRestore = imgLocalRestore;
    this.layoutSync = layoutSync;
    this.layoutSyncTitle = layoutSyncTitle;
    this.layoutVipPrompt = layoutVipPrompt;
    this.layoutVipTip = layoutVipTip;
    this.txvBackupPath = txvBackupPath;
    this.txvBackupTime = txvBackupTime;
    this.txvDriveAccount = txvDriveAccount;
    this.txvLoginStatus = txvLoginStatus;
    this.txvUserName = txvUserName;
  }

  /**
   * Returns the exact LinearLayout handed to bind, so after inflate this is the layout's own root
   * and never the parent it may have been attached to.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root's XML layout_width and layout_height unapplied, and
    // the container it is later added to supplies the LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_backup_sync, parent, false);
    if (attachToParent) {
      // The root is appended as the parent's last child, already carrying the LayoutParams that
      // inflate generated from this parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupSyncBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup break straight past the constructor call to the
    // throw, with id still holding the id that failed.
    missingId: {
      id = R.id.btn_sync;
      // findViewById searches this root and all its descendants and returns the first match. Its
      // generic result is cast on assignment, so a view of the wrong class under this id throws
      // ClassCastException instead of reaching the missing-id path.
      LinearLayout btnSync = rootView.findViewById(id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.btn_drive_sync;
      LinearLayout btnDriveSync = rootView.findViewById(id);
      if (btnDriveSync == null) {
        break missingId;
      }

      id = R.id.btn_drive_backup;
      LinearLayout btnDriveBackup = rootView.findViewById(id);
      if (btnDriveBackup == null) {
        break missingId;
      }

      id = R.id.btn_drive_restore;
      LinearLayout btnDriveRestore = rootView.findViewById(id);
      if (btnDriveRestore == null) {
        break missingId;
      }

      id = R.id.btn_local_backup;
      LinearLayout btnLocalBackup = rootView.findViewById(id);
      if (btnLocalBackup == null) {
        break missingId;
      }

      id = R.id.btn_email_backup;
      LinearLayout btnEmailBackup = rootView.findViewById(id);
      if (btnEmailBackup == null) {
        break missingId;
      }

      id = R.id.btn_local_restore;
      LinearLayout btnLocalRestore = rootView.findViewById(id);
      if (btnLocalRestore == null) {
        break missingId;
      }

      id = R.id.btn_login;
      LinearLayout btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_server_sync;
      TextView btnServerSync = rootView.findViewById(id);
      if (btnServerSync == null) {
        break missingId;
      }

      id = R.id.click_guard;
      View clickGuard = rootView.findViewById(id);
      if (clickGuard == null) {
        break missingId;
      }

      id = R.id.img_sync;
      ImageView imgSync = rootView.findViewById(id);
      if (imgSync == null) {
        break missingId;
      }

      id = R.id.img_drive_sync;
      ImageView imgDriveSync = rootView.findViewById(id);
      if (imgDriveSync == null) {
        break missingId;
      }

      // Worked case: if img_drive_backup were absent, the twelve lookups before it succeed and
      // this one yields null. id stays R.id.img_drive_backup, and the exception message ends with
      // that id's name in package:id/entry form.
      id = R.id.img_drive_backup;
      ImageView imgDriveBackup = rootView.findViewById(id);
      if (imgDriveBackup == null) {
        break missingId;
      }

      id = R.id.img_drive_restore;
      ImageView imgDriveRestore = rootView.findViewById(id);
      if (imgDriveRestore == null) {
        break missingId;
      }

      id = R.id.img_local_backup;
      ImageView imgLocalBackup = rootView.findViewById(id);
      if (imgLocalBackup == null) {
        break missingId;
      }

      id = R.id.img_email_backup;
      ImageView imgEmailBackup = rootView.findViewById(id);
      if (imgEmailBackup == null) {
        break missingId;
      }

      id = R.id.img_local_restore;
      ImageView imgLocalRestore = rootView.findViewById(id);
      if (imgLocalRestore == null) {
        break missingId;
      }

      id = R.id.layout_sync;
      LinearLayout layoutSync = rootView.findViewById(id);
      if (layoutSync == null) {
        break missingId;
      }

      id = R.id.layout_sync_title;
      TextView layoutSyncTitle = rootView.findViewById(id);
      if (layoutSyncTitle == null) {
        break missingId;
      }

      id = R.id.layout_vip_prompt;
      LinearLayout layoutVipPrompt = rootView.findViewById(id);
      if (layoutVipPrompt == null) {
        break missingId;
      }

      id = R.id.layout_vip_tip;
      LinearLayout layoutVipTip = rootView.findViewById(id);
      if (layoutVipTip == null) {
        break missingId;
      }

      id = R.id.txv_backup_path;
      TextView txvBackupPath = rootView.findViewById(id);
      if (txvBackupPath == null) {
        break missingId;
      }

      id = R.id.txv_backup_time;
      TextView txvBackupTime = rootView.findViewById(id);
      if (txvBackupTime == null) {
        break missingId;
      }

      id = R.id.txv_drive_account;
      TextView txvDriveAccount = rootView.findViewById(id);
      if (txvDriveAccount == null) {
        break missingId;
      }

      id = R.id.txv_login_status;
      TextView txvLoginStatus = rootView.findViewById(id);
      if (txvLoginStatus == null) {
        break missingId;
      }

      // This is the last of the 26 lookups. A new view needed here requires a new step in this
      // chain, a new field, a constructor parameter, and an argument in the matching position.
      id = R.id.txv_user_name;
      TextView txvUserName = rootView.findViewById(id);
      if (txvUserName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new BackupSyncBinding((LinearLayout) rootView, btnSync, btnDriveSync, btnDriveBackup,
          btnDriveRestore, btnLocalBackup, btnEmailBackup, btnLocalRestore, btnLogin, btnServerSync,
          clickGuard, imgSync, imgDriveSync, imgDriveBackup, imgDriveRestore, imgLocalBackup,
          imgEmailBackup, imgLocalRestore, layoutSync, layoutSyncTitle, layoutVipPrompt,
          layoutVipTip, txvBackupPath, txvBackupTime, txvDriveAccount, txvLoginStatus, txvUserName);
    }
    // Only the first missing id, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
