package com.google.android.exoplayer2.m0;

import java.util.Map;

/**
 * Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (not served by the registry), under the
 * name the app uses: HTTP sources that send the given user agent.
 */
public class m extends o.a_2 {
    private final String userAgent;

    /** listener: a transfer listener, not used here. */
    public m(String userAgent, Object listener) {
        this.userAgent = userAgent;
    }

    @Override
    Map<String, String> headers() {
        Map<String, String> headers = super.headers();
        headers.put("User-Agent", userAgent);
        return headers;
    }
}
