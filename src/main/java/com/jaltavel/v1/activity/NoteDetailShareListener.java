/*
 * Shares the open note as text, an image or a PDF, chosen by the "text", "image" or "pdf" key
 * passed in. Text sharing starts with the title line, then walks llContainer's children in order
 * and reads each by tag. Rich text editors add their text with list markers written out,
 * checklists add one line per item, and tables add rows with cells separated by five spaces. The
 * image option captures the note as an image and shares it, while the PDF option builds a PDF from
 * that single captured image, named with the current timestamp, and shares it under a progress
 * dialog.
 */
package com.jaltavel.v1.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.ListBulletSpan;
import com.chinalwb.are.spans.ListNumberSpan;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.PdfUtils;
import com.jaltavel.v1.view.table.Table;
import com.jaltavel.v1.vo.ImageItem;
import com.jaltavel.v1.vo.PdfFile;
import com.jaltavel.v1.vo.TableModel;
import com.jaltavel.v1.vo.UpcomingItem;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

class NoteDetailShareListener implements IOnClickCallback<String> {
    final NoteDetailActivity activity;

    NoteDetailShareListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String string) {
        if ("text".equals(string)) {
            Analytics.logEvent("NOTE_SHARE_CLICK_TEXT");
            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.binding.etTitle.getText().toString() + "\n");
            for (int i = 0; i < this.activity.binding.llContainer.getChildCount(); ++i) {
                View child = this.activity.binding.llContainer.getChildAt(i);
                if ("type_edittext".equals(child.getTag())) {
                    AREditText editText = (AREditText)child.findViewById(R.id.arEditText);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(editText.getText().toString());
                    // All spans of any type are fetched, but only bullet and number list spans
                    // change the copied text.
                    Object[] spans = editText.getText().getSpans(0, editText.getText().length(), Object.class);
                    // characters added so far by replacing list markers
                    int offset = 0;
                    // Each list marker replaces one character at its span start in the copy, and
                    // offset shifts later positions by the characters gained so far; a bullet at 0
                    // adds one, so a number span starting at 5 in the source is edited at 6.
                    for (Object span : spans) {
                        int spanStart = editText.getText().getSpanStart(span);
                        editText.getText().getSpanEnd(span);
                        if (span instanceof ListBulletSpan) {
                            ListBulletSpan bulletSpan = (ListBulletSpan)span;
                            int start = spanStart + offset;
                            // A bullet swaps one character for a dot and a space, a net gain of
                            // one.
                            stringBuilder.replace(start, start + 1, "\u2027 ");
                            ++offset;
                        } else if (span instanceof ListNumberSpan) {
                            int number = ((ListNumberSpan)span).getNumber();
                            int start = spanStart + offset;
                            // A number span swaps one character for the number and a period, a net
                            // gain of the number's digit count: 12 gives "12." and adds 2 to
                            // offset.
                            stringBuilder.replace(start, start + 1, number + ".");
                            offset += String.valueOf(number).length();
                        }
                    }
                    builder.append(stringBuilder);
                    builder.append("\n");
                    continue;
                }
                if ("type_upcoming".equals(child.getTag())) {
                    // The checklist's RecyclerView is found by its "recycleView" tag and its
                    // adapter cast to the activity's ChecklistAdapter; only each item's content is
                    // written.
                    RecyclerView recyclerView = (RecyclerView)child.findViewWithTag("recycleView");
                    NoteDetailActivity.ChecklistAdapter adapter = (NoteDetailActivity.ChecklistAdapter)recyclerView.getAdapter();
                    for (UpcomingItem upcomingItem : adapter.getItems()) {
                        builder.append(upcomingItem.content);
                        builder.append("\n");
                    }
                    continue;
                }
                // Children with any other tag add nothing.
                if (!"type_table".equals(child.getTag())) continue;
                Table table = (Table)child.findViewById(R.id.table);
                for (TableModel tableModel : table.getTableModels()) {
                    for (TableModel.Cell cell : tableModel.arrayCells) {
                        builder.append(cell.content);
                        builder.append("     ");
                    }
                    builder.append("\n");
                }
            }
            this.activity.shareText(builder.toString());
        } else if ("image".equals(string)) {
            Analytics.logEvent("NOTE_SHARE_CLICK_IMAGE");
            this.activity.captureNoteImage(new IOnClickCallback<String>(){

                @Override
                public void onClick(String string) {
                    NoteDetailShareListener.this.activity.shareImage(string);
                }
            });
        } else if ("pdf".equals(string)) {
            Analytics.logEvent("NOTE_SHARE_CLICK_PDF");
            // The progress dialog opens before capture and closes only in the PDF callback, so it
            // stays up through both capture and PDF creation.
            this.activity.progressDlg.showDialog();
            this.activity.captureNoteImage(new IOnClickCallback<String>(){

                @Override
                public void onClick(String imagePath) {
                    ArrayList<ImageItem> arrayList = new ArrayList<ImageItem>();
                    ImageItem imageItem = new ImageItem();
                    imageItem.imagePath = imagePath;
                    arrayList.add(imageItem);
                    PdfFile pdfFile = new PdfFile();
                    // The PDF file name is the activity's timestamp as a string.
                    pdfFile.fileName = "" + NoteDetailShareListener.this.activity.currentTimestamp();
                    PdfUtils.create(NoteDetailShareListener.this.activity.context, pdfFile, arrayList, false).createPdf("", true, true, new PdfUtils.PdfCallback(){

                        @Override
                        public void onComplete(String string) {
                            NoteDetailShareListener.this.activity.progressDlg.closeProgressDlg();
                            // The finished PDF path goes to shareImage, the same method the image
                            // option uses.
                            NoteDetailShareListener.this.activity.shareImage(string);
                        }
                    });
                }
            });
        }
    }

}
