/*
 * Inflates its layout once in the constructor; setStyles and setNativeAd then look up child views
 * by id to apply the background and the ad's headline and body.
 */
package com.jaltavel.v1.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import ultranotes.notebook.notepad.notes.R;

/**
 * Shows a native ad (headline, body and its media view R.id.media_view) in the layout
 * gnt_medium_template_view.
 */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as parent attaches the layout as children, which lets findViewById
        // find them later.
        LayoutInflater.from(context).inflate(R.layout.gnt_medium_template_view, this);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // A style without a background keeps the layout's own.
        if (styles.getMainBackgroundColor() != null)
            findViewById(R.id.background).setBackground(styles.getMainBackgroundColor());
    }

    public void setNativeAd(NativeAd nativeAd) {
        ((TextView) findViewById(R.id.primary)).setText(nativeAd.getHeadline());
        ((TextView) findViewById(R.id.body)).setText(nativeAd.getBody());
    }
}
