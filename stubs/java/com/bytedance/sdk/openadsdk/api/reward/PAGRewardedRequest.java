// Stand-in for Pangle PAGRewardedRequest: the request of a rewarded load.
package com.bytedance.sdk.openadsdk.api.reward;

import android.content.Context;

public class PAGRewardedRequest {

    public PAGRewardedRequest(Context context) {
    }
}
