/*
 * Runs when the font panel's popup closes. It unregisters the receiver that showPanel registered.
 * When apply-to-all is on and the note has a folder, it also stores the style under that folder's
 * id in user settings and applies it to the folder on a new thread.
 */
package com.jaltavel.v1.view;

import android.widget.PopupWindow;

import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.vo.NoteItem;

class FontPanelDismissListener implements PopupWindow.OnDismissListener {
    final FontStylePanel panel;
    final NoteItem item;

    FontPanelDismissListener(FontStylePanel panel, NoteItem item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void onDismiss() {
        // Must pair with the registerReceiver in showPanel; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        this.panel.context.unregisterReceiver(this.panel.subscribeReceiver);
        if (this.panel.applyAll && this.item.folder != null) {
            UserSettings.setUserData(this.item.folder.folderId, this.panel.currentStyle);
            new Thread(new DismissSaveTask(this)).start();
        }
    }
}
