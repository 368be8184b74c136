/*
 * Singleton that builds a PAGConfig with FIRSTID as the app id and starts PAGSdk. Its success and
 * failure callbacks are passed on to SdkInitManager.
 */
package ads.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.meldeto.SdkInitManager;

/** Initialises Pangle once with the app key. */
public class PangleSdkManager extends SdkInitManager {

    /**
     * volatile, so the double-checked getInstance never publishes a partly built instance.
     */
    private static volatile PangleSdkManager instance;

    private PangleSdkManager() {
        TAG = "PangleSdkManager ";
    }

    public static PangleSdkManager getInstance() {
        if (instance == null) {
            synchronized (PangleSdkManager.class) {
                if (instance == null) {
                    instance = new PangleSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        PAGConfig config = new PAGConfig.Builder().appId(FIRSTID).build();
        PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                OnInitSuccess("");
            }

            @Override
            public void fail(int code, String msg) {
                // The text goes to initErrorMsg, while OnInitFaile receives the numeric code.
                initErrorMsg = msg;
                OnInitFaile(code);
            }
        });
    }
}
