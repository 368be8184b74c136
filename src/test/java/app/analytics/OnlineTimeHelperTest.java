package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.common.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.EventTracker;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class OnlineTimeHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ticksReportRunAndReachedLevels() {
        app.getSharedPreferences("online_config", 0).edit().putString("app_run_level", "1:7, 3:8").commit();
        new OnlineTimeHelper().init(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(Arrays.asList("app_run {\"_duration\":60}", "app_run_level {\"rule_id\":7}",
                "app_run {\"_duration\":60}", "app_run {\"_duration\":60}", "app_run_level {\"rule_id\":8}",
                "app_run {\"_duration\":60}"), runEvents());
        assertEquals("2", SharedPreferencesUtil.getInstance().getString("liveTimeUpedCount", ""));
    }

    @Test
    public void levelsAlreadyReportedAreNotRepeated() {
        app.getSharedPreferences("online_config", 0).edit().putString("app_run_level", "1:7,bad,3:8").commit();
        SharedPreferencesUtil.getInstance().setString("liveTimeUpedCount", "2");
        new OnlineTimeHelper().init(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(Arrays.asList("app_run {\"_duration\":60}", "app_run {\"_duration\":60}",
                "app_run {\"_duration\":60}"), runEvents());
    }

    private static List<String> runEvents() {
        List<String> list = new ArrayList<>();
        for (String event : EventTracker.pending) {
            if (event.startsWith("app_run")) list.add(event);
        }
        return list;
    }
}
