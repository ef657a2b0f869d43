package com.chinalwb.are;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.chinalwb.are.spans.ListBulletSpan;
import com.chinalwb.are.spans.ListNumberSpan;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the rich-text editor's AREditText (fork of chinalwb ARE): not served by the registry;
 * only the members this app calls. An EditText whose styles are Android spans. It keeps an undo/redo
 * history of its edits, continues a list on Enter, reports selection changes, and writes its spans
 * out as a JSON array (getStyle) or HTML (getHtml) and reads the JSON back (r).
 */
public class AREditText extends EditText {

    /** The first character of every list item. */
    public static final char MARKER = '\u200B';

    /** Text colour the editors take when they load content (r). */
    public static int t0 = Color.BLACK;

    /** Edits are recorded for undo and lists continue on Enter only while this is on. */
    private static boolean monitoring = true;

    /** The checklist view this editor is a row of, or null. */
    public View o0;

    /** Receives the selection whenever it changes. */
    public interface b_2 {
        void a(int selectionStart, int selectionEnd);
    }

    private b_2 selectionListener;
    private ARE_ToolbarDefault toolbar;
    private final ArrayList<Edit> undoList = new ArrayList<>();
    private final ArrayList<Edit> redoList = new ArrayList<>();
    /** True while this class changes the text itself (undo, redo, loading). */
    private boolean applying;

    /** One edit: at start, before became after. */
    private static class Edit {
        int start;
        CharSequence before;
        CharSequence after;
    }

