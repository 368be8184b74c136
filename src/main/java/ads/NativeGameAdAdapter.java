/*
 * Abstract base for native game ad adapters that draw into a RelativeLayout given by the host.
 * Because the constructor passes them to the PlatformAdapter constructor, AdConfigParams and
 * AdLoadListener must be kinds of AdPlatConfig and AdLoadContext. Subclasses provide startShowAd
 * within a size limit.
 */
package ads;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.sdk.PlatformAdapter;
import config.AdConfigParams;
import config.AdzConfig;
import listener.AdLoadListener;
import views.NativeGameAdContainer.NativeGameAdLimitSize;

/** Base of the native game ad adapters: the ad is rendered over the host's layout. */
public abstract class NativeGameAdAdapter extends PlatformAdapter {

    /**
     * Kept for the adapter's lifetime so startShowAd can draw into it.
     */
    protected RelativeLayout rootView;

    public NativeGameAdAdapter(RelativeLayout rootView, Context ctx, AdConfigParams adPlatConfig, AdzConfig adzConfig, AdLoadListener adLoadListener) {
        super(ctx, adPlatConfig, adzConfig, adLoadListener);
        this.rootView = rootView;
    }

    /** Renders the loaded ad within the given size. */
    public abstract void startShowAd(NativeGameAdLimitSize limitSize);
}
