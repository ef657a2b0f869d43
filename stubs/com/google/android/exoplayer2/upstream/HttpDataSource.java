package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ExoPlayer's HttpDataSource (not served by the registry): a factory of HTTP sources
 * (BaseFactory) and the request headers it sends.
 */
public interface HttpDataSource {

    /** Factory of HTTP sources. */
    abstract class BaseFactory {
        private final RequestProperties requestProperties = new RequestProperties();

        /** The headers sent with every request. */
        public RequestProperties getDefaultRequestProperties() {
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
        public void set(String name, String value) {
            values.put(name, value);
        }
    }
}
