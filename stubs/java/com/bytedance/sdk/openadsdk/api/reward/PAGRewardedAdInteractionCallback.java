// Stand-in for Pangle PAGRewardedAdInteractionCallback: show events, each a no-op until overridden.
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public abstract class PAGRewardedAdInteractionCallback {

    public void onAdShowed() {
    }

    public void onAdShowFailed(PAGErrorModel error) {
    }

    public void onUserEarnedReward(PAGRewardItem item) {
    }

    public void onUserEarnedRewardFail(PAGErrorModel error) {
    }

    public void onAdDismissed() {
    }

    public void onAdClicked() {
    }

    public void onAdReturnRevenue(PAGAdEcpmInfo ecpmInfo) {
    }
}
