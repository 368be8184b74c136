// Stand-in for Google Mobile Ads AdapterResponseInfo: the serving adapter's credentials (none here).
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdapterResponseInfo {

    private final Bundle credentials = new Bundle();

    AdapterResponseInfo() {
    }

    public Bundle getCredentials() {
        return credentials;
    }
}