    public AREditText(Context context) {
        this(context, null);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            private Edit edit;
            private int newline = -1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                edit = new Edit();
                edit.start = start;
                // the copy keeps the style spans (not the selection or watchers)
                edit.before = new SpannableStringBuilder(s, start, start + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (applying || !monitoring) {
                    return;
                }
                edit.after = new SpannableStringBuilder(s, start, start + count);
                undoList.add(edit);
                redoList.clear();
                newline = before == 0 && count == 1 && s.charAt(start) == '\n' ? start : -1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (newline >= 0) {
                    int at = newline;
                    newline = -1;
                    continueList(s, at);
                }
            }
        });
    }

    /** Starts recording edits (startMonitor). */
    public static void u() {
        monitoring = true;
    }

    /** Stops recording edits while the app changes the text itself (stopMonitor). */
    public static void v() {
        monitoring = false;
    }

    public ARE_ToolbarDefault getToolbar() {
        return toolbar;
    }

    public void setToolbar(ARE_ToolbarDefault toolbar) {
        this.toolbar = toolbar;
        toolbar.setEditText(this);
    }

    public void setOnSelectionChangedListener(b_2 listener) {
        this.selectionListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionListener != null) {
            selectionListener.a(selStart, selEnd);
        }
    }

    /** Whether there is an edit to undo. */
    public boolean j() {
        return !undoList.isEmpty();
    }

    /** Whether there is an edit to redo. */
    public boolean i() {
        return !redoList.isEmpty();
    }

    /** Undoes the last edit. */
    public void w() {
        if (undoList.isEmpty()) {
            return;
        }
        Edit edit = undoList.remove(undoList.size() - 1);
        replace(edit.start, edit.after, edit.before);
        redoList.add(edit);
    }

    /** Redoes the last undone edit. */
    public void q() {
        if (redoList.isEmpty()) {
            return;
        }
        Edit edit = redoList.remove(redoList.size() - 1);
        replace(edit.start, edit.before, edit.after);
        undoList.add(edit);
    }

    private void replace(int start, CharSequence current, CharSequence replacement) {
        applying = true;
        getText().replace(start, start + current.length(), replacement);
        setSelection(start + replacement.length());
        ListNumberSpan.renumber(getText());
        applying = false;
    }

    /**
     * Enter typed in a list item: an empty item ends the list; otherwise the item ends at the new
     * line and a new item of the same kind starts after it.
     */
    private void continueList(Editable text, int newline) {
        for (Object span : text.getSpans(newline, newline + 1, Object.class)) {
            if (!(span instanceof ListBulletSpan || span instanceof ListNumberSpan)) {
                continue;
            }
            int start = text.getSpanStart(span), end = text.getSpanEnd(span);
            if (start > newline || end <= newline) {
                continue;
            }
            if (newline == start + 1 && text.charAt(start) == MARKER) {
                text.removeSpan(span);
                text.delete(start, newline + 1);
            } else {
                int flags = text.getSpanFlags(span);
                text.setSpan(span, start, newline, flags);
                text.insert(newline + 1, String.valueOf(MARKER));
                Object next = span instanceof ListBulletSpan ? new ListBulletSpan() : new ListNumberSpan(1);
                text.setSpan(next, newline + 1, end + 1, flags);
            }
            ListNumberSpan.renumber(text);
            return;
        }
    }

    /** The spans as a JSON array of {type, start, end, flags, value}. */
    public String getStyle() {
        Editable text = getText();
        JSONArray array = new JSONArray();
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            String type;
            Object value = null;
            if (span instanceof StyleSpan) {
                type = "style";
                value = ((StyleSpan) span).getStyle();
            } else if (span instanceof UnderlineSpan) {
                type = "underline";
            } else if (span instanceof StrikethroughSpan) {
                type = "strike";
            } else if (span instanceof ForegroundColorSpan) {
                type = "color";
                value = ((ForegroundColorSpan) span).getForegroundColor();
            } else if (span instanceof BackgroundColorSpan) {
                type = "background";
                value = ((BackgroundColorSpan) span).getBackgroundColor();
            } else if (span instanceof AbsoluteSizeSpan) {
                type = "size";
                value = ((AbsoluteSizeSpan) span).getSize();
            } else if (span instanceof AlignmentSpan) {
                type = "align";
                value = ((AlignmentSpan) span).getAlignment().name();
            } else if (span instanceof ListBulletSpan) {
                type = "bullet";
            } else if (span instanceof ListNumberSpan) {
                type = "number";
            } else if (span instanceof ImageSpan && ((ImageSpan) span).getSource() != null) {
                type = "emoji";
                value = ((ImageSpan) span).getSource();
            } else {
                continue;
            }
            try {
                JSONObject item = new JSONObject();
                item.put("type", type);
                item.put("start", text.getSpanStart(span));
                item.put("end", text.getSpanEnd(span));
                item.put("flags", text.getSpanFlags(span));
                item.put("value", value);
                array.put(item);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return array.toString();
    }

    /** The text with its styles as HTML. */
    public String getHtml() {
        return Html.toHtml(getText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
    }

    /**
     * Loads content and its spans (the JSON of getStyle) in the text colour t0, without undo history.
     * In dark mode black text colours show white. A span that can't be set is added to errors (when
     * given) and skipped. mode and preview are not used here.
     */
    public void r(String content, String style, int mode, boolean preview, boolean dark, List<Exception> errors) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        JSONArray array = new JSONArray();
        try {
            array = new JSONArray(style);
        } catch (Exception e) {
            if (errors != null && style != null && !style.isEmpty()) {
                errors.add(e);
            }
        }
        for (int index = 0; index < array.length(); index++) {
            JSONObject item = array.optJSONObject(index);
            try {
                Object span;
                switch (item.getString("type")) {
                    case "style": span = new StyleSpan(item.getInt("value")); break;
                    case "underline": span = new UnderlineSpan(); break;
                    case "strike": span = new StrikethroughSpan(); break;
                    case "color":
                        int color = item.getInt("value");
                        span = new ForegroundColorSpan(dark && color == Color.BLACK ? Color.WHITE : color);
                        break;
                    case "background": span = new BackgroundColorSpan(item.getInt("value")); break;
                    case "size": span = new AbsoluteSizeSpan(item.getInt("value"), true); break;
                    case "align": span = new AlignmentSpan.Standard(Layout.Alignment.valueOf(item.getString("value"))); break;
                    case "bullet": span = new ListBulletSpan(); break;
                    case "number": span = new ListNumberSpan(1); break;
                    case "emoji":
                        span = com.chinalwb.are.i.c0.f.b_2.emojiSpan(getContext(), item.getString("value"), getLineHeight());
                        break;
                    default: continue;
                }
                builder.setSpan(span, item.getInt("start"), item.getInt("end"), item.optInt("flags", Spanned.SPAN_EXCLUSIVE_INCLUSIVE));
            } catch (Exception e) {
                if (errors != null) {
                    errors.add(e);
                }
            }
        }
        ListNumberSpan.renumber(builder);
        applying = true;
        setTextColor(t0);
        setText(builder);
        applying = false;
        undoList.clear();
        redoList.clear();
    }

    /** Read-only view: web addresses in the text become links that open on a tap. */
    public void k() {
        Linkify.addLinks(getText(), Linkify.WEB_URLS);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
