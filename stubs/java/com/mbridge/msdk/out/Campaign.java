// Stand-in for Mintegral Campaign: the content of a native ad.
package com.mbridge.msdk.out;

public class Campaign {

    // where the ad's image is served; a run points it at a server of its own (none by default)
    public static String imageUrl;

    Campaign() {
    }

    /**
     * Fixed texts here, whereas Mintegral returns the loaded ad's own.
     */
    public String getAppName() {
        return "Ad title";
    }

    public String getAppDesc() {
        return "Ad body";
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdCall() {
        return "Open";
    }
}
