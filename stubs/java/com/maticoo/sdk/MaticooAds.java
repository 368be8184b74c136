// Stand-in for the ZMaticoo SDK entry (MaticooAds): init reports on the main looper; failWith is the failure switch for init and rewarded loads and shows.
package com.maticoo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zmaticoo.sdk.flow.model.ComponentError;

public final class MaticooAds {

    /** Failure switch: when set, init, load and show report a ComponentError with this message (an empty one: a load reports none). */
    public static String failWith = null;

    private MaticooAds() {
    }

    public static void init(Context context, String appKey, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failWith != null) {
                callback.onError(new ComponentError(ComponentError.FAILED, failWith));
            } else {
                callback.onSuccess();
            }
        });
    }
}
