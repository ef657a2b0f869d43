package com.jaltavel.v1.activity;

import android.os.Environment;

import com.bytsh.bytshlib.callback.IOnRequestPermissionCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.utility.FileExporter;

import java.io.File;

import ultranotes.notebook.notepad.notes.R;

class DownloadPermissionCallback implements IOnRequestPermissionCallback {

    final AttachmentSelectListener selector;

    DownloadPermissionCallback(AttachmentSelectListener selector) {
        this.selector = selector;
    }

    @Override
    public void onPermissionSuccess() {
        // Exports the attachment to the public Documents folder under a timestamp name with the
        // attachment's own extension. The toast path is built separately from the export call.
        String fileName = selector.noteActivity.currentTimestamp() + Utility.getFileExtends(selector.path, true);
        FileExporter.exportFileWithName(selector.noteActivity.context, selector.path
                , Environment.DIRECTORY_DOCUMENTS, fileName);
        String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + fileName;
        Utility.toastMakeSuccess(selector.noteActivity.context, selector.noteActivity.getString(R.string.save_success) + " " + fullPath);
    }
}
