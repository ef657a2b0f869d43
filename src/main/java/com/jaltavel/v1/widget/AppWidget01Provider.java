/*
 * Supplies the layout app_widget_item_01 to the shared widget rendering in AppWidgetBase.
 */
package com.jaltavel.v1.widget;

import ultranotes.notebook.notepad.notes.R;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidget01Provider extends AppWidgetBase {

    @Override
    public int getLayoutId() {
        return R.layout.app_widget_item_01;
    }

}
