/*
 * Singleton that starts MaticooAds with FIRSTID as the app id. Success goes to OnInitSuccess, and
 * on error the message is stored in initErrorMsg before the ComponentError is passed to
 * OnInitFaile.
 */
package ads.sdk;

import android.content.Context;

import com.maticoo.sdk.MaticooAds;
import com.meldeto.SdkInitManager;
import com.zmaticoo.sdk.flow.model.ComponentError;

/** Initialises ZMaticoo once with the app id. */
public class ZMaticooSdkManager extends SdkInitManager {

    /**
     * volatile, so the double-checked getInstance never publishes a partly built instance.
     */
    private static volatile ZMaticooSdkManager instance;

    private ZMaticooSdkManager() {
        TAG = "ZMaticooSdkManager ";
    }

    public static ZMaticooSdkManager getInstance() {
        if (instance == null) {
            synchronized (ZMaticooSdkManager.class) {
                if (instance == null) {
                    instance = new ZMaticooSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // qualified: InitCallback alone names the inherited SdkInitManager.InitCallback
        MaticooAds.init(context, FIRSTID, new com.maticoo.sdk.InitCallback() {
            @Override
            public void onSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onError(ComponentError error) {
                // Stored before OnInitFaile runs, so the message is already set when failure
                // handling starts.
                initErrorMsg = error.getMessage();
                OnInitFaile(error);
            }
        });
    }
}
