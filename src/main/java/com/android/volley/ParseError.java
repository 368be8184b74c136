/*
 * Carries the underlying parse failure as its cause.
 */
package com.android.volley;

/** The response could not be parsed. */
public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
