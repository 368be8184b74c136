// Stand-in for Vungle (BaseAd): an ad for one placement; its creative id is the settable BaseAd.creativeId.
package com.vungle.ads;

import android.content.Context;

public class BaseAd {

    /** The creative id every loaded ad reports; tests may set it. */
    public static String creativeId = "";

    protected final Context context;
    protected final String placementId;

    public BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Every ad here reports one static value, loaded or not.
     */
    public String getCreativeId() {
        return creativeId;
    }
}
