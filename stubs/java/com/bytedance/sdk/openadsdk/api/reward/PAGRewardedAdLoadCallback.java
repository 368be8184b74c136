// Stand-in for Pangle PAGRewardedAdLoadCallback: the result of a rewarded load.
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGRewardedAdLoadCallback {

    void onError(PAGErrorModel error);

    void onAdLoaded(PAGRewardedAd ad);
}
