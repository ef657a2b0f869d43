/*
 * Handles the popup menu for an image attachment in a note, choosing by position. Position 0
 * repeats the click on the option icon. Position 1 removes the image block after the user
 * confirms. Position 2 copies the file into the public Documents folder. Position 3 shares it
 * through the system share sheet. The image view's tag holds the block to remove, and
 * attachmentFile is the path used for both export and sharing.
 */
package com.jaltavel.v1.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.bytsh.bytshlib.callback.IOnRequestPermissionCallback;
import com.bytsh.bytshlib.share2.Share2;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.utility.FileExporter;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.File;

import ultranotes.notebook.notepad.notes.R;

    class ImageOptionListener implements OnSelectListener {
        final NoteDetailActivity activity;
        final ImageView optionIconView;
        final View imgToSet;
        final String attachmentFile;

        ImageOptionListener(NoteDetailActivity activity,
                            ImageView iconView,
                            View imageAdView,
                            String filePath) {
            this.activity = activity;
            this.optionIconView = iconView;
            this.imgToSet = imageAdView;
            this.attachmentFile = filePath;
        }

        @Override
        public void onSelect(int position, String text) {
            // Positions other than 0 to 3 do nothing.
            if (position == 0) {
                optionIconView.callOnClick();
            } else if (position == 1) {
                new AlertDialog.Builder(activity.context)
                        .setMessage(
                                R.string.confirm_delete
                        )
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(
                                R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The block to remove is the view stored in imgToSet's
                                        // tag, not imgToSet itself. Its index is read while it is
                                        // still a child of llContainer, because after removeView
                                        // indexOfChild would return -1. removeEmptyNextEditText is
                                        // passed that index before the block is removed.
                                        View imgToSetPop = (View) imgToSet.getTag();
                                        int currentEdit =
                                                activity.binding.llContainer.indexOfChild(
                                                        imgToSetPop
                                                );
                                        activity.removeEmptyNextEditText(currentEdit);
                                        activity.binding.llContainer.removeView(imgToSetPop);
                                    }
                                }
                        )
                        .show();
            } else if (position == 2) {
                // The export runs only inside onPermissionSuccess, so nothing is copied until
                // storage permission is granted.
                activity.requestStoragePermission(new IOnRequestPermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        // The new name is activity.currentTimestamp() followed by the extension
                        // that Utility.getFileExtends takes from the attachment path, so the copy
                        // keeps the source's file type.
                        String newFileName =
                                activity.currentTimestamp() +
                                        Utility.getFileExtends(
                                                attachmentFile, true
                                        );

                        FileExporter.exportFileWithName(
                                activity.context, attachmentFile,
                                Environment.DIRECTORY_DOCUMENTS, newFileName
                        );
                        // The path in the toast is built here from the public Documents directory
                        // and the new name. It is not returned by FileExporter, so it shows where
                        // the copy is expected to be.
                        String destinationPath = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOCUMENTS
                        ).getAbsolutePath() + File.separator + newFileName;
                        Utility.toastMakeSuccess(
                                activity.context,
                                activity.getString(R.string.save_success)  + " " + destinationPath
                        );
                    }
                });
            } else if (position == 3) {
                new Share2.Builder(activity).setContentType("*/*")
                        .setTitle(activity.getString(com.bytsh.bytshlib.R.string.app_name))
                        .setShareFile(new File(attachmentFile)).build().shareBySystem();
            }
        }
    }
