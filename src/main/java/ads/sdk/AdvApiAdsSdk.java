/*
 * Initializes the shared ads SDK state through the base class, then starts the AdvApi platform SDK
 * for the application.
 */
package ads.sdk;

import android.app.Application;

public class AdvApiAdsSdk extends BaseAdsSdk {
    private static String TAG = "AdvApiApp";

    @Override
    public void initAdsSdk(Application application, String appKey) {
        super.initAdsSdk(application, appKey);

        // 初始化平台 SDK
        AdvApiInitManager.getInstance().initPlatforSDK(application);
    }

}
