/*
 * Defines an ad player's controls, such as preparing, starting, pausing, resuming, stopping and
 * seeking. It also covers queries for position, buffer, progress and duration, binding an ad model
 * and an output surface, volume and mute, and listener interfaces through which the player reports
 * volume, size, playback and low-level events.
 */
package app.ad.widget;

import android.graphics.SurfaceTexture;

import app.ad.model.AdStatus;

import com.bykv.vk.openvk.sg.sg.sg.qvw.qvw;

public interface AdController {
    void pause();

    void prepare();

    void start();

    void resume();

    void seekTo(long position);
    void setSurface(SurfaceTexture surfaceTexture);

    void stop();

    AdStatus getAdStatus();

    long getBufferedPosition();

    int getProgress();

    int getState();

    long getPosition();

    long getTotalDuration();

    AdViewHolder getViewHolder();

    boolean isCompleted();

    boolean isPaused();

    boolean isReady();

    /**
     * Returns whether the model was accepted for playback.
     */
    boolean bindAd(qvw adModel);

    void setPlayerCallback(PlayerCallback callback);

    boolean setVolume(float volume);
    void updateMuteState(boolean muted, String reason);

    public interface VolumeListener {
        void onMuteChanged(boolean muted);
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    public interface PlaybackListener {
        void onPlayComplete();

        void onPlayPause();

        void onPlayResume();

        void onPlayStart();

        void onProgressUpdate(long current, long total);
    }

    /**
     * Carries buffer progress, error codes, readiness and time updates from the underlying player.
     */
    public interface PlayerCallback {
        void onBufferUpdate(long buffered, int percent);

        void onErrorCode(long code, int error);

        void onReady();

        void onTimeUpdate(long current, long total);
    }
}
