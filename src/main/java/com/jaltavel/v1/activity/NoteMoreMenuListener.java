/*
 * Dispatches the note screen's "more" menu by comparing the selected label with localized strings
 * and with the pin, favorite and lock labels given at construction. Each branch reads and changes
 * fields of NoteDetailActivity, such as noteId, currentNote, noteId2 and the pin, favorite and
 * lock values. Those changes are copied into NoteDatabase, and several branches broadcast
 * ACTION_NOTE_CHANGED afterward. Some branches only open a dialog, and the dialog's callback does
 * the work later. Share and tag reuse existing buttons through callOnClick.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.widget.WidgetStyleActivity;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

class NoteMoreMenuListener implements OnSelectListener {
      final NoteDetailActivity activity;
      final String pinLabel;
      final String favoriteLabel;
      final String lockLabel;

      NoteMoreMenuListener(NoteDetailActivity activity,
                  String pinLabel,
                  String favoriteLabel,
                  String lockLabel) {
            this.activity = activity;
            this.pinLabel = pinLabel;
            this.favoriteLabel = favoriteLabel;
            this.lockLabel = lockLabel;
      }

      @Override
      public void onSelect(int position, String text) {
            // equals is called on text, so text must not be null. A label that matches no branch
            // does nothing.
            if (text.equals(MyApplication.getAppContext().getString(R.string.add_to_home_screen))) {
                  Analytics.logEvent("NOTE_MORE_CLICK_WIDGET");
                  // A noteId of 0 cannot be attached to a widget, so the user is asked to save
                  // first. Otherwise the note is saved before WidgetStyleActivity opens with the
                  // same id.
                  if (activity.noteId == 0) {
                        Utility.toastMakeError(activity.context, activity.getString(R.string.plase_save_note_first));
                        return;
                  }
                  activity.saveNote();
                  WidgetStyleActivity.start(activity.context, activity.noteId);
            } else if (text.equals(pinLabel)) {
                  // In this branch fontSize holds the pin value: a positive number means pinned.
                  // Unpinning sets it to 0. Pinning stores whatever pinNote returns. This branch
                  // calls the database without checking currentNote.
                  if (activity.fontSize > 0) {
                        activity.fontSize = 0;
                        NoteDatabase.getInstance().unpinNote(activity.noteId);
                  } else {
                        activity.fontSize = NoteDatabase.getInstance().pinNote(activity.noteId);
                  }
            } else if (text.equals(favoriteLabel)) {
                  Analytics.logEvent("NOTE_MORE_CLICK_FAVORITES");
                  // The flag always flips in memory. It is stored only when currentNote exists,
                  // and the toast is chosen from the new value either way.
                  activity.favorite = !activity.favorite;
                  if (activity.currentNote != null) {
                        NoteDatabase.getInstance().setNoteFavor(activity.noteId, activity.favorite ? 1 : 0);
                  }
                  if (activity.favorite) {
                        Utility.toastMakeSuccess(activity.context, activity.getString(R.string.has_favor));
                  } else {
                        Utility.toastMakeSuccess(activity.context, activity.getString(R.string.has_cancel_favor));
                  }
            } else if (text.equals(lockLabel)) {
                  Analytics.logEvent("NOTE_MORE_CLICK_LOCK");
                  // Without the lock preference, LockActivity is opened first, and the note is
                  // marked locked (1) only from its callback.
                  if (!SPUtils.getInstance().getBoolean(AppConstants.LOCK_ENABLED_KEY)) {
                        LockActivity.start(activity.context, new IOnClickCallback() {
                              @Override
                              public void onClick(Object o) {
                                    // The lock is applied only after LockActivity reports back.
                                    // The flag and the stored value are then set straight to
                                    // locked, without the currentNote check used in the toggle
                                    // branch.
                                    activity.locked = true;
                                    NoteDatabase.getInstance().setNoteLocked(activity.noteId, 1L);
                              }
                        });
                  } else {
                        // When the lock preference is already set, the lock toggles the same way
                        // favorite does: it is stored only when currentNote exists, and the toast
                        // follows the new value.
                        activity.locked = !activity.locked;
                        if (activity.currentNote != null) {
                              NoteDatabase.getInstance().setNoteLocked(activity.noteId, activity.locked ? 1L : 0L);
                        }
                        if (activity.locked) {
                              Utility.toastMakeSuccess(activity.context, activity.getString(R.string.has_lock));
                        } else {
                              Utility.toastMakeSuccess(activity.context, activity.getString(R.string.has_cancel_lock));
                        }
                  }
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.delete))) {
                  Analytics.logEvent("NOTE_MORE_CLICK_DELETE");
                  DialogHelper.createConfirmDialog(activity.context, activity.getString(R.string.confirm_delete), new IOnClickCallback() {
                        @Override
                        public void onClick(Object o) {
                              // With no currentNote there is nothing to mark, so the screen just
                              // returns. Otherwise the note's status is set to 1 and a broadcast
                              // is sent before returning. This broadcast carries no note id,
                              // unlike the one in MoodSelectCallback.
                              if (activity.currentNote == null) {
                                    activity.returnToMain();
                              } else {
                                    NoteDatabase.getInstance().setNoteStatus(activity.noteId, 1);
                                    Intent intent = new Intent(AppConstants.ACTION_NOTE_CHANGED);
                                    activity.sendBroadcast(intent);
                                    activity.returnToMain();
                              }
                        }
                  });
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.image_show))) {
                  DialogHelper.showImageSizePopup(activity.context, activity.getWindow().getDecorView(), new IOnClickCallback() {
                        @Override
                        public void onClick(Object o) {
                              // Once the size popup reports a choice, every container child tagged
                              // "type_image" is reloaded from the path in its img_cover tag, at a
                              // width that depends on UserSettings.getDefaultTab(). For example,
                              // on a screen 1080 pixels wide, the half setting gives override(540)
                              // and the full setting gives override(1080). Any other value leaves
                              // the image as it is.
                              for (int i = 0; i < activity.binding.llContainer.getChildCount(); i++) {
                                    View itemView = activity.binding.llContainer.getChildAt(i);
                                    String viewTag = Utility.getSafeString(itemView.getTag());
                                    if ("type_image".equals(viewTag)) {
                                          ImageView imageView = itemView.findViewById(R.id.img_cover);
                                          int defaultTab = UserSettings.getDefaultTab();
                                          if (defaultTab == AppConstants.IMAGE_WIDTH_HALF) {
                                                Glide.with(activity.context).load(Utility.getSafeString(imageView.getTag())).override((int) (activity.context.getResources().getDisplayMetrics().widthPixels * 0.5F)).into(imageView);
                                          } else if (defaultTab == AppConstants.IMAGE_WIDTH_FULL) {
                                                Glide.with(activity.context).load(Utility.getSafeString(imageView.getTag())).override(activity.context.getResources().getDisplayMetrics().widthPixels).into(imageView);
                                          }
                                    }
                              }
                        }
                  });
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.copy_note))) {
                  // An unsaved note is saved first so that currentNote can exist. If it is still
                  // null in doInBackground, null comes back and onMainExecute saves, toasts and
                  // broadcasts nothing.
                  if (activity.currentNote == null) {
                        activity.saveNote();
                  }
                  new ProgressDlg(activity.context).showDialog(new ProgressDlg.EventsInProgressDlg() {
                        @Override
                        public Object doInBackground(String... params) {
                              if (activity.currentNote == null) {
                                    return null;
                              } else {
                                    // The copy is made in doInBackground. The returned object is
                                    // saved as a new entity in onMainExecute, followed by a
                                    // success toast and a broadcast.
                                    return activity.currentNote.copy();
                              }

                        }

                        @Override
                        public void onMainExecute(Object o) {
                              if (o != null) {
                                    NoteDatabase.getInstance().saveEntity(o);
                                    Utility.toastMakeSuccess(activity.context, activity.getString(R.string.the_note_has_copyed));
                                    Intent intent = new Intent(AppConstants.ACTION_NOTE_CHANGED);
                                    activity.sendBroadcast(intent);
                              }

                        }
                  });
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.note_search))) {
                  // The search bar replaces the title bar. Focus is cleared right away and
                  // requested again 100 ms later through a Handler, and then toggleSoftInput is
                  // called to bring up the keyboard.
                  activity.binding.rlTitleContainer.setVisibility(View.GONE);
                  activity.binding.llSearch.setVisibility(View.VISIBLE);
                  activity.binding.etSearch.clearFocus();
                  new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                              activity.binding.etSearch.requestFocus();
                              activity.binding.etSearch.setFocusable(true);
                              activity.getSystemService(InputMethodManager.class).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                  }, 100);
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.history_note))) {
                  new ProgressDlg(activity.context).showDialog(new ProgressDlg.EventsInProgressDlg() {
                        @Override
                        public Object doInBackground(String... strings) {
                              // History is loaded for noteId with 0 as the second argument, and
                              // the result is treated as an ArrayList. An empty list shows an
                              // error toast instead of the history dialog.
                              return NoteDatabase.getInstance().getNoteHistory(activity.noteId, 0);
                        }

                        @Override
                        public void onMainExecute(Object o) {
                              ArrayList list = (ArrayList) o;
                              if (list.size() == 0) {
                                    Utility.toastMakeError(activity.context, activity.getString(R.string.no_history_note));
                              } else {
                                    // The dialog's callback is empty, so choosing an entry in it
                                    // changes nothing here.
                                    DialogHelper.showNoteHistory(activity.context, activity.currentNote, list, new IOnClickCallback() {
                                          @Override
                                          public void onClick(Object o) {
                                          }
                                    });
                              }
                        }
                  });
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.share))) {
                  // Share and tag reuse the click handlers already attached to imgShare and
                  // imgEditTag.
                  activity.binding.imgShare.callOnClick();
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.category))) {
                  DialogHelper.showFolderPicker(activity.context, activity.noteId2, new IOnClickCallback() {
                        @Override
                        public void onClick(Object o) {
                              // The folders are reloaded before the picked id is looked up in
                              // activity.contentItems. An id with no match ends the callback with
                              // nothing changed. A match updates the category label, noteId2 and
                              // AppState.currentFolderId, and moves the note only when currentNote
                              // exists.
                              activity.loadFolders();
                              int folderId = Utility.getSafeInt32(o);
                              Folder folder = null;
                              for (Folder folderTmp : activity.contentItems) {
                                    if (folderTmp.folderId == folderId) {
                                          folder = folderTmp;
                                          break;
                                    }
                              }
                              if (folder == null) {
                                    return;
                              }
                              activity.binding.tvCategory.setText(folder.folderName);
                              activity.noteId2 = folder.folderId;
                              AppState.currentFolderId = activity.noteId2;
                              if (activity.currentNote != null) {
                                    NoteDatabase.getInstance().moveNoteToFolder(activity.noteId, activity.noteId2);
                              }
                              // The folder-change broadcast is sent only when editable is false.
                              if (!activity.editable) {
                                    Intent intent = new Intent(AppConstants.ACTION_NOTE_CHANGED);
                                    activity.sendBroadcast(intent);
                              }
                        }
                  });
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.tag))) {
                  activity.binding.imgEditTag.callOnClick();
            }
      }
}
