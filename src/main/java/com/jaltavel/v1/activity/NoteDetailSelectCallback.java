/*
 * Applies a choice from the note style picker: a NoteItem sets the background and font style, and
 * a String replaces the font path before the typeface is reapplied; other values are ignored.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.vo.NoteItem;

class NoteDetailSelectCallback implements IOnClickCallback {
    final NoteDetailActivity activity;

    NoteDetailSelectCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object o) {
        if (o instanceof NoteItem) {
            final NoteItem noteItem = (NoteItem) o;
            activity.applyNote(noteItem);
            activity.backgroundLoaded = true;
            activity.applyFontStyle(noteItem);
            // The item is saved in UserSettings under noteId2 only when it is marked apply-all.
            if (noteItem.isApplyAll) {
                UserSettings.setUserData(activity.noteId2, noteItem);
            }
        } else if (o instanceof String) {
            activity.fontStyle.fontPath = Utility.getSafeString(o);
            activity.applyTypeface();
        }
    }
}
