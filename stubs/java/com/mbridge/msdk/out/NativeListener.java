// Stand-in for Mintegral NativeListener: holds the native ad listener.
package com.mbridge.msdk.out;

import java.util.List;

public interface NativeListener {

    interface NativeAdListener {

        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String msg);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }
}
