/*
 * After the permission is granted, hides the keyboard and opens the audio recording popup, storing
 * the returned object in the activity's contentScroller. The popup reports back either an
 * AudioItem, which is added to the note, or the string "import_file", which opens a system file
 * chooser limited to five audio types.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.callback.IOnRequestPermissionCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AudioItem;

class NoteDetailPermissionCallback implements IOnRequestPermissionCallback {
    final NoteDetailActivity activity;

    NoteDetailPermissionCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionSuccess() {
        Utility.hiddenInput(activity.context, activity.binding.etTitle);

        activity.contentScroller = DialogHelper.createAudioRecordPopup(activity.context, activity.getWindow().getDecorView(), new IOnClickCallback() {
            @Override
            public void onClick(Object o) {
                if (o instanceof AudioItem) {
                    Analytics.logEvent("INCERTED_NOTE_VOICE");
                    activity.addRecordItem((AudioItem) o, -1, true);
                    // The scroll to the bottom is posted 20 ms later on this thread's looper
                    // instead of running at once, so it happens after the current callback has
                    // returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.binding.contentView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 20);
                } else if (o instanceof String) {
                    // Any other string is ignored.
                    if (Utility.getSafeString(o).equals("import_file")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        String audio_type = "audio/m4a|audio/mpeg|audio/aac|audio/wav|audio/ogg";
                        // The individual MIME types go in EXTRA_MIME_TYPES, and the chooser result
                        // comes back to the activity under REQUEST_CODE_AUDIO_IMPORT_FILE.
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"audio/m4a", "audio/mpeg", "audio/aac", "audio/wav", "audio/ogg"});
                        intent.setType(audio_type);
                        activity.startActivityForResult(Intent.createChooser(intent, ""), NoteDetailActivity.REQUEST_CODE_AUDIO_IMPORT_FILE);

                    }
                }
            }
        });
    }
}
