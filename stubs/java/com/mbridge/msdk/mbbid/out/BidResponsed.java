// Stand-in for Mintegral BidResponsed: price and token of a won bid; the notices send nothing.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {

    private final String price;
    private final String bidToken;

    BidResponsed(String price, String bidToken) {
        this.price = price;
        this.bidToken = bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void sendWinNotice(Context context) {
        // No network in the stand-in.
    }

    public void sendLossNotice(Context context, int lossCode) {
        // No network in the stand-in.
    }
}
