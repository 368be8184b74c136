package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.route.statistic.bugly.BuglyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.route.ModuleInitializer;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BuglyDispatcherTest {

    static class Provider implements BuglyProvider {
        final List<String> calls = new ArrayList<>();
        boolean apm;

        public void setExceptionExtrasFromGameStatic(String key, String value) { calls.add(key + "=" + value); }
        public void initBugly(Context context) { calls.add("init"); }
        public boolean isSupportAPM() { return apm; }
        public boolean isHappenException() { return apm; }
        public void reportException(int category, String msg, String content, String stacktrace, boolean online) { calls.add(category + msg); }
        public void reportActiveEvent(String eventName, Map<String, Object> params) { calls.add(eventName + params); }
        public void postCatchedException(Throwable e) { calls.add(e.getMessage()); }
    }

    @Test
    public void dispatchesToEveryRegisteredProvider() {
        assertFalse(BuglyDispatcher.isApmSupported());
        BuglyDispatcher.init(RuntimeEnvironment.getApplication());

        Provider first = new Provider();
        Provider second = new Provider();
        second.apm = true;
        ModuleInitializer.getInstance().register(BuglyProvider.class, first);
        ModuleInitializer.getInstance().register(BuglyProvider.class, second);
        BuglyDispatcher.init(RuntimeEnvironment.getApplication());
        BuglyDispatcher.setGameExtras("level", "3");
        BuglyDispatcher.reportException(4, "lua", "content", "stack", true);
        BuglyDispatcher.reportActiveEvent("boss", Collections.singletonMap("hp", (Object) 0));
        BuglyDispatcher.postCatchedException(new IllegalStateException("oops"));
        List<String> expected = Arrays.asList("init", "level=3", "4lua", "boss{hp=0}", "oops");
        assertEquals(expected, first.calls);
        assertEquals(expected, second.calls);
        assertTrue(BuglyDispatcher.isApmSupported());
        assertTrue(BuglyDispatcher.isExceptionHappened());
    }
}
