// Stand-in for Mintegral BidLossCode: loss reasons for a loss notice.
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {

    public static int bidPriceNotHighest() {
        return 102;
    }
}
