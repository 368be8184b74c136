/*
 * The callback surface that an ad adapter's base reports to: load results, bidding, show and
 * click, video progress and close, and the auction outcome. Each call names the PlatformAdapter it
 * concerns, so one host can serve many adapters. AdPool and the listener interfaces implement or
 * extend it without adding methods.
 */
package listener;

import ads.sdk.PlatformAdapter;

/** The host side of one adapter: receives every result the adapter's base hands on. */
public interface AdLoadContext {

    // ecpm is 0 unless the adapter loaded as a bidder
    void onRequestAdSuccess(PlatformAdapter adapter, double ecpm);

    void onRequestAdFail(PlatformAdapter adapter, int code, String msg);

    // the adapter's bid; 0 means no bid
    void onBidPrice(PlatformAdapter adapter, double price);

    void onShowAd(PlatformAdapter adapter);

    void onShowAdError(PlatformAdapter adapter, int code, String msg);

    void onClickAd(PlatformAdapter adapter);

    void onCloseAd(PlatformAdapter adapter);

    void onVideoStarted(PlatformAdapter adapter);

    void onVideoRewarded(PlatformAdapter adapter, String rewardInfo);

    void onVideoCompleted(PlatformAdapter adapter);

    void onCloseVideoAd(PlatformAdapter adapter);

    // the auction outcome to send to the bidder: the win notice url (nurl) or the loss notice url (lurl)
    void onDisplayWinner(PlatformAdapter adapter, boolean win, String nurl, String lurl, double price, String winner);
}
