/*
 * Supplies layout app_widget_item_07, which AppWidgetBase renders with gray, dark-theme text.
 */
package com.jaltavel.v1.widget;

import ultranotes.notebook.notepad.notes.R;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidget07Provider extends AppWidgetBase {

    @Override
    public int getLayoutId() {
        return R.layout.app_widget_item_07;
    }

}
