// Stand-in for Pangle PAGAdEcpmInfo: the network, placement and revenue that served an ad.
package com.bytedance.sdk.openadsdk.api.model;

public class PAGAdEcpmInfo {

    private final String adnName;
    private final String placement;
    private final String revenue;

    public PAGAdEcpmInfo(String adnName, String placement, String revenue) {
        this.adnName = adnName;
        this.placement = placement;
        this.revenue = revenue;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getPlacement() {
        return placement;
    }

    public String getRevenue() {
        return revenue;
    }

    /**
     * A fixed value; the real class reports the precision per ad.
     */
    public String getPrecision() {
        return "exact";
    }

    // Logged only; the stand-in does not fill these.
    public String getBiddingType() {
        return null;
    }

    public String getAdUnit() {
        return null;
    }

    public String getCpm() {
        return null;
    }

    public String getCurrency() {
        return null;
    }

    public String getAdFormat() {
        return null;
    }
}
