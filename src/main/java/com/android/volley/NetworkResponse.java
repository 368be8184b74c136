/*
 * Immutable result of one HTTP exchange as RequestQueue builds it, before any parsing.
 */
package com.android.volley;

import java.util.Collections;
import java.util.Map;

/** Status, body and headers of an HTTP response. */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        // Substitutes an empty map, so callers can read headers without a null check.
        this.headers = headers != null ? headers : Collections.<String, String>emptyMap();
    }
}
