package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ExoPlayer's DefaultDataSourceFactory (not served by the registry): local files and content as they are, remote media with a user agent or through an
 * HTTP source factory's headers.
 */
public class DefaultDataSourceFactory {
    private final String userAgent;
    private final HttpDataSource.BaseFactory httpFactory;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
        this.httpFactory = null;
    }

    /** listener: a transfer listener, not used here. */
    public DefaultDataSourceFactory(Context context, Object listener, HttpDataSource.BaseFactory httpFactory) {
        this.userAgent = null;
        this.httpFactory = httpFactory;
    }

    /** The headers to send when the media is remote. */
    public Map<String, String> headers() {
        if (httpFactory != null) {
            return httpFactory.headers();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", userAgent);
        return headers;
    }
}
