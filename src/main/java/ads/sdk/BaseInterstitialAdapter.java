/*
 * Abstract base for interstitial adapters: subclasses say whether an ad is ready and show it.
 * Results flow through the InterstitialListener handed to PlatformAdapter.
 */
package ads.sdk;

import android.content.Context;

import config.AdzConfig;
import config.InterstitialConfig;
import listener.InterstitialListener;

/** Base of the interstitial adapters. */
public abstract class BaseInterstitialAdapter extends PlatformAdapter {

    /**
     * 10 × 1000 ms, that is ten seconds; a subclass can override getShowOutTime to wait for a
     * different time.
     */
    private static final int SHOW_OUT_TIME = 10 * 1000;

    public BaseInterstitialAdapter(Context ctx, InterstitialConfig interstitialConfig, AdzConfig adzConfig, InterstitialListener listener) {
        super(ctx, interstitialConfig, adzConfig, listener);
    }

    public abstract boolean isLoaded();

    public abstract void startShowAd();

    // ms the host waits for the show to start
    public int getShowOutTime() {
        return SHOW_OUT_TIME;
    }
}
