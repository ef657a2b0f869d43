package com.google.android.exoplayer2.upstream;

import java.util.Map;

/**
 * Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (not served by the registry): HTTP sources that send the given user agent.
 */
public class DefaultHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    private final String userAgent;

    /** listener: a transfer listener, not used here. */
    public DefaultHttpDataSourceFactory(String userAgent, Object listener) {
        this.userAgent = userAgent;
    }

    @Override
    Map<String, String> headers() {
        Map<String, String> headers = super.headers();
        headers.put("User-Agent", userAgent);
        return headers;
    }
}
