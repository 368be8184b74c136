/*
 * Singleton that starts the MBridge SDK from the inherited FIRSTID. It maps the SDK's init
 * listener onto SdkInitManager's success and failure calls.
 */
package ads;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.meldeto.SdkInitManager;

/** Initialises Mintegral once; it is given the platform's whole id string "appId,appKey,unitId". */
public class MintegralSdkManager extends SdkInitManager {

    /**
     * volatile, so the double-checked getInstance never publishes a partly built instance.
     */
    private static volatile MintegralSdkManager instance;

    private MintegralSdkManager() {
        TAG = "MintegralSdkManager ";
    }

    public static MintegralSdkManager getInstance() {
        if (instance == null) {
            synchronized (MintegralSdkManager.class) {
                if (instance == null) {
                    instance = new MintegralSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // FIRSTID needs at least two comma-separated parts, or ids[1] throws; for example "a,b,c"
        // sends a and b to getMBConfigurationMap.
        String[] ids = FIRSTID.split(",");
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.init(sdk.getMBConfigurationMap(ids[0], ids[1]), context, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onInitFail(String errorMsg) {
                // initErrorMsg is stored before OnInitFaile runs, so the message is already set
                // when failure handling starts.
                initErrorMsg = errorMsg;
                OnInitFaile(errorMsg);
            }
        });
    }
}
