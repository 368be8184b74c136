/*
 * Builds AdMob ad requests and reports which mediation sub unit served a load for a zone's main
 * unit pid. It is a lazily created singleton; getRequestWithBundle hands off to getRequest, which
 * returns a default AdRequest.Builder result.
 */
package com.meldeto;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import ads.sdk.AdmobSdkManager;
import app.device.EventTracker;
import config.AdzConfig;
import util.AdmobUtils;

/** AdMob requests and the reports about the sub units that served them. */
public class AdmobManager {

    // mediation adapter class name of the project's API-served ads; its placement id is its "parameter" credential
    public static final String API_ADAPTER_NAME = "com.meldeto.AdvApiAdapter";

    // how the zone's main unit took part in a load
    public enum MainResponse {
        REQUEST,
        RESPONSE,
        NONE
    }

    /**
     * volatile so the double-checked getInstance publishes one fully built instance.
     */
    private static volatile AdmobManager instance;

    public static AdmobManager getInstance() {
        if (instance == null) {
            synchronized (AdmobManager.class) {
                if (instance == null) {
                    instance = new AdmobManager();
                }
            }
        }
        return instance;
    }

    // extras: AdMob network extras; the callers pass none
    public AdRequest getRequestWithBundle(Context context, Bundle extras, AdzConfig adzConfig, String pid) {
        return getRequest(context, extras, pid);
    }

    public AdRequest getRequest(Context context, Bundle extras, String pid) {
        return new AdRequest.Builder().build();
    }

    /** Reports the request of the sub unit that answered for pid, on load success and failure. */
    public void reportSubAdmobRequest(ResponseInfo responseInfo, String pid) {
        // AdmobSdkManager reads the sub unit id from the response info; nothing is reported when
        // that id is empty or equals the main pid, since then the main unit answered for itself.
        String subId = AdmobSdkManager.getInstance().getSubAdmobPid(responseInfo);
        if (TextUtils.isEmpty(subId) || subId.equals(pid)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", subId);
        params.put("pid", pid);
        // One ad_sub_request event carries both ids, so the sub unit's request can be tied to its
        // main unit.
        EventTracker.trackEvent("ad_sub_request", params);
    }

    /**
     * RESPONSE when AdMob itself served (under a sub unit), REQUEST when another network served,
     * so the main unit was only requested, NONE without a response.
     */
    public MainResponse getContainMainResponse(ResponseInfo responseInfo, String pid) {
        // A failed load with no response info gives NONE.
        if (responseInfo == null) {
            return MainResponse.NONE;
        }
        // AdmobUtils decides from the mediation adapter class name whether AdMob itself served;
        // any other adapter counts as REQUEST.
        if (AdmobUtils.isAdmobMainClassName(responseInfo.getMediationAdapterClassName())) {
            return MainResponse.RESPONSE;
        }
        return MainResponse.REQUEST;
    }
}
