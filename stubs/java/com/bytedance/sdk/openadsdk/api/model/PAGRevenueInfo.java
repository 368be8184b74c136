// Stand-in for Pangle PAGRevenueInfo: the winning eCPM info of a loaded ad.
package com.bytedance.sdk.openadsdk.api.model;

public class PAGRevenueInfo {

    private final PAGAdEcpmInfo winEcpm;

    public PAGRevenueInfo(PAGAdEcpmInfo winEcpm) {
        this.winEcpm = winEcpm;
    }

    public PAGAdEcpmInfo getWinEcpm() {
        return winEcpm;
    }
}
