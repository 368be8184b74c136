package ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.inmobi.sdk.InMobiSdk;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.meldeto.SdkInitManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.MintegralSdkManager;
import io.bidmachine.BidMachine;
import support.AdHost;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SdkInitManagersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    private SdkInitManager.InitCallback callback(String name) {
        return new SdkInitManager.InitCallback() {
            public void onInitSucceed(Object value) {
                calls.add(name + " ok");
            }

            public void onInitFail(Object value) {
                calls.add(name + " fail");
            }
        };
    }

    @After
    public void resetSwitch() {
        InMobiSdk.failWith = null;
        BidManager.failWith = null;
    }

    @Test
    public void managersInitOnceAndServeQueuedCallbacks() {
        TestApp.reset("ads.sdk.BidMachineInitManager", "ads.sdk.InmobiInitManager", "ads.sdk.UnitySdkManager",
                "ads.sdk.VungleSdkManager", "ads.sdk.ZMaticooSdkManager", "ads.sdk.PangleSdkManager",
                "ads.sdk.AdmobSdkManager", "ads.MintegralSdkManager", "ads.sdk.AdvApiInitManager");
        SdkInitManager[] managers = {BidMachineInitManager.getInstance(), InmobiInitManager.getInstance(),
                UnitySdkManager.getInstance(), VungleSdkManager.getInstance(), ZMaticooSdkManager.getInstance(),
                PangleSdkManager.getInstance(), AdmobSdkManager.getInstance(), MintegralSdkManager.getInstance()};
        for (SdkInitManager m : managers) {
            assertFalse(m.isInit());
            m.initSDK(app, "app1,key1", callback("a"));
            m.initSDK(app, "app1,key1", callback("b"));
            AdHost.idle();
            assertTrue(m.getClass().getSimpleName(), m.isInit());
            m.initSDK(app, "app1,key1", callback("c"));
            assertEquals(Arrays.asList("a ok", "b ok", "c ok"), calls);
            calls.clear();
        }
        new AdvApiAdsSdk().initAdsSdk(app, "key");
        assertTrue(AdvApiInitManager.getInstance().isInit());
    }

    @Test
    public void gdprConsentAndCoppaReachTheSdks() throws Exception {
        assertEquals("true/true true coppa false/false", initPrivacy());
        app.getSharedPreferences("online_config", 0).edit().putString("gdpr_custom", "1").commit();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        prefs.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "1101")
                .putBoolean("age_restricted_user", true).commit();
        assertEquals("true/false false coppa true/true", initPrivacy());
        prefs.edit().putInt("IABTCF_gdprApplies", 0).commit();
        assertEquals("null/false null coppa true/true", initPrivacy());
    }

    private String initPrivacy() {
        TestApp.reset("ads.sdk.BidMachineInitManager", "ads.sdk.InmobiInitManager");
        BidMachine.subjectToGDPR = null;
        BidMachine.consentGiven = false;
        BidMachineInitManager.getInstance().initSDK(app, "seller", null);
        InmobiInitManager.getInstance().initSDK(app, "account", null);
        AdHost.idle();
        return BidMachine.subjectToGDPR + "/" + BidMachine.consentGiven + " "
                + InMobiSdk.consent.opt("gdpr_consent_available") + " coppa " + BidMachine.coppa + "/" + InMobiSdk.ageRestricted;
    }

    @Test
    public void failedInitFailsQueuedCallbacksAndRetries() {
        TestApp.reset("ads.sdk.InmobiInitManager", "ads.MintegralSdkManager");
        InMobiSdk.failWith = "down";
        InmobiInitManager.getInstance().initSDK(app, "account", callback("a"));
        InmobiInitManager.getInstance().initSDK(app, "account", callback("b"));
        AdHost.idle();
        assertFalse(InmobiInitManager.getInstance().isInit());
        InMobiSdk.failWith = null;
        InmobiInitManager.getInstance().initSDK(app, "account", callback("c"));
        AdHost.idle();
        assertTrue(InmobiInitManager.getInstance().isInit());
        BidManager.failWith = "down";
        MintegralSdkManager.getInstance().initSDK(app, "app,key,unit", callback("d"));
        AdHost.idle();
        assertFalse(MintegralSdkManager.getInstance().isInit());
        assertEquals(Arrays.asList("a fail", "b fail", "c ok", "d fail"), calls);
    }
}
