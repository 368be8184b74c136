package com.android.volley;

/** A request could not supply its credentials or body. */
public class AuthFailureError extends VolleyError {
}
