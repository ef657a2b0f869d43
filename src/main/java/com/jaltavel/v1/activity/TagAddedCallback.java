package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.vo.Tag;

class TagAddedCallback implements IOnClickCallback {
      final NoteDetailActivity activity;

      TagAddedCallback(NoteDetailActivity activity) {
            this.activity = activity;
      }

      @Override
      public void onClick(Object o) {
            Analytics.logEvent("NOTE_TAG_ADDED");
            String tagName = Utility.getSafeString(o);
            // The tag is looked up by name; a deleted one (status 1) counts as not found. A new tag
            // gets a GUID and an order number one past the current maximum, so a maximum of 4
            // gives 5.
            Tag tagFound = NoteDatabase.getInstance().findTagByName(tagName);
            if (tagFound == null || tagFound.status == 1) {
                  tagFound = new Tag();
                  tagFound.guid = Utility.getGUID();
                  tagFound.tagName = tagName;
                  tagFound.orderNum = NoteDatabase.getInstance().getMaxOrderNum("tag") + 1;
                  NoteDatabase.getInstance().saveEntity(tagFound);
            }
            // The tag is linked only to a stored note. Its chip is added only when addTagToNote
            // reports success.
            if (activity.currentNote != null) {
                  boolean success = NoteDatabase.getInstance().addTagToNote(activity.noteId, tagFound.tagId);
                  if (success) {
                        activity.addTagItem(tagFound, true);
                  }
            }

      }
}
