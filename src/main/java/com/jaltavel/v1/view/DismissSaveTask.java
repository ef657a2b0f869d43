/*
 * Applies the font panel's current style to the dismissed note's folder through NoteDatabase;
 * FontPanelDismissListener runs it on a new thread.
 */
package com.jaltavel.v1.view;

import com.jaltavel.v1.service.NoteDatabase;

class DismissSaveTask implements Runnable {
    final FontPanelDismissListener listener;
    DismissSaveTask(FontPanelDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        NoteDatabase.getInstance().applyTextStyleToFolder(this.listener.item.folder, this.listener.panel.currentStyle);
    }
}
