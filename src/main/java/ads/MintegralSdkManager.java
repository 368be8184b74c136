package ads;

import android.content.Context;

import com.meldeto.SdkInitManager;

/** Initialises Mintegral once; it is given the platform's whole id string "appId,appKey,unitId". */
public class MintegralSdkManager extends SdkInitManager {

    private static MintegralSdkManager instance;

    private MintegralSdkManager() {
        TAG = "MintegralSdkManager ";
    }

    public static synchronized MintegralSdkManager getInstance() {
        if (instance == null) {
            instance = new MintegralSdkManager();
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        String[] ids = FIRSTID == null ? new String[0] : FIRSTID.split(",");
        if (ids.length < 2) {
            initErrorMsg = "appId or appKey missing";
            OnInitFaile(initErrorMsg);
            return;
        }
        log("init appId " + ids[0]);
        // the Mintegral stand-in has no init entry: the SDK is ready at once
        OnInitSuccess("");
    }
}
