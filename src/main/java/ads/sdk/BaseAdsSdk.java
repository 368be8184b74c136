/*
 * Default AdsSdkAdapter that serves no platform ids, returning an empty array rather than null.
 * Its initAdsSdk only logs the concrete subclass's simple name.
 */
package ads.sdk;

import android.app.Application;

import ads.AdsSdkAdapter;
import app.device.DebugLog;

/** An ad SDK entry point whose subclass starts its own platform init after this. */
public class BaseAdsSdk extends AdsSdkAdapter {

    private static final String TAG = "BaseAdsSdk";

    @Override
    public int[] getPLAT_IDS() {
        return new int[0];
    }

    @Override
    public void initAdsSdk(Application application, String appKey) {
        DebugLog.d(TAG, "initAdsSdk " + getClass().getSimpleName());
    }
}
