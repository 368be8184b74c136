/*
 * Robolectric tests of the Google game-service provider, fetched from the ModuleInitializer
 * registry after its implementation's singleton is cleared. Sign-in results go to a local list and
 * analytics events are counted in EventTracker.pending, whose entries read "<eventId> {json}". The
 * static switches PlayGames.failWithStatus and signInFailStatus turn failures on, and tearDown
 * sets both back to 0 so later tests sign in normally.
 */
package gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.common.common.UserApp;
import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleGameServiceProvider;
import com.google.android.gms.games.PlayGames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.device.EventTracker;
import app.route.ModuleInitializer;
import example.host.HostActivity;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GoogleGameServiceDelegateTest {
    /**
     * Holds "ok <userInfo>" for each successful sign-in and the bare code for each failure, in
     * call order.
     */
    private final List<String> results = new ArrayList<>();
    private final GameServiceSignInCallback callback = new GameServiceSignInCallback() {
        public void onSignInSuccess(String userInfo) { results.add("ok " + userInfo); }
        public void onSignInFailed(int code, String message) { results.add(String.valueOf(code)); }
    };
    private GoogleGameServiceProvider provider;

    @Before
    public void setUp() {
        // Clears the static instance so the registry builds a fresh implementation with no sign-in
        // state from an earlier test.
        TestApp.reset("gameservice.GoogleGameServiceImpl");
        Robolectric.buildActivity(HostActivity.class).setup();
        provider = ModuleInitializer.getInstance().getProvider(GoogleGameServiceProvider.class);
        // init is given UserApp.curApp().getMainAct(), read after the HostActivity above has been
        // started.
        provider.init(UserApp.curApp().getMainAct());
        // Drops the events logged during setup so the counts below see only the test's own calls.
        EventTracker.pending.clear();
    }

    @After
    public void tearDown() {
        PlayGames.failWithStatus = 0;
        PlayGames.signInFailStatus = 0;
    }

    private static int count(String eventId, String part) {
        int n = 0;
        // Requiring " {" right after the id keeps an id that merely starts with eventId from being
        // counted.
        for (String e : EventTracker.pending) if (e.startsWith(eventId + " {") && e.contains(part)) n++;
        return n;
    }

    @Test
    public void signsInAndUsesGamesThroughTheRegistry() {
        provider.signIn(callback);
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("ok ") && results.get(0).contains("\"userId\":\"player_1\""));
        // Status 1 after a successful sign-in; the failure test below expects 2 after a failed
        // one.
        assertEquals(1, provider.getAccountStatus());
        assertTrue(provider.getUserInfo().contains("\"nickName\":\"Player\""));
        assertEquals(1, count("game_service_login", "\"action\":\"show\""));
        assertEquals(1, count("game_service_login", "\"action\":\"success\""));

        provider.showLeaderboards("lb1", 0);
        provider.updateScore("lb1", 30);
        provider.showAchievements();
        assertEquals(1, count("leaderboard", "\"action\":\"doShow\""));
        assertEquals(1, count("leaderboard", "\"action\":\"doUpdate\""));
        // showAchievements starts an activity for result with request code 9003 on the main
        // activity.
        assertEquals(9003, shadowOf(UserApp.curApp().getMainAct()).getNextStartedActivityForResult().requestCode);
        assertFalse(provider.getShowAchievementsEntrance());
    }

    @Test
    public void signInFailuresAndCancelLimit() {
        // Trace of the four attempts: failWithStatus 7 gives 1002, signInFailStatus 8 gives 1003,
        // failWithStatus 4 gives 1005 and one "cancel" event, and the fourth attempt gives 1004.
        PlayGames.failWithStatus = 7;
        provider.signIn(callback);
        assertEquals(2, provider.getAccountStatus());
        PlayGames.failWithStatus = 0;
        PlayGames.signInFailStatus = 8;
        provider.signIn(callback);
        PlayGames.signInFailStatus = 0;
        PlayGames.failWithStatus = 4;
        provider.signIn(callback);
        assertEquals(1, count("game_service_login", "\"action\":\"cancel\""));
        // A cancel limit of "1" in the online_config preferences makes the attempt after one
        // cancel fail with 1004, and only three "show" events are logged for four attempts.
        UserApp.curApp().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("gps_cancel_limit", "1").commit();
        provider.signIn(callback);
        assertEquals("[1002, 1003, 1005, 1004]", results.toString());
        assertEquals(3, count("game_service_login", "\"action\":\"show\""));
    }

    @Test
    public void leaderboardsShowOnlyTimeSpansZeroToTwo() {
        // Before sign-in, asking for leaderboards logs "showLogin" rather than "doShow".
        provider.showLeaderboards("lb1", 1);
        assertEquals(1, count("leaderboard", "\"action\":\"showLogin\""));
        provider.signIn(callback);
        // Spans -1 to 3 are tried, and only 0, 1 and 2 count as a "doShow".
        for (int span = -1; span <= 3; span++) provider.showLeaderboards("lb1", span);
        assertEquals(3, count("leaderboard", "\"action\":\"doShow\""));
    }

    @Test
    public void achievementUnlocksKeepRunningTotals() {
        // This call comes before sign-in; the five calls after it give five "unlock" events.
        provider.unlockAchievements(1, "a1", 3);
        provider.signIn(callback);
        provider.unlockAchievements(1, "a1", 3);
        provider.unlockAchievements(1, "a1", 2);
        provider.unlockAchievements(1, "a1", 0);
        provider.unlockAchievements(0, "a2", 5);
        provider.unlockAchievements(0, "", 1);
        assertEquals(2, count("achievement", "\"value\":3"));
        assertEquals(1, count("achievement", "\"value\":5"));
        // Both type-0 calls, including the one with an empty id, show up as type "0".
        assertEquals(2, count("achievement", "\"type\":\"0\""));
        assertEquals(5, count("achievement", "\"action\":\"unlock\""));
    }
}
