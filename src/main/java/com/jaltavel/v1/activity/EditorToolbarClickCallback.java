/*
 * Routes a toolbar choice, given as a string key, to the matching action on the note editor
 * activity. The table and divider keys add a block directly. The link key opens a dialog whose
 * result becomes a link view. The image, audio and draw keys replay a click on the activity's own
 * toolbar buttons, so their existing handlers run. The document key opens a system file chooser,
 * and the video key asks for storage permission before opening the picker. Keys that match no
 * branch are ignored.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.callback.IOnRequestPermissionCallback;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.LinkModel;

class EditorToolbarClickCallback implements IOnClickCallback {
    final NoteDetailActivity activity;

    EditorToolbarClickCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object data) {
        if ("table".equals(data)) {
            activity.addTableItem(null, true);
        } else if ("divier".equals(data)) {
            activity.addDivider(true);
        } else if ("linkToPage".equals(data)) {
            // links to other pages are not handled here
        } else if ("httpLink".equals(data)) {
            DialogHelper.showLinkDialog(activity.context, null, new IOnClickCallback() {
                @Override
                public void onClick(Object data) {
                    // The dialog hands back its LinkModel as the click data, and the cast fails if
                    // anything else is sent.
                    activity.addLinkView((LinkModel) data, true);
                }
            });
        } else if ("image".equals(data)) {
            activity.binding.toolbar.imgImage.callOnClick();
        } else if ("audio".equals(data)) {
            activity.binding.toolbar.imgVoice.callOnClick();
        } else if ("draw".equals(data)) {
            activity.binding.toolbar.imgDraw.callOnClick();
        } else if ("doc".equals(data)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            String[] mimetypes = new String[]{"application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                    , "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            // The type string is the same list joined with '|'. Each entry gets a trailing bar and
            // the last bar is cut off, so the entries "a" and "b" become "a|b|" and then "a|b".
            StringBuilder typesSb = new StringBuilder();
            for (int typeIndex = 0; typeIndex < mimetypes.length; typeIndex++) {
                typesSb.append(mimetypes[typeIndex]);
                typesSb.append("|");
            }
            intent.setType(typesSb.substring(0, typesSb.toString().length() - 1));
            // The picked document comes back to the activity's onActivityResult with
            // REQUEST_CODE_IMPORT_DOC.
            activity.startActivityForResult(Intent.createChooser(intent, ""), NoteDetailActivity.REQUEST_CODE_IMPORT_DOC);
        } else if ("video".equals(data)) {
            // The picker is launched only from the success callback, with the media kind "video"
            // and an empty string as its second argument.
            activity.requestStoragePermission(new IOnRequestPermissionCallback() {
                @Override
                public void onPermissionSuccess() {
                    ImportActivity.launchImagePicker(activity.context, "", null, "video");
                }
            });
        }
    }
}
