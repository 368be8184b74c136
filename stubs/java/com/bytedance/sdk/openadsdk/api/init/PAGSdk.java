// Stand-in for the Pangle SDK entry (PAGSdk): init reports on the main looper; PAGRewardedAd.failWith is the failure switch.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;

public class PAGSdk {

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    private PAGSdk() {
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        // Ignores the config, which the real SDK initializes from; failWith alone decides.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGRewardedAd.failWith != null) {
                callback.fail(4000, PAGRewardedAd.failWith);
            } else {
                callback.success();
            }
        });
    }
}
