package ads.sdk;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.meldeto.SdkInitManager;

import util.AdmobUtils;

/** Initialises Google Mobile Ads once, and tells which AdMob unit served a load. */
public class AdmobSdkManager extends SdkInitManager {

    private static AdmobSdkManager instance;

    private AdmobSdkManager() {
        TAG = "AdmobSdkManager ";
    }

    public static synchronized AdmobSdkManager getInstance() {
        if (instance == null) {
            instance = new AdmobSdkManager();
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        // the Google Mobile Ads stand-in has no init entry: the SDK is ready at once
        OnInitSuccess("");
    }

    /** The AdMob ad unit that served the ad (its "pubid" credential), null when AdMob did not serve it. */
    public String getSubAdmobPid(ResponseInfo responseInfo) {
        if (responseInfo == null || !AdmobUtils.isAdmobMainClassName(responseInfo.getMediationAdapterClassName())) {
            return null;
        }
        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (adapterResponseInfo == null) {
            return null;
        }
        Bundle credentials = adapterResponseInfo.getCredentials();
        return credentials == null ? null : credentials.getString("pubid");
    }
}
