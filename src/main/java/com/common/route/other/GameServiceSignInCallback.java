/*
 * Callback for a game service sign-in: success carries the user info string, and failure carries a
 * code and a message.
 */
package com.common.route.other;

/**
 * Result of a game service sign-in.
 */
public interface GameServiceSignInCallback {
    void onSignInSuccess(String userInfo);

    /**
     * code: 1002 player lookup failed, 1003 sign-in failed, 1004 cancel limit reached, 1005 user cancelled
     */
    void onSignInFailed(int code, String message);
}
