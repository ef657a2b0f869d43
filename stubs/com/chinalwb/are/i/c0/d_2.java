package com.chinalwb.are.i.c0;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.ListBulletSpan;
import com.chinalwb.are.spans.ListNumberSpan;

import java.util.ArrayList;

/**
 * Stand-in for the rich-text editor's tool item (IARE_ToolItem, obfuscated com.chinalwb.are.i.c0.d_2;
 * fork of chinalwb ARE): not served by the registry; only the members this app calls. A list tool:
 * a click on its view turns the paragraphs of the editor's selection into list items of its kind,
 * or back into plain paragraphs when the first one already is one.
 */
public abstract class d_2 {

    private View view;
    private AREditText editText;

    /** The editor the item works on; the toolbar sets it. */
    public void setEditText(AREditText editText) {
        this.editText = editText;
    }

    /** A new list span of this item's kind. */
    protected abstract LeadingMarginSpan newSpan();

    /** The label of the item's button. */
    protected abstract String label();

    /** The item's button (the same view on every call). */
    public View d(Context context) {
        if (view == null) {
            TextView button = new TextView(context);
            button.setText(label());
            button.setOnClickListener(v -> toggle(editText.getText(), editText.getSelectionStart(), editText.getSelectionEnd()));
            view = button;
        }
        return view;
    }

    private void toggle(Editable text, int selectionStart, int selectionEnd) {
        // start offsets of the paragraphs the selection touches, last first so that inserting or
        // deleting a marker leaves the offsets still to do unchanged
        ArrayList<Integer> starts = new ArrayList<>();
        int start = text.toString().lastIndexOf('\n', selectionStart - 1) + 1;
        while (true) {
            starts.add(0, start);
            int next = text.toString().indexOf('\n', start);
            if (next < 0 || next >= selectionEnd) {
                break;
            }
            start = next + 1;
        }
        LeadingMarginSpan first = spanAt(text, starts.get(starts.size() - 1));
        boolean remove = first != null && first.getClass() == newSpan().getClass();
        for (int paragraphStart : starts) {
            LeadingMarginSpan old = spanAt(text, paragraphStart);
            if (old != null) {
                text.removeSpan(old);
                if (text.length() > paragraphStart && text.charAt(paragraphStart) == AREditText.MARKER) {
                    text.delete(paragraphStart, paragraphStart + 1);
                }
            }
            if (!remove) {
                text.insert(paragraphStart, String.valueOf(AREditText.MARKER));
                // the span ends at the paragraph's newline, so typing at the end of the line stays
                // in the item and the next paragraph starts outside it
                int end = text.toString().indexOf('\n', paragraphStart);
                end = end < 0 ? text.length() : end;
                text.setSpan(newSpan(), paragraphStart, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        ListNumberSpan.renumber(text);
        editText.invalidate();
    }

    /** The list span of the paragraph starting at paragraphStart, or null. */
    private static LeadingMarginSpan spanAt(Editable text, int paragraphStart) {
        for (LeadingMarginSpan span : text.getSpans(paragraphStart, paragraphStart, LeadingMarginSpan.class)) {
            if ((span instanceof ListBulletSpan || span instanceof ListNumberSpan) && text.getSpanStart(span) == paragraphStart) {
                return span;
            }
        }
        return null;
    }
}
