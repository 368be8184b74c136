/*
 * Turns a NetworkResponse into a Cache.Entry.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

/** Reads the cache entry of a response. */
public class HttpHeaderParser {

    /** The cache entry for the response: its data and headers. */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Cache.Entry entry = new Cache.Entry();
        // Holds the same array and map as the response, so a change to one is seen through the
        // other.
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        return entry;
    }
}
