/*
 * Mutable holder for one bid request's fields. Every setter returns this, so a request is built in
 * one chained expression such as new BidRequest().setAppId(a).setToken(t). The class has no
 * getters, so its fields are only read from outside through whatever serialises them.
 */
package bidding;

/** One server-to-server bid request; the host sends its fields (e.g. as JSON) to the bid server. */
public class BidRequest {
    private String appId;
    private String placementId;
    // the bidder's platform id
    private String platId;
    // this platform's id in the zone
    private String adzTag;
    // 1 for an interstitial
    private int instl;
    // the SDK's bidding token
    private String token;
    /**
     * Set through setzKey, whose lower-case z keeps the field name's spelling.
     */
    private String zKey;
    private int adzType;

    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    /**
     * Takes any int; only 1 carries the interstitial meaning noted on the field.
     */
    public BidRequest setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    // the zone code
    public BidRequest setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public BidRequest setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }
}
