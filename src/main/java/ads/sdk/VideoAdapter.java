/*
 * Abstract base for rewarded-video adapters. The AdPool passed in serves as PlatformAdapter's
 * AdLoadContext, so every notify* call lands in the pool.
 */
package ads.sdk;

import android.content.Context;

import config.AdzConfig;
import config.VideoConfig;
import pool.AdPool;

/** Base of the rewarded-video adapters: results go to the zone's AdPool. */
public abstract class VideoAdapter extends PlatformAdapter {

    public VideoAdapter(Context ctx, VideoConfig videoConfig, AdzConfig adzConfig, AdPool adPool) {
        super(ctx, videoConfig, adzConfig, adPool);
    }

    public abstract boolean isLoaded();

    public abstract void startShowAd();
}
