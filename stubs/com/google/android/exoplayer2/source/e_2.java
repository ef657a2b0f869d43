package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.m0.k;

/**
 * Stand-in for ExoPlayer's ExtractorMediaSource (not served by the registry), under the names the
 * app uses: a media file and the factory that reads it.
 */
public class e_2 {
    private final k dataSourceFactory;
    private final Uri uri;

    e_2(k dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public k getDataSourceFactory() {
        return dataSourceFactory;
    }

    /** Factory of media sources. */
    public static class b_2 {
        private final k dataSourceFactory;

        public b_2(k dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** The source for a media URI. */
        public e_2 a(Uri uri) {
            return new e_2(dataSourceFactory, uri);
        }
    }
}
