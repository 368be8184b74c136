// Stand-in for InMobi InMobiBanner: a banner; load results and, once the loaded banner is attached to a window, impression, click, display and dismiss are posted on the main looper (see InMobiSdk).
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.UUID;

public class InMobiBanner extends RelativeLayout {

    private final long placementId;
    private BannerAdEventListener listener;
    private boolean waitingForShow;
    private boolean destroyed;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setEnableAutoRefresh(boolean enableAutoRefresh) {
        // The stand-in never refreshes.
    }

    public void setAnimationType(AnimationType animationType) {
        // The stand-in never animates.
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The placement id is never used, and every load fills unless failWith is set, with fetch and
     * load success reported back to back.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (InMobiSdk.failWith != null) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, InMobiSdk.failWith));
                return;
            }
            AdMetaInfo info = new AdMetaInfo(UUID.randomUUID().toString(), InMobiSdk.bid);
            waitingForShow = true;
            listener.onAdFetchSuccessful(this, info);
            listener.onAdLoadSucceeded(this, info);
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

    // A loaded banner is shown once: impression, then one click that displays and dismisses.
    private void show() {
        if (destroyed || !waitingForShow || listener == null) {
            return;
        }
        waitingForShow = false;
        // The click, display and dismiss are simulated here, while the real banner reports them
        // only on user action.
        listener.onAdImpression(this);
        listener.onAdClicked(this, new HashMap<>());
        listener.onAdDisplayed(this);
        listener.onAdDismissed(this);
    }

    public void pause() {
        // Nothing refreshes or plays in the stand-in.
    }

    public void resume() {
        // Nothing refreshes or plays in the stand-in.
    }

    public void destroy() {
        destroyed = true;
    }

    public enum AnimationType {
        ANIMATION_OFF
    }
}
