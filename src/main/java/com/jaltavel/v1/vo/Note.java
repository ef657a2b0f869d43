package com.jaltavel.v1.vo;

import com.bytsh.bytshlib.xutils.db.annotation.Column;
import com.bytsh.bytshlib.xutils.db.annotation.Table;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * A note, a row of table "note". noteContent is a JSON array of blocks {type, content, style};
 * tagIds is ",3,7,"; status 0 is normal and 1 is in the trash.
 */
@Table(name = "note")
public class Note extends NoteBase {
    private static final long serialVersionUID = 1L;

    @Column(isId = true)
    public long noteId;
    @Column
    public String noteName;
    @Column
    public long folderId;
    @Column
    public int status;
    @Column
    public int isFavor;
    @Column
    public long remindTime;
    @Column
    public int repeatMode;
    @Column
    public int pin;
    @Column
    public int orderNum;
    @Column
    public long noteDate;
    @Column
    public long noteModifyDate;
    @Column
    public String tagIds;
    @Column
    public String background;
    @Column
    public int locked;
    @Column
    public int mood;
    @Column
    public String guid;
    @Column
    public String htmlContent;
    @Column
    public String style;
    @Column
    public String fontName;
    @Column
    public String fontPath;
    @Column
    public int fontSize;
    @Column
    public int isDefault;
    /** Checklist rows (JSON array of UpcomingItem) shown on the note's card. */
    @Column
    public String noteUpcoming;

    /** Selected in a list (not stored). */
    public boolean isSelected;

    /** The plain text of the note: every text block and checklist row, one per line. */
    public String getNoteText() {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray blocks = new JSONArray(noteContent);
            for (int i = 0; i < blocks.length(); i++) {
                JSONObject block = blocks.optJSONObject(i);
                if (block == null) continue;
                String type = block.optString("type");
                if ("type_edittext".equals(type)) {
                    appendLine(text, block.optString("content"));
                } else if ("type_upcoming".equals(type)) {
                    JSONArray items = block.optJSONArray("content");
                    if (items == null) items = new JSONArray(block.optString("content", "[]"));
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject item = items.optJSONObject(j);
                        if (item != null) appendLine(text, item.optString("content"));
                    }
                }
            }
        } catch (Exception e) {
            // content that is not a block array is plain text
            return noteContent == null ? "" : noteContent;
        }
        return text.toString();
    }

    private static void appendLine(StringBuilder text, String line) {
        if (line == null || line.isEmpty()) return;
        if (text.length() > 0) text.append('\n');
        text.append(line);
    }

    /** A copy with every field, as a new note: no id and no guid, so saving it inserts a row. */
    public Note copy() {
        Note note = new Note();
        com.bytsh.bytshlib.utility.Utility.copyEntity(this, note);
        note.noteId = 0;
        note.guid = com.bytsh.bytshlib.utility.Utility.getGUID();
        note.isSelected = false;
        return note;
    }

    /** Moves the reminder to that day (month 1-12), keeping its time of day. */
    public void setRemindDate(int year, int month, int day) {
        Calendar calendar = remindCalendar();
        calendar.set(year, month - 1, day);
        remindTime = calendar.getTimeInMillis();
    }

    public int getRemindTimeHour() {
        return remindCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public int getRemindTimeMinute() {
        return remindCalendar().get(Calendar.MINUTE);
    }

    private Calendar remindCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (remindTime > 0) calendar.setTimeInMillis(remindTime);
        return calendar;
    }
}
