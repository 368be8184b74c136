/*
 * Describes an ad's state, such as its status code, readiness, loading, showing, ending, retry
 * count, and whether it can be skipped or clicked. The nested observer has one callback per
 * playback event, and each callback receives the status it concerns.
 */
package app.ad.model;

import com.bykv.vk.openvk.sg.sg.sg.qvw.XkU;

public interface AdStatus {

    int getStatusCode();

    /**
     * Every callback takes the AdStatus first, so a single observer can follow several ads.
     */
    public interface AdStatusObserver {

        void onInit(AdStatus status);

        void onStart(AdStatus status);

        void onStartAt(AdStatus status, int position);

        void onPause(AdStatus status);

        void onEnd(AdStatus status);

        void onAction(AdStatus status, XkU action);

        void onToggle(AdStatus status, boolean isFullscreen);

        void onProgress(AdStatus status, int progress);

        void onRange(AdStatus status, int current, int total);

        void onRegion(AdStatus status, int x, int y, int z);

        void onTime(AdStatus status, long timestamp);

        void onTimeRange(AdStatus status, long currentTime, long totalTime);

        void onDestroy(AdStatus status);
    }

    boolean isReady();

    boolean isEnded();

    boolean isLoaded();

    boolean isShowing();

    int getRetryCount();

    boolean isSkippable();

    boolean isClickable();
}
