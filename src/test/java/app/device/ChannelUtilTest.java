/*
 * Tests ChannelUtil, which picks one channel from the UMENG_CHANNEL manifest list
 * ("name:weight|..."), saves the choice in example.host_preferences, and works out a locale group
 * from the SIM country through PublishLocal. launch simulates a new app start by resetting the
 * singleton and running init, with saved choices either kept or cleared. Cfg is the config class
 * that PayConfigReader is pointed at, and the SIM country is set to us before each test.
 */
package app.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.core.PayConfigReader;
import app.core.UserAppHelper;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChannelUtilTest {
    public static class Cfg {
        /**
         * Maps SIM country codes (upper case) to locale groups, "country:group" pairs separated by
         * commas.
         */
        public static String PublishLocal = "US:us,GB:eu";
        public static boolean isAdsABTest = false;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("example.host_preferences", Context.MODE_PRIVATE);
    private final Bundle meta = new Bundle();

    @Before
    public void setUp() {
        // The shared Bundle is installed as metadata so each case can change UMENG_CHANNEL or
        // CHANNEL_GROUP before launching.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        PayConfigReader.configClassName = Cfg.class.getName();
        PayConfigReader.cachedConfigClass = null;
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
    }

    @After
    public void tearDown() {
        PayConfigReader.configClassName = "";
        PayConfigReader.cachedConfigClass = null;
        Cfg.isAdsABTest = false;
        DebugLog.enabled = false;
        DebugLog.testModelPath = "";
    }

    /** A new launch: fresh ChannelUtil, saved values kept unless cleared. */
    private ChannelUtil launch(String channels, boolean clear) {
        if (clear) prefs.edit().clear().commit();
        meta.putString("UMENG_CHANNEL", channels);
        TestApp.reset("app.device.ChannelUtil");
        ChannelUtil.getInstance().init(app);
        return ChannelUtil.getInstance();
    }

    @Test
    public void weightedChannelIsChosenOnceAndSaved() {
        // Weight 0 is never picked, so oppo at index 1 is chosen; with no AB test the ad id is
        // saved as -1.
        meta.putString("UMENG_CHANNEL", "google:0|oppo:1");
        assertEquals("oppo", UserAppHelper.getChannelId());
        assertEquals("oppo", prefs.getString("UMENG_CHANNEL", null));
        assertEquals(1, ChannelUtil.getInstance().getChannelIndex());
        assertEquals(-1, prefs.getInt("UMENG_CHANNEL_AD_ID", 0));
        assertEquals("1", ChannelUtil.getInstance().getPrimaryId());
        assertEquals("1", ChannelUtil.getInstance().getSecondaryId());
        // A saved choice wins over a different list on a later launch.
        assertEquals("oppo", launch("vivo", false).selectChannel());
    }

    @Test
    public void singleSeveralAndBrokenChannelLists() {
        // A lone unweighted google gets the SIM locale suffix, us; a weighted single oppo is
        // returned as is.
        assertEquals("google-us", launch("google", true).selectChannel());
        assertEquals("oppo", launch("oppo:1", true).selectChannel());
        String chosen = launch("oppo|vivo|xiaomi", true).selectChannel();
        // With no weights one entry is picked and its index saved under UMENG_CHANNEL_ID, so the
        // name is checked through that index.
        int index = prefs.getInt("UMENG_CHANNEL_ID", -9);
        assertEquals(new String[]{"oppo", "vivo", "xiaomi"}[index], chosen);
        // All-zero weights, a weight that is not a number and an empty list all give an empty
        // channel.
        assertEquals("", launch("a:0|b:0", true).selectChannel());
        assertEquals("", launch("a:x|b:1", true).selectChannel());
        assertEquals("", launch("", true).selectChannel());
    }

    @Test
    public void abTestSuffixOnFirstChannel() {
        // With the AB test on, a group 0 or 1 is saved under UMENG_CHANNEL_AD_ID; in group 1 the
        // channel ends in 9, with a trailing digit replaced (xiaomi1 becomes xiaomi9).
        Cfg.isAdsABTest = true;
        String[][] cases = {{"xiaomi1", "xiaomi9"}, {"oppo", "oppo9"}};
        boolean[] seen = new boolean[2];
        // 64 launches make both groups very likely to appear; seen is indexed by the group value.
        for (int i = 0; i < 64; i++) {
            String[] c = cases[i % 2];
            String chosen = launch(c[0], true).selectChannel();
            int ab = prefs.getInt("UMENG_CHANNEL_AD_ID", -9);
            assertEquals(ab == 1 ? c[1] : c[0], chosen);
            seen[ab] = true;
        }
        assertTrue(seen[0] && seen[1]);
    }

    @Test
    public void localeGroupNameAndStoreChannel() {
        ChannelUtil util = launch("samsung:1|google:1", true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("gb");
        assertEquals("eu", util.getLocale());
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        // The locale is kept after the first lookup, so changing the SIM back to us still gives
        // eu.
        assertEquals("eu", util.getLocale());
        assertEquals("samsung", util.getChannelName());
        assertEquals("samsung", util.getLocalChannel());
        // In these cases the store flag follows the first listed channel: samsung and google count
        // as store channels, oppo does not.
        assertTrue(util.isStoreChannel());
        assertEquals("", util.getChannelGroup());
        assertFalse(launch("oppo:1|samsung:1", true).isStoreChannel());
        assertTrue(launch("google:1|oppo:1", true).isStoreChannel());
        meta.putString("CHANNEL_GROUP", "asia");
        assertEquals("asia", launch("oppo", true).getChannelGroup());
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        // A country missing from PublishLocal gives an empty locale.
        assertEquals("", launch("oppo", true).getLocale());
    }

    @Test
    public void testFilesOverrideChannelAndLocaleInDebugMode() throws Exception {
        File dir = app.getFilesDir();
        DebugLog.enabled = true;
        // In debug mode, empty files named after testModelPath plus "_" and a channel or locale
        // override the normal choice.
        DebugLog.testModelPath = new File(dir, "m").getPath();
        assertTrue(new File(dir, "m_vivo").createNewFile());
        assertTrue(new File(dir, "m_eu").createNewFile());
        meta.putString("PUBLISH_LOCAL", "US:us,GB:eu");
        ChannelUtil util = launch("oppo:1|vivo:1", true);
        assertEquals("vivo", util.selectChannel());
        assertEquals(1, util.getChannelIndex());
        // vivo is forced through its test file at index 1, and eu comes from the m_eu file
        // although the SIM says us.
        assertEquals("eu", util.getLocale());
    }
}
