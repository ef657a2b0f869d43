package com.google.android.exoplayer2.m0;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ExoPlayer's DefaultDataSourceFactory (not served by the registry), under the name
 * the app uses: local files and content as they are, remote media with a user agent or through an
 * HTTP source factory's headers.
 */
public class k {
    private final String userAgent;
    private final o.a_2 httpFactory;

    public k(Context context, String userAgent) {
        this.userAgent = userAgent;
        this.httpFactory = null;
    }

    /** listener: a transfer listener, not used here. */
    public k(Context context, Object listener, o.a_2 httpFactory) {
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
