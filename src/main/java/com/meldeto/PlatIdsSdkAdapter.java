/*
 * Supplies this adapter's fixed platform id list and initializes the shared AdsSdkManager with the
 * application and its init data.
 */
package com.meldeto;

import android.app.Application;

import ads.AdsSdkAdapter;
import ads.AdsSdkManager;

public class PlatIdsSdkAdapter extends AdsSdkAdapter {
    @Override
    public int[] getPLAT_IDS() {
        return PlatIdsSdkAdapter.PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String initData) {
        AdsSdkManager.getInstance().initSDK(application, initData, null);
    }

    public static final int[] PLAT_IDS = new int[]{
            283,
            415,
            416
    };
}
