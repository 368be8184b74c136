/*
 * Singleton SdkInitManager for platforms that need no outside SDK. initPlatforSDK reports success
 * at once with an empty message.
 */
package ads;

import android.content.Context;

import com.meldeto.SdkInitManager;

/** The shared SDK manager of the platforms served without an outside SDK: ready at once. */
public class AdsSdkManager extends SdkInitManager {

    /**
     * volatile, so the double-checked getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile AdsSdkManager instance;

    private AdsSdkManager() {
        TAG = "AdsSdkManager ";
    }

    public static AdsSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdsSdkManager.class) {
                if (instance == null) {
                    instance = new AdsSdkManager();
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
