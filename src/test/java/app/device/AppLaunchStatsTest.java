/*
 * Tests AppLaunchStats: launch counting, play times and first play time (whose storage depends on
 * MarketConfig.appType), day and launch count calculations, and the startup permission check.
 * Times are in whole seconds, matching now. Tests that switch appType rely on tearDown to put back
 * C_GAME_APP.
 */
package app.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.common.common.AppType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.MarketConfig;
import app.core.UserAppHelper;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AppLaunchStatsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Seconds, the unit of the stored first play time.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @After
    public void tearDown() {
        MarketConfig.appType = AppType.C_GAME_APP;
    }

    @Test
    public void launchesAreCounted() {
        AppLaunchStats stats = AppLaunchStats.getInstance();
        // With no launch recorded the last launch time is 0; refreshLastLaunchTime gives a
        // positive one.
        assertEquals(0, stats.getLastLaunchTime());
        stats.onAppLaunch(app);
        stats.onAppLaunch(app);
        // Two launches on the same run give 2 launcher days and still count as the first launch
        // today.
        assertEquals(2, stats.getLauncherDays());
        assertTrue(stats.isFirstLaunchToday());
        assertEquals(0, stats.getNonInstallLaunchDays());
        stats.refreshLastLaunchTime();
        assertTrue(stats.getLastLaunchTime() > 0);
    }

    @Test
    public void playTimesAndFirstPlayTimePerAppType() {
        // With nothing stored the play count is 1; for C_GAME_APP it is read from the
        // example.host_preferences file.
        assertEquals(1, AppLaunchStats.getPlayTimes(app));
        app.getSharedPreferences("example.host_preferences", Context.MODE_PRIVATE).edit()
                .putInt("user_playTimes", 5).commit();
        assertEquals(5, AppLaunchStats.getPlayTimes(app));
        assertTrue(AppLaunchStats.getFirstPlayTime(app) >= now);
        // A first play just now counts as day 1, not 0.
        assertEquals(1, AppLaunchStats.getInstance().getDaysSinceFirstPlay(app));

        MarketConfig.appType = AppType.U3D_GAME_APP;
        UserAppHelper.setStoredInt("user_playTimes", 0);
        // For U3D_GAME_APP a stored 0 is raised to 1 and written back; first play time is saved
        // once and then stays the same.
        assertEquals(1, AppLaunchStats.getPlayTimes(app));
        assertEquals(1, UserAppHelper.getStoredInt("user_playTimes", 0));
        int first = AppLaunchStats.getFirstPlayTime(app);
        assertTrue(first >= now);
        assertEquals(first, AppLaunchStats.getFirstPlayTime(app));
    }

    @Test
    public void dayAndLaunchCounting() {
        MarketConfig.appType = AppType.U3D_GAME_APP;
        AppLaunchStats stats = AppLaunchStats.getInstance();
        assertEquals(1, stats.computeDayCount(1));
        assertEquals(1, stats.computeLaunchCount(1));
        assertEquals(2, stats.computeLaunchCount(2));
        // The same input asked twice gives the same count, so repeated calls on one value do not
        // add again.
        assertEquals(2, stats.computeLaunchCount(2));
        // First play is 3 days and 60 s ago, so this is day 4: full days elapsed plus one.
        UserAppHelper.setStoredInt("user_firstPlayTime", (int) (now - 3 * 86400 - 60));
        assertEquals(4, stats.getDaysSinceFirstPlay(app));
        assertEquals(2, stats.computeDayCount(4));
        assertEquals(2, stats.computeDayCount(4));

        TestApp.reset("app.device.AppLaunchStats");
        app.getSharedPreferences("example.host_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        // After a reset with cleared prefs nothing is countable and both counts read 0.
        assertFalse(AppLaunchStats.getInstance().isCountable(3));
        assertEquals(0, AppLaunchStats.getInstance().computeDayCount(1));
        assertEquals(0, AppLaunchStats.getInstance().computeLaunchCount(1));
    }

    @Test
    public void startupNeedsFilesAndPermissions() {
        // Startup is refused until INTERNET, WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE are all
        // granted.
        assertFalse(AppLaunchStats.getInstance().checkStartupAllowed());
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(AppLaunchStats.getInstance().checkStartupAllowed());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(AppLaunchStats.getInstance().checkStartupAllowed());
    }
}
