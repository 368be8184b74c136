// Stand-in for Mintegral BidResponsed: price and token of a won bid; the last notice is kept in lastNotice, nothing is sent.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {

    /** The last win or loss notice: "win" or "loss <code>". */
    public static String lastNotice;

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
        lastNotice = "win";
    }

    public void sendLossNotice(Context context, int lossCode) {
        lastNotice = "loss " + lossCode;
    }
}
