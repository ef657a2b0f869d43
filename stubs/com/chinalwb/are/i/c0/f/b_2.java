package com.chinalwb.are.i.c0.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the rich-text editor's emoji style (obfuscated com.chinalwb.are.i.c0.f.b_2; fork of
 * chinalwb ARE): not served by the registry; only the members this app calls. An emoji is an image
 * from the app's assets, put in the text as an ImageSpan whose source is its asset path.
 */
public class b_2 {

    private final AREditText editText;

    /** The button is not needed by this stand-in (the app passes null). */
    public b_2(AREditText editText, ImageView imageView) {
        this.editText = editText;
    }

    /** Replaces the text between start and end with the emoji at the asset path. */
    public void insertEmoji(String path, int start, int end) {
        Editable text = editText.getText();
        text.replace(start, end, "\uFFFC");
        text.setSpan(emojiSpan(editText.getContext(), path, editText.getLineHeight()), start, start + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** An ImageSpan of the asset image at path, size by size pixels, with path as its source. */
    public static ImageSpan emojiSpan(Context context, String path, int size) {
        Bitmap bitmap;
        try (InputStream in = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("no emoji image " + path, e);
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, path);
    }
}
