// Stand-in for Google Mobile Ads NativeAd: a headline, body, call to action and one image; shown once its NativeAdView is attached to a window, with the events posted on the main looper.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {

    private final ResponseInfo responseInfo;
    private final AdListener adListener;
    private final List<Image> images = new ArrayList<>();
    private final MediaContent mediaContent = new MediaContent() {
    };
    private OnPaidEventListener paidEventListener;
    private boolean shown;
    private boolean destroyed;

    /**
     * This is public here, while the real NativeAd is abstract and made only by the SDK, and every
     * instance has the same fixed assets and one light grey image.
     */
    public NativeAd(ResponseInfo responseInfo, AdListener adListener) {
        this.responseInfo = responseInfo;
        this.adListener = adListener;
        images.add(new Image(new ColorDrawable(Color.LTGRAY)));
    }

    public String getHeadline() {
        return "Ad headline";
    }

    public String getBody() {
        return "Ad body";
    }

    public String getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getIcon() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    // Called by NativeAdView when it is attached: impression, paid event, then one click that
    // opens and closes; only the first show reports.
    void show() {
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            // The click, open and close are simulated here, while the real SDK reports a click
            // only when the user taps.
            if (adListener != null) {
                adListener.onAdImpression();
            }
            if (paidEventListener != null) {
                paidEventListener.onPaidEvent(new AdValue(3, AdRequest.paidValueMicros));
            }
            if (adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {

        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
