/*
 * Sends analytics events through EventTracker for game-service sign-in results and achievement
 * unlocks. It also keeps a running step total per user and achievement in SharedPreferencesUtil
 * for incremental achievements. All four sign-in outcomes share the event name
 * "game_service_login" and differ only in their "action" value.
 */
package gameservice;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.HashMap;

import app.device.EventTracker;

public class GameServiceReporter {
    private GameServiceReporter() {

    }

    /**
     * volatile makes sure that a thread seeing a non-null instance also sees it fully constructed,
     * which the double-checked locking below relies on.
     */
    private static volatile GameServiceReporter instance;
    public static GameServiceReporter getInstance() {
        if (instance == null) {
            synchronized (GameServiceReporter.class) {
                if (instance == null) {
                    instance = new GameServiceReporter();
                }
            }
        }
        return instance;
    }

    public void reportSignInSuccess() {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("action", "success");
        EventTracker.trackEvent("game_service_login", params);
    }


    public void reportSignInShown() {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("action", "show");
        EventTracker.trackEvent("game_service_login", params);
    }

    public void reportSignInCancelled() {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("action", "cancel");
        EventTracker.trackEvent("game_service_login", params);
    }

    public void reportSignInFailed(String message) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("action", "failed");
        // A null message becomes "Unknown error", so a failure event always carries error_msg.
        params.put("error_msg", message != null ? message : "Unknown error");
        EventTracker.trackEvent("game_service_login", params);
    }

    public void reportAchievementUnlock(int type,
                                        String achievementId,
                                        String userId,
                                        int stepsToIncrement) {

        HashMap<String, Object> params = new HashMap<>(4);
        params.put("name", achievementId);
        params.put("action", "unlock");
        // Only type 1 with a positive step count adds to the stored total. Type 1 with zero or
        // negative steps, and any other type, is reported as type "0" with no value.
        if (type == 1 && stepsToIncrement > 0) {
            params.put("type", "1");
            // The key includes both userId and achievementId, so each user keeps a separate total
            // for each achievement.
            String key = "achievement_value_" + userId + "_" + achievementId;
            int value = SharedPreferencesUtil.getInstance().getInt(key, 0);
            // The running total is saved before it is reported. For example, a stored 3 plus 2
            // steps writes 5 and sends value 5. The read and the write are separate calls, so two
            // concurrent unlocks can both read the same old total.
            SharedPreferencesUtil.getInstance().setInt(key, value + stepsToIncrement);
            params.put("value", value + stepsToIncrement);
            EventTracker.trackEvent("achievement", params);
        } else {
            params.put("type", "0");
            EventTracker.trackEvent("achievement", params);
        }
    }
}
