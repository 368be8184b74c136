/*
 * Singleton that calls UnityAds.initialize with FIRSTID as the game id and test mode off.
 * Completion goes to OnInitSuccess, and failure goes to OnInitFaile with the error enum after the
 * message is stored in initErrorMsg.
 */
package ads.sdk;

import android.content.Context;

import com.meldeto.SdkInitManager;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/** Initialises Unity Ads once with the game id. */
public class UnitySdkManager extends SdkInitManager {

    /**
     * volatile, so the double-checked getInstance never publishes a partly built instance.
     */
    private static volatile UnitySdkManager instance;

    private UnitySdkManager() {
        TAG = "UnitySdkManager ";
    }

    public static UnitySdkManager getInstance() {
        if (instance == null) {
            synchronized (UnitySdkManager.class) {
                if (instance == null) {
                    instance = new UnitySdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // The false argument is the test-mode flag, so ads are requested in normal mode.
        UnityAds.initialize(context, FIRSTID, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                initErrorMsg = message;
                OnInitFaile(error);
            }
        });
    }
}
