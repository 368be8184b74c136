// Stand-in for Google Mobile Ads ResponseInfo: which adapter served a load, with a random response id.
package com.google.android.gms.ads;

import java.util.UUID;

public class ResponseInfo {

    private final String adapterClassName;
    /**
     * A fresh random id is made for each object, while the real id comes from the ad server.
     */
    private final String responseId = UUID.randomUUID().toString();

    /** adapterClassName is null for a failed load. */
    ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }

    public String getResponseId() {
        return responseId;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return adapterClassName == null ? null : new AdapterResponseInfo();
    }
}
