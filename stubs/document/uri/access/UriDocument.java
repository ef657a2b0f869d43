package document.uri.access;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * Stand-in for the small package document.uri.access (origin unknown, not served by the
 * registry); only the members this app calls. A document picked by the user, read through
 * androidx DocumentFile.
 */
public class UriDocument {

    private final DocumentFile document;

    private UriDocument(DocumentFile document) {
        this.document = document;
    }

    public static UriDocument fromUri(Context context, Uri uri) {
        return new UriDocument(DocumentFile.fromSingleUri(context, uri));
    }

    /**
     * The document's display name, or null when the provider gives none.
     */
    public String getName() {
        return document.getName();
    }
}
