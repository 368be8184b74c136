/*
 * Singleton SdkInitManager for the API-served ads platform. initPlatforSDK reports success at once
 * with an empty message.
 */
package ads.sdk;

import android.content.Context;

import com.meldeto.SdkInitManager;

/** Init of the API-served ads platform: it needs no outside SDK, so it is ready at once. */
public class AdvApiInitManager extends SdkInitManager {

    /**
     * volatile, so the double-checked getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile AdvApiInitManager instance;

    private AdvApiInitManager() {
        TAG = "AdvApiInitManager ";
    }

    public static AdvApiInitManager getInstance() {
        if (instance == null) {
            synchronized (AdvApiInitManager.class) {
                if (instance == null) {
                    instance = new AdvApiInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }
}
