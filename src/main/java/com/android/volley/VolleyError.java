/*
 * networkResponse is non-null only through the NetworkResponse constructor, which RequestQueue
 * uses for non-2xx replies.
 */
package com.android.volley;

/** Base of every error a request can deliver. */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
