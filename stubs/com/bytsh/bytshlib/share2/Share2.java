package com.bytsh.bytshlib.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) share helper: not served by the registry;
 * only the members this app calls. Opens the system share sheet for a text or a file.
 */
public class Share2 {

    private final Activity activity;
    private final String contentType;
    private final String title;
    private final Uri shareFileUri;
    private final String textContent;

    private Share2(Builder builder) {
        activity = builder.activity;
        contentType = builder.contentType;
        title = builder.title;
        shareFileUri = builder.shareFileUri;
        textContent = builder.textContent;
    }

    /**
     * Sends ACTION_SEND through the chooser: the file as EXTRA_STREAM (readable by the receiver),
     * or the text as EXTRA_TEXT.
     */
    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(contentType);
        if (shareFileUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, textContent);
        }
        Intent chooser = Intent.createChooser(intent, title);
        activity.startActivity(chooser);
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private String title;
        private Uri shareFileUri;
        private String textContent;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The file is shared through the app's FileProvider (authority: package name +
         * ".fileprovider").
         */
        public Builder setShareFile(File file) {
            this.shareFileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            return this;
        }

        public Builder setShareFileUri(Uri uri) {
            this.shareFileUri = uri;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
