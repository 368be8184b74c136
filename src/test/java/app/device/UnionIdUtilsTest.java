/*
 * Checks that union ids are stored and read back through two separate slots, and that other
 * identifiers come from the host preferences and from the pay config class. PayConfigReader's
 * static class name and cache are set inside the test and cleared in tearDown so later tests see
 * the default.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.PayConfigReader;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UnionIdUtilsTest {
    /**
     * Config class the reader is pointed at below; getUmengAppKey is expected to return its
     * UMENG_APPKEY field.
     */
    public static class Cfg {
        public static String UMENG_APPKEY = "umeng-key";
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both statics are reset together; clearing only the name would leave the resolved class
        // cached for the next test.
        PayConfigReader.configClassName = "";
        PayConfigReader.cachedConfigClass = null;
    }

    @Test
    public void idsAndKeys() {
        // Before any save the id reads as an empty string, not null.
        assertEquals("", UnionIdUtils.readUnionId(app));
        UnionIdUtils.saveUnionId(app, "u-1");
        assertEquals("u-1", UnionIdUtils.readUnionId(app));
        UnionIdUtils.saveUnionIdAlt(app, "u-2");
        assertEquals("u-2", UnionIdUtils.readUnionIdAlt(app));

        // The preferences file is the package name plus _preferences, the same identity
        // getAppIdentity returns below.
        app.getSharedPreferences("example.host_preferences", Context.MODE_PRIVATE).edit()
                .putString("APPSFLY_ID", "af-1").commit();
        assertEquals("af-1", UnionIdUtils.getAppsFlyerId(app));
        PayConfigReader.configClassName = Cfg.class.getName();
        // The cache is cleared after the name changes so the new class is looked up instead of a
        // cached one.
        PayConfigReader.cachedConfigClass = null;
        assertEquals("umeng-key", UnionIdUtils.getUmengAppKey(app));
        assertEquals("example.host", AppInfoProxy.getAppIdentity(app));
    }
}
