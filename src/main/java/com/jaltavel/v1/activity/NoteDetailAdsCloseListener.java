/*
 * Reacts only to the "closeAds" callback value: it marks ads as disabled on the note detail
 * activity and hides the format bar, and any other value is ignored.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;

class NoteDetailAdsCloseListener implements IOnClickCallback {
    final NoteDetailActivity activity;

    NoteDetailAdsCloseListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object object) {
        if ("closeAds".equals(object)) {
            this.activity.adsDisabled = true;
            this.activity.hideFormatBar();
        }
    }
}
