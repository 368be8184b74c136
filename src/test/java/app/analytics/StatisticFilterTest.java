/*
 * Tests StatisticFilter on its shared singleton: per-game, per-mode and per-level counters written
 * into event parameters, sampling by the stored user ratio against online ratios, the last-event
 * cache, JSON properties and the MAIN_GAME_NAME manifest value. Online settings are written
 * straight into the online_config prefs, which the filter reads on later calls.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StatisticFilterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StatisticFilter filter = StatisticFilter.getInstance();

    /**
     * Builds a map from alternating key/value arguments; an odd count would index past the end of
     * the array.
     */
    private static HashMap<String, Object> params(Object... kv) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private void online(String key, String value) {
        app.getSharedPreferences("online_config", 0).edit().putString(key, value).commit();
    }

    @Test
    public void countsGameModeAndLevel() {
        HashMap<String, Object> start = params("game_name", "chess", "mode_difficulty", 2);
        // trackEvent writes total_count back into the map it is given, so two starts of chess
        // leave 2 there.
        filter.trackEvent("start", start);
        filter.trackEvent("start", start);
        assertEquals(2, start.get("total_count"));
        HashMap<String, Object> gaming = params("game_name", "chess");
        filter.trackEvent("gaming", gaming);
        // A gaming event for the same game sees the game count of 2, while the mode_start below
        // for blitz counts 1, its first time.
        assertEquals(2, gaming.get("total_count"));
        HashMap<String, Object> mode = params("game_name", "chess", "mode_name", "blitz");
        filter.trackEvent("mode_start", mode);
        assertEquals(1, mode.get("total_count"));
        HashMap<String, Object> level = params("game_name", "chess", "mode_name", "blitz", "mode_level", 3);
        filter.trackEvent("game_start", level);
        filter.trackEvent("level_gaming", level);
        assertEquals(1, level.get("total_count"));
        assertEquals(params("game_name", "chess", "mode_name", "blitz", "mode_level", 3), filter.buildGameInfo());
        // The later events carried no mode_difficulty, so it now reads -1 even though the first
        // start gave 2.
        assertEquals(-1, filter.getModeDifficulty());

        filter.trackEvent("start", params("game_name", "go", "mode_difficulty", 4));
        // Starting another game resets the mode to "undefine" and the level to 0, and takes the
        // new difficulty, 4.
        assertEquals(params("game_name", "go", "mode_name", "undefine", "mode_level", 0), filter.buildGameInfo());
        assertEquals(4, filter.getModeDifficulty());
    }

    @Test
    public void samplingByUserRatio() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("app_user_ratio", 30).commit();
        // With ratio 30 and no online ratios stored, UI events and ad reports are off.
        assertFalse(filter.trackEvent("ui_open", params()));
        assertFalse(filter.isAdReportHit());
        online("UIAndElementRatio", "30");
        online("GameBehaviorRatio", "29");
        online("AdReportRatio", "100");
        // A user ratio of 30 passes an online ratio of 30 but not 29, so it is treated as on when
        // the ratio is at most the threshold.
        assertTrue(filter.trackEvent("element_use", params()));
        assertFalse(filter.trackEvent("game_behavior", params()));
        assertTrue(filter.isAdReportHit());

        TestApp.reset("app.analytics.StatisticFilter");
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // After a reset with empty prefs, a new ratio from 1 to 100 is made and saved under
        // app_user_ratio.
        int ratio = StatisticFilter.getInstance().getUserRatio();
        assertTrue(ratio >= 1 && ratio <= 100);
        assertEquals(ratio, PreferenceManager.getDefaultSharedPreferences(app).getInt("app_user_ratio", 0));
    }

    @Test
    public void lastEventCacheAndVideoName() {
        filter.trackEvent("video_show", params("video_name", "bonus"));
        filter.trackEvent("shop_open", params("item", "sword"));
        // Calls without the trailing int argument do not fill the last-event cache, though the
        // video name is still picked up.
        assertNull(filter.getEventName());
        filter.trackEvent("shop_open", params("item", "sword"), 1);
        filter.trackEvent("pay_click", params(), 1);
        // pay_click, tracked after shop_open, leaves shop_open as the cached name.
        assertEquals("shop_open", filter.getEventName());
        assertEquals("bonus", filter.getVideoName());

        // The filter list is comma-separated with a space after the comma; neither app_home nor
        // shop_close replace the cached name, while level_up does.
        online("last_event_filter", "bag_open, shop_close");
        filter.trackEvent("app_home", params(), 1);
        filter.trackEvent("shop_close", params(), 1);
        assertEquals("shop_open", filter.getEventName());
        filter.trackEvent("level_up", params("level", 2), 1);
        assertEquals("level_up", filter.getEventName());
    }

    @Test
    public void propertiesAndMainGameName() throws Exception {
        filter.setProperties("{\"vip\":true}");
        assertEquals(params("vip", true), filter.getProperties());
        // Text that is not JSON leaves an empty property map rather than the earlier values.
        filter.setProperties("not json");
        assertTrue(filter.getProperties().isEmpty());

        // The manifest metadata is edited in place through the shadow package manager, and a
        // Bundle is made first if there is none.
        PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (pi.applicationInfo.metaData == null) pi.applicationInfo.metaData = new Bundle();
        pi.applicationInfo.metaData.putString("MAIN_GAME_NAME", "chess");
        assertEquals("chess", filter.getMainGameName());
    }
}
