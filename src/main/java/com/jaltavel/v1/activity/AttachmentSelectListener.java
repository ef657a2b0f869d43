/*
 * Acts on the option picked from an attachment's popup menu by comparing the chosen label with
 * localized strings. View opens the document, remove asks for confirmation first, download
 * requests storage permission first, share passes the file to the system share sheet, and edit
 * hands the path to PDF reordering. The delete and download callbacks read this listener's path,
 * anchor view and activity, so it holds the state both of them need.
 */
package com.jaltavel.v1.activity;

import android.view.View;

import com.bytsh.bytshlib.share2.Share2;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.view.DialogHelper;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.File;

import ultranotes.notebook.notepad.notes.R;

class AttachmentSelectListener implements OnSelectListener {
        final String path;
        final View anchorView;
        final NoteDetailActivity noteActivity;

        AttachmentSelectListener(NoteDetailActivity noteActivity, String path, View anchorView) {
            this.noteActivity = noteActivity;
            this.path = path;
            this.anchorView = anchorView;
        }

        @Override
        public void onSelect(int position, String text) {
            // Matching is by display text, so if two options ever share the same translated label,
            // the earlier branch wins.
            if (text.equals(MyApplication.getAppContext().getString(R.string.view))) {
                noteActivity.openDocument(path);

            } else if (text.equals(MyApplication.getAppContext().getString(R.string.remove))) {
                DialogHelper.createConfirmDialog(noteActivity.context
                        , noteActivity.getResources().getString(R.string.confirm_delete), new DeleteConfirmCallback(this));
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.download))) {
                noteActivity.requestStoragePermission(new DownloadPermissionCallback(this));
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.share))) {
                // The wildcard content type lets the share sheet offer the file whatever its
                // format.
                Share2.Builder builder = new Share2.Builder(noteActivity)
                        .setContentType("*/*")
                        .setTitle(noteActivity.getString(com.bytsh.bytshlib.R.string.app_name))
                        .setShareFile(new File(path));
                builder.build().shareBySystem();
            } else if (text.equals(MyApplication.getAppContext().getString(R.string.edit))) {
                BaseThisActivity.reorderPdf(noteActivity, path);

            }


        }
    }
