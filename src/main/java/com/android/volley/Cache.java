/*
 * Cache entry shape only: HttpHeaderParser fills its public data and header fields.
 */
package com.android.volley;

import java.util.Map;

/** Cached responses. */
public interface Cache {

    class Entry {
        public byte[] data;
        public Map<String, String> responseHeaders;
    }
}
