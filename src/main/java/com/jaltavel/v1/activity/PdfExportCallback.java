package com.jaltavel.v1.activity;

import android.content.Intent;

import com.bytsh.bytshlib.callback.IOnClickCallback;

/**
 * Opens the system document picker for the type chosen in the document-type popup: one MIME type,
 * or several joined by "|". The picked document comes back to the editor's onActivityResult with
 * request code 4, as from the insert menu's document entry.
 */
class PdfExportCallback implements IOnClickCallback<String> {
    final NoteDetailActivity activity;

    PdfExportCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = mimeTypes.split("\\|");
        intent.setType(types.length == 1 ? types[0] : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        activity.startActivityForResult(Intent.createChooser(intent, ""), NoteDetailActivity.REQUEST_CODE_IMPORT_DOC);
    }
}
