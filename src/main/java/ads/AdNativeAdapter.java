/*
 * Abstract base for native ad adapters that draw into a RelativeLayout given by the host; loading
 * and reporting stay in PlatformAdapter. Because the constructor passes them to the
 * PlatformAdapter constructor, AdNativePlatConfig and AdCallback must be kinds of AdPlatConfig and
 * AdLoadContext.
 */
package ads;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.sdk.PlatformAdapter;
import callback.AdCallback;
import config.AdNativePlatConfig;
import config.AdzConfig;
import views.NativeGameAdContainer.NativeGameAdLimitSize;

/** Base of the native (S2S) ad adapters: the ad is rendered over the host's layout. */
public abstract class AdNativeAdapter extends PlatformAdapter {

    /**
     * Kept for the adapter's lifetime so startShowAd can draw into it.
     */
    protected RelativeLayout rootView;

    public AdNativeAdapter(RelativeLayout rootView, Context ctx, AdNativePlatConfig adPlatConfig, AdzConfig adzConfig, AdCallback adCallback) {
        super(ctx, adPlatConfig, adzConfig, adCallback);
        this.rootView = rootView;
    }

    /** Renders the loaded ad within the given size. */
    public abstract void startShowAd(NativeGameAdLimitSize limitSize);
}
