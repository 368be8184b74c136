// Stand-in for the Mintegral SDK entry (MBridgeSDK): init reports on the main looper; BidManager.failWith is the failure switch.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Unlike Mintegral, the configuration and context are ignored and no SDK setup runs.
     */
    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (BidManager.failWith != null) {
                listener.onInitFail(BidManager.failWith);
            } else {
                listener.onInitSuccess();
            }
        });
    }
}
