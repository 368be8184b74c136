/*
 * Abstract base for banner adapters. It keeps the host's container and gives subclasses addAdView
 * helpers to call when showing. Loading and reporting stay in PlatformAdapter.
 */
package ads.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdLoadContext;

/** Base of the banner adapters: the ad view goes into the host's container. */
public abstract class AdAdapter extends PlatformAdapter {

    // the host's container the ad view is added to
    protected ViewGroup rootView;

    public AdAdapter(ViewGroup rootView, Context ctx, AdPlatConfig adPlatConfig, AdzConfig adzConfig, AdLoadContext adLoadContext) {
        super(ctx, adPlatConfig, adzConfig, adLoadContext);
        this.rootView = rootView;
    }

    /** Shows the loaded ad (adds its view to rootView). */
    public abstract void startShowAd();

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public double getAdmobSDKPrice() {
        return 0;
    }

    // callers are on the UI thread
    protected void addAdView(View view) {
        rootView.addView(view);
    }

    /**
     * Adds the view with explicit layout params; the one-argument form leaves the params to the
     * container's defaults.
     */
    protected void addAdView(View view, ViewGroup.LayoutParams params) {
        rootView.addView(view, params);
    }
}
