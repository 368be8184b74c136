/*
 * Singleton that starts VungleAds with FIRSTID as the app id. Success goes to OnInitSuccess, and
 * on error the message is stored in initErrorMsg before the VungleError is passed to OnInitFaile.
 */
package ads.sdk;

import android.content.Context;

import com.meldeto.SdkInitManager;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

/** Initialises Vungle once with the app id. */
public class VungleSdkManager extends SdkInitManager {

    /**
     * volatile, so the double-checked getInstance never publishes a partly built instance.
     */
    private static volatile VungleSdkManager instance;

    private VungleSdkManager() {
        TAG = "VungleSdkManager ";
    }

    public static VungleSdkManager getInstance() {
        if (instance == null) {
            synchronized (VungleSdkManager.class) {
                if (instance == null) {
                    instance = new VungleSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        VungleAds.init(context, FIRSTID, new InitializationListener() {
            @Override
            public void onSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onError(VungleError vungleError) {
                // Stored before OnInitFaile runs, so the message is already set when failure
                // handling starts.
                initErrorMsg = vungleError.getErrorMessage();
                OnInitFaile(vungleError);
            }
        });
    }
}
