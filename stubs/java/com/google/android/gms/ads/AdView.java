// Stand-in for Google Mobile Ads AdView: a banner; load results and, once the loaded banner is attached to a window, impression, paid event, click, open and close are posted on the main looper (see AdRequest).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;
    private boolean waitingForShow;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * The unit id and size are never checked or used here, while the real AdView requires both
     * before loadAd.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (AdRequest.failWith != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, AdRequest.failWith, new ResponseInfo(null)));
                }
                return;
            }
            responseInfo = new ResponseInfo(AdRequest.adapterClassName);
            waitingForShow = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                show();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (waitingForShow) {
            new Handler(Looper.getMainLooper()).post(this::show);
        }
    }

    // A loaded banner is shown once: impression, paid event, then one click that opens and closes.
    private void show() {
        if (destroyed || !waitingForShow) {
            return;
        }
        waitingForShow = false;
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
    }

    public void pause() {
        // Nothing refreshes or plays in the stand-in.
    }

    public void resume() {
        // Nothing refreshes or plays in the stand-in.
    }

    /**
     * This only sets a flag that silences pending callbacks, and the view stays as it is.
     */
    public void destroy() {
        destroyed = true;
    }
}
