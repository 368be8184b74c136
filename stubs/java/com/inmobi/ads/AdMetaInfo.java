// Stand-in for InMobi AdMetaInfo: creative id and bid of a loaded ad.
package com.inmobi.ads;

public class AdMetaInfo {

    private final String creativeID;
    private final double bid;

    AdMetaInfo(String creativeID, double bid) {
        this.creativeID = creativeID;
        this.bid = bid;
    }

    public String getCreativeID() {
        return creativeID;
    }

    public double getBid() {
        return bid;
    }
}
