// Stand-in for Mintegral BidManager: one bid, reported on the main looper; failWith is the failure switch for bids and native loads.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BidManager {

    /** Failure switch: when set, bids fail and native bid loads fail with this message. */
    public static String failWith = null;

    /** Price each successful bid reports. */
    public static String bidPrice = "1";

    private BidListennning bidListener;

    // The stand-in bids the same way for every placement and unit.
    public BidManager(String placementId, String unitId) {
    }

    public void setBidListener(BidListennning listener) {
        bidListener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bidListener == null) {
                return;
            }
            if (failWith != null) {
                bidListener.onFailed(failWith);
            } else {
                bidListener.onSuccessed(new BidResponsed(bidPrice, UUID.randomUUID().toString()));
            }
        });
    }
}
