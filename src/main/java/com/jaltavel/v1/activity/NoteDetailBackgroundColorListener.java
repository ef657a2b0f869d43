/*
 * Highlights the editor's current selection with the color picked in a color chooser.
 */
package com.jaltavel.v1.activity;

import android.text.style.BackgroundColorSpan;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.chinalwb.are.AREditText;
import com.jaltavel.v1.vo.ColorItem;

class NoteDetailBackgroundColorListener implements IOnClickCallback<ColorItem> {
    final AREditText editText;

    NoteDetailBackgroundColorListener(NoteDetailActivity activity, AREditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(ColorItem colorItem) {
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(colorItem.color);
        int selectionStart = this.editText.getSelectionStart();
        int selectionEnd = this.editText.getSelectionEnd();
        // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so characters typed right after the
        // selection take on the highlight while those typed just before it do not.
        this.editText.getText().setSpan(backgroundColorSpan, selectionStart, selectionEnd, 34);
    }
}
