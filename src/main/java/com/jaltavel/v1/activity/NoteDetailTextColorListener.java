/*
 * Colors the text of the editor's current selection with the picked color, the same way the
 * background listener highlights it but with a ForegroundColorSpan.
 */
package com.jaltavel.v1.activity;

import android.text.style.ForegroundColorSpan;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.chinalwb.are.AREditText;
import com.jaltavel.v1.vo.ColorItem;

class NoteDetailTextColorListener implements IOnClickCallback<ColorItem> {
    final AREditText editText;

    NoteDetailTextColorListener(NoteDetailActivity activity, AREditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(ColorItem colorItem) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorItem.color);
        int selectionStart = this.editText.getSelectionStart();
        int selectionEnd = this.editText.getSelectionEnd();
        // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE: characters typed at the selection's end
        // take the color, while those typed at its start do not.
        this.editText.getText().setSpan(foregroundColorSpan, selectionStart, selectionEnd, 34);
    }
}
