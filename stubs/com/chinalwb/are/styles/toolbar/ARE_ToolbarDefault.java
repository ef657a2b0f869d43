package com.chinalwb.are.styles.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.i.c0.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the rich-text editor's ARE_ToolbarDefault (fork of chinalwb ARE): not served by the
 * registry; only the members this app calls. A row holding the tool items' buttons; the items work
 * on the editor the toolbar is set on.
 */
public class ARE_ToolbarDefault extends LinearLayout {

    private final ArrayList<d_2> toolItems = new ArrayList<>();
    private AREditText editText;

    public ARE_ToolbarDefault(Context context) {
        super(context);
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a tool item and its button (addToolbarItem). */
    public void a(d_2 toolItem) {
        toolItems.add(toolItem);
        toolItem.setEditText(editText);
        addView(toolItem.d(getContext()));
    }

    public List<d_2> getToolItems() {
        return toolItems;
    }

    /** The editor the items work on; AREditText.setToolbar sets it. */
    public void setEditText(AREditText editText) {
        this.editText = editText;
        for (d_2 toolItem : toolItems) {
            toolItem.setEditText(editText);
        }
    }
}
