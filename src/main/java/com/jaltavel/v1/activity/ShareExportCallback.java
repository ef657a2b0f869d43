/*
 * Receives the outcome of a note export for the settings screen and reacts on the UI thread. A
 * failure shows an error toast, and a success opens the system share sheet for the exported file.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.share2.Share2;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.NoteExporter;

import java.io.File;

import ultranotes.notebook.notepad.notes.R;

class ShareExportCallback implements NoteExporter.ExportCallback {
    final SettingActivity activity;

    ShareExportCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // Both results are posted with runOnUiThread, so the exporter may report from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utility.toastMakeError(activity.context, activity.getResources().getString(R.string.oper_fail));
            }
        });
    }

    @Override
    public void onSuccess(String path) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Share2.Builder(activity)
                        .setTitle(activity.getString(com.bytsh.bytshlib.R.string.app_name))
                        .setContentType("*/*")
                        .setShareFile(new File(path))
                        .build().shareBySystem();
            }
        });
    }
}
