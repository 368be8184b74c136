/*
 * Tests PayConfigReader, which reads public static fields by name from a class given as a string,
 * with separate class names and caches for config and pay constants. Each test sets the names and
 * clears the caches, and tearDown puts back the defaults. A second test checks that LogConfig
 * prints nothing while DebugLog is on, and that MarketConfig's store package and channel arrays
 * line up index for index.
 */
package app.core;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import app.config.LogConfig;
import app.device.DebugLog;

@RunWith(RobolectricTestRunner.class)
public class PayConfigReaderTest {
    /**
     * Public static fields that the reader finds by name; their types decide which getter matches.
     */
    public static class Cfg {
        public static boolean flag = true;
        public static String name = "n";
        public static int count = 3;
    }

    public static class PayConst {
        public static String oppo = "oppo-id";
    }

    @After
    public void tearDown() {
        // The reader's names and caches are static and would carry into the next test without this
        // reset.
        PayConfigReader.configClassName = "";
        PayConfigReader.cachedConfigClass = null;
        PayConfigReader.payConstantClassName = "com.pay.PayConstant";
        PayConfigReader.cachedPayClass = null;
        DebugLog.enabled = false;
    }

    @Test
    public void readsConfigFieldsOrDefaults() {
        PayConfigReader.configClassName = Cfg.class.getName();
        // The cache is cleared whenever the class name changes, so the new name is loaded rather
        // than the old class reused.
        PayConfigReader.cachedConfigClass = null;
        assertTrue(PayConfigReader.getBoolean("flag", false));
        assertEquals("n", PayConfigReader.getString("name", "d"));
        assertEquals(3, PayConfigReader.getInt("count", 0));
        assertTrue(PayConfigReader.getBoolean("none", true));
        // name holds a String, so asking for it as an int returns the default 9.
        assertEquals(9, PayConfigReader.getInt("name", 9));

        PayConfigReader.configClassName = "no.such.Config";
        PayConfigReader.cachedConfigClass = null;
        // A class that cannot be loaded makes every getter return its default.
        assertEquals("d", PayConfigReader.getString("name", "d"));

        // With the default pay constant class absent, the fallback "oppo" is returned; naming
        // PayConst then yields its field value.
        assertEquals("oppo", PayConfigReader.getStringOrWarn("oppo", "", "oppo"));
        PayConfigReader.payConstantClassName = PayConst.class.getName();
        assertEquals("oppo-id", PayConfigReader.getStringOrWarn("oppo", "", "oppo"));
    }

    @Test
    public void logConfigIsSilentAndMarketDataIsAligned() {
        DebugLog.enabled = true;
        LogConfig.debug("d-msg");
        LogConfig.info("i-msg");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.endsWith("-msg"));
        }

        // The two arrays are parallel: the channel at index i belongs to the package at index i.
        assertEquals(MarketConfig.marketPackages.length, MarketConfig.marketChannels.length);
        List<String> packages = Arrays.asList(MarketConfig.marketPackages);
        assertEquals("google", MarketConfig.marketChannels[packages.indexOf("com.android.vending")]);
        assertEquals("samsung", MarketConfig.marketChannels[packages.indexOf("com.sec.android.app.samsungapps")]);
        assertEquals("amazon", MarketConfig.marketChannels[packages.indexOf("com.amazon.venezia")]);
    }
}
