/*
 * Singleton that starts Google Mobile Ads and turns its completion callback into SdkInitManager
 * success or failure. It also reads which AdMob unit served a load from its ResponseInfo. Success
 * needs the adapter status keyed by MobileAds' own class name to be READY. Any other state stores
 * its description in initErrorMsg before OnInitFaile is called.
 */
package ads.sdk;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.meldeto.SdkInitManager;

import util.AdmobUtils;

/** Initialises Google Mobile Ads once, and tells which AdMob unit served a load. */
public class AdmobSdkManager extends SdkInitManager {

    /**
     * volatile, so the double-checked getInstance never publishes a partly built instance.
     */
    private static volatile AdmobSdkManager instance;

    private AdmobSdkManager() {
        TAG = "AdmobSdkManager ";
    }

    public static AdmobSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdmobSdkManager.class) {
                if (instance == null) {
                    instance = new AdmobSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The status map is keyed by adapter class name; the entry under
                // MobileAds.class.getName() is taken as the SDK's own state.
                AdapterStatus status = initializationStatus.getAdapterStatusMap().get(MobileAds.class.getName());
                if (status.getInitializationState() == AdapterStatus.State.READY) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = status.getDescription();
                    OnInitFaile(initErrorMsg);
                }
            }
        });
    }

    /** The AdMob ad unit that served the ad (its "pubid" credential), null when AdMob did not serve it. */
    public String getSubAdmobPid(ResponseInfo responseInfo) {
        // Returns null early unless AdmobUtils treats the mediation adapter class as AdMob's own,
        // so ads from other networks never yield a pubid.
        if (responseInfo == null || !AdmobUtils.isAdmobMainClassName(responseInfo.getMediationAdapterClassName())) {
            return null;
        }
        // Each later step may also be missing: no loaded adapter info, no credentials bundle, or
        // no "pubid" key all give null.
        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (adapterResponseInfo == null) {
            return null;
        }
        Bundle credentials = adapterResponseInfo.getCredentials();
        return credentials == null ? null : credentials.getString("pubid");
    }
}
