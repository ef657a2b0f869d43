package com.google.android.exoplayer2.m0;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ExoPlayer's HttpDataSource (not served by the registry), under the names the app
 * uses: a factory of HTTP sources and the request headers it sends.
 */
public interface o {

    /** Factory of HTTP sources. */
    abstract class a_2 {
        private final RequestProperties requestProperties = new RequestProperties();

        /** The headers sent with every request. */
        public RequestProperties d() {
            return requestProperties;
        }

        /** All headers to send, the factory's own included. */
        Map<String, String> headers() {
            return new HashMap<>(requestProperties.values);
        }
    }

    /** Request headers. */
    class RequestProperties {
        final Map<String, String> values = new HashMap<>();

        /** Sets a header. */
        public void b(String name, String value) {
            values.put(name, value);
        }
    }
}
