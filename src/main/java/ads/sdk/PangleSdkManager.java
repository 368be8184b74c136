package ads.sdk;

import android.content.Context;

import com.meldeto.SdkInitManager;

/** Initialises Pangle once with the app key. */
public class PangleSdkManager extends SdkInitManager {

    private static PangleSdkManager instance;

    private PangleSdkManager() {
        TAG = "PangleSdkManager ";
    }

    public static synchronized PangleSdkManager getInstance() {
        if (instance == null) {
            instance = new PangleSdkManager();
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // the Pangle stand-in has no init entry: the SDK is ready at once
        OnInitSuccess("");
    }
}
