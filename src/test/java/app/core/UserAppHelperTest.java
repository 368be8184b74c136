/*
 * Tests UserAppHelper as the app-wide facade: framework setup in the application's onCreate,
 * startup task tracking, stored values and debug levels, package and device queries, activity
 * tracking, and exitApp. Several checks read private static fields by reflection. The exit test
 * swaps in a SecurityManager so System.exit throws instead of ending the JVM. tearDown clears the
 * config class name, turns DebugLog off and resets the exiting flag so tests do not affect each
 * other.
 */
package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import com.android.volley.VolleySingleton;
import com.common.common.store.CMStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.security.Permission;
import java.util.List;

import app.device.ChannelUtil;
import app.device.DebugLog;
import app.device.EventTracker;
import app.device.SessionManager;
import app.route.ModuleInitializer;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UserAppHelperTest {
    public static class Cfg {
        public static String APISIX_APPID = "app-7";
    }

    /** The host's build names its config class before the framework starts. */
    public static class CfgApp extends TestApp {
        @Override
        public void onCreate() {
            // These are set before super.onCreate so that framework setup reads APISIX_APPID from
            // Cfg.
            PayConfigReader.configClassName = Cfg.class.getName();
            PayConfigReader.cachedConfigClass = null;
            super.onCreate();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PayConfigReader.configClassName = "";
        PayConfigReader.cachedConfigClass = null;
        DebugLog.enabled = false;
        UserAppHelper.getInstance().resetExiting();
    }

    /**
     * Reads a private field by reflection; pass a null target for static fields.
     */
    private static Object field(Class<?> c, Object target, String name) throws Exception {
        java.lang.reflect.Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    @Config(application = CfgApp.class)
    public void initAppSetsUpTheFramework() throws Exception {
        assertSame(app, UserAppHelper.getApplication());
        assertSame(app, field(CMStore.class, null, "context"));
        assertNotNull(UserAppHelper.getExecutor());
        // Setup queues a cmwm_thread_info event first, ahead of any other pending event.
        assertTrue(EventTracker.pending.get(0).startsWith("cmwm_thread_info {"));
        assertSame(app, field(ChannelUtil.class, ChannelUtil.getInstance(), "context"));
        assertNotNull(field(ModuleInitializer.class, null, "instance"));
        assertEquals("app-7", field(VolleySingleton.class, null, "appId"));
        assertNotNull(field(VolleySingleton.class, null, "intercepter"));
    }

    @Test
    public void startupTasks() {
        UserAppHelper helper = UserAppHelper.getInstance();
        // With no tasks registered, all tasks count as done.
        assertTrue(helper.isAllTasksDone());
        helper.registerTask("splash", true);
        helper.registerTask("privacy", false);
        helper.finishTask("splash", true);
        // Finishing splash alone is not enough here; privacy must also be finished.
        assertFalse(helper.isAllTasksDone());
        helper.finishTask("privacy", false);
        assertTrue(helper.isAllTasksDone());
        int[] runs = {0};
        helper.addTaskCallback(() -> runs[0]++);
        helper.notifyTaskCallbacks();
        assertEquals(1, runs[0]);

        // A fresh instance that was not queried before registering: here finishing splash alone
        // already reports all done.
        TestApp.reset("app.core.UserAppHelper");
        helper = UserAppHelper.getInstance();
        helper.registerTask("splash", true);
        helper.registerTask("privacy", false);
        assertFalse(helper.isAllTasksDone());
        helper.finishTask("splash", true);
        assertTrue(helper.isAllTasksDone());
    }

    @Test
    public void storedValuesAndDebugLevel() {
        UserAppHelper.setStoredBoolean("b", true);
        UserAppHelper.setStoredInt("i", 7);
        UserAppHelper.setStoredString("s", "x");
        assertTrue(UserAppHelper.getStoredBoolean("b", false));
        assertEquals(7, UserAppHelper.getStoredInt("i", 0));
        assertEquals("x", UserAppHelper.getStoredString("s", null));
        assertEquals("d", UserAppHelper.getStoredString("none", "d"));

        // With nothing stored, the debug status reads -2.
        assertEquals(-2, UserAppHelper.getDebugStatus());
        UserAppHelper.setDebugStatus(3);
        assertEquals(3, UserAppHelper.getDebugStatus());

        UserAppHelper.setDebugLevel(1);
        // After setDebugLevel(1), querying at level 1 gives 1 while 2 and 3 give 0; once logging
        // is on, level 3 also gives 1.
        assertEquals(1, UserAppHelper.getAppDebugLevel(1));
        assertEquals(0, UserAppHelper.getAppDebugLevel(3));
        assertEquals(0, UserAppHelper.getAppDebugLevel(2));
        UserAppHelper.setLogEnabled(true);
        assertTrue(UserAppHelper.isLogEnabled());
        assertEquals(1, UserAppHelper.getAppDebugLevel(3));
    }

    @Test
    public void appFacadeQueries() throws Exception {
        PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Fresh metadata, install time and version name are set on the package info the helper
        // queries below.
        pi.applicationInfo.metaData = new Bundle();
        pi.applicationInfo.metaData.putString("UMENG_CHANNEL", "oppo");
        pi.firstInstallTime = 1234L;
        pi.versionName = "2.3";

        assertEquals(Build.BRAND, UserAppHelper.getDeviceBrand());
        assertTrue(UserAppHelper.getDeviceInfo(app).contains(Build.MODEL));
        assertEquals("2.3", UserAppHelper.getAppVersionName(app));
        // The test application's package name, example.host, is what getAppName returns.
        assertEquals("example.host", UserAppHelper.getAppName());
        assertEquals(1234L, UserAppHelper.getInstallTime());
        assertTrue(UserAppHelper.getAppInfo().contains("\"package_name\":\"example.host\""));
        // App id, channel id and channel version all come from the single UMENG_CHANNEL value
        // "oppo".
        assertEquals("oppo", UserAppHelper.getAppId());
        assertEquals("oppo", UserAppHelper.getChannelId());
        assertEquals("oppo", UserAppHelper.getChannelVersion());
        assertFalse(UserAppHelper.isPayEnabled());
        File file = new File(app.getFilesDir(), "a.png");
        // The URI authority is the package name plus ".ComFileProvider", followed by the file's
        // absolute path.
        assertEquals("content://example.host.ComFileProvider" + file.getAbsolutePath(),
                UserAppHelper.getFileUri(app, file).toString());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), UserAppHelper.getTopActivity());
        assertEquals(1, UserAppHelper.getActivityStack().size());
        assertTrue(UserAppHelper.isAppForeground());
        // Stopping the only activity puts the app in the background; destroying it empties the top
        // slot.
        controller.stop();
        assertFalse(UserAppHelper.isAppForeground());
        controller.destroy();
        assertNull(UserAppHelper.getTopActivity());
    }

    @Test
    public void exitAppClosesSessionAndReleasesTracker() {
        DebugLog.enabled = true;
        String session = SessionManager.getInstance().getSessionId();
        // checkPermission allows everything, so the manager can be removed again in finally;
        // checkExit throws with the status so the test can see it.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            UserAppHelper.getInstance().exitApp();
            // Reaching this line means exitApp returned without calling System.exit.
            fail("no System.exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(UserAppHelper.isExiting());
        assertNotEquals(session, SessionManager.getInstance().getSessionId());
        assertTrue(EventTracker.pending.isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("COM-EventTracker");
        // The last two logged flushes are two app_close events, one with a category and one with
        // empty parameters.
        assertEquals("flush: app_close {\"category\":\"app\"}", logs.get(logs.size() - 2).msg);
        assertEquals("flush: app_close {}", logs.get(logs.size() - 1).msg);
    }
}
