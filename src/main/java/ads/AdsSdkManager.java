package ads;

import android.content.Context;

import com.meldeto.SdkInitManager;

/** The shared SDK manager of the platforms served without an outside SDK: ready at once. */
public class AdsSdkManager extends SdkInitManager {

    private static AdsSdkManager instance;

    private AdsSdkManager() {
        TAG = "AdsSdkManager ";
    }

    public static synchronized AdsSdkManager getInstance() {
        if (instance == null) {
            instance = new AdsSdkManager();
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }
}
