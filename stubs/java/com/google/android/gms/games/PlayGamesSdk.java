// Stand-in for Play Games v2 PlayGamesSdk: initialisation does nothing.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
    }
}
