/*
 * Checks that PlatIdsSdkAdapter reports its platform ids in a fixed order and that initAdsSdk
 * starts the shared AdsSdkManager singleton. The manager is reset first, so the false-then-true
 * check reflects this one call.
 */
package com.meldeto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.AdsSdkAdapter;
import ads.AdsSdkManager;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PlatIdsSdkAdapterTest {

    @Test
    public void reportsPlatformIdsAndInitsTheSharedManager() {
        TestApp.reset("ads.AdsSdkManager");
        AdsSdkAdapter sdk = new PlatIdsSdkAdapter();
        // assertArrayEquals also checks the order of the ids, not only the values.
        assertArrayEquals(new int[]{283, 415, 416}, sdk.getPLAT_IDS());
        assertFalse(AdsSdkManager.getInstance().isInit());
        sdk.initAdsSdk(RuntimeEnvironment.getApplication(), "initData");
        assertTrue(AdsSdkManager.getInstance().isInit());
    }
}
