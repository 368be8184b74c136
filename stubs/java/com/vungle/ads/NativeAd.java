// Stand-in for Vungle (NativeAd): load and show report on the main looper; a loaded ad carries the settable adTitle/adBodyText/adCallToActionText; VungleAds.failWith makes them fail.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Collection;

public class NativeAd extends BaseAd {

    /** The texts every loaded ad carries; tests may set them. */
    public static String adTitle = "Title";
    public static String adBodyText = "Body";
    public static String adCallToActionText = "Install";

    private NativeAdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.adListener = listener;
    }

    // The markup (null for waterfall loads) is not read.
    public void load(String adMarkup) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = VungleAds.failWith == null;
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onAdFailedToLoad(this, new VungleError(VungleError.FAILED, VungleAds.failWith));
            }
        });
    }

    // Showing the registered views: impression, then a click, as a user's tap would bring.
    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView adIconView,
                                           Collection<? extends View> clickableViews) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (VungleAds.failWith != null) {
                adListener.onAdFailedToPlay(this, new VungleError(VungleError.FAILED, VungleAds.failWith));
                return;
            }
            adListener.onAdImpression(this);
            adListener.onAdClicked(this);
        });
    }

    /**
     * This does nothing here, whereas Vungle's unregisterView detaches the ad from the views
     * registered for interaction.
     */
    public void unregisterView() {
    }

    public String getAdTitle() {
        return loaded ? adTitle : null;
    }

    public String getAdBodyText() {
        return loaded ? adBodyText : null;
    }

    public String getAdCallToActionText() {
        return loaded ? adCallToActionText : null;
    }
}
