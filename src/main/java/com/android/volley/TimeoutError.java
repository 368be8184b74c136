package com.android.volley;

/** The connection or the read timed out. */
public class TimeoutError extends VolleyError {
}
