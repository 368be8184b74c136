/*
 * Wraps Google Play Games sign-in, leaderboards and achievements behind GoogleGameServiceProvider
 * as a lazily created singleton. init must be called first, because it stores the Activity that
 * every client lookup uses. signIn checks a stored cancel limit, then asks whether the player is
 * already authenticated and falls back to interactive sign-in. On connection, leaderboard and
 * player clients are created and the current player is fetched, which fills userInfo and sets
 * accountStatus. Each asynchronous outcome is reported to the last stored callback with a numeric
 * code and is logged as an analytics event.
 */
package gameservice;

import network.NetworkStatus;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.login.UserInfo;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.gameservice.LeaderboardsXmlUtil;
import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleGameServiceProvider;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

import app.core.PayConfigReader;

import app.device.PriceFormatter;
import app.device.EventTracker;

public class GoogleGameServiceImpl implements GoogleGameServiceProvider {
    /**
     * 0 means no sign-in result yet, 1 means player info was retrieved, and 2 means sign-in or the
     * player lookup failed.
     */
    private int accountStatus = 0;
    private Activity activity;
    /**
     * Holds the last callback passed to signIn. Sign-ins started from showLeaderboards also report
     * to it.
     */
    private GameServiceSignInCallback signInCallback;
    private PlayersClient playersClient;
    /**
     * Non-null only from onConnected until onDisconnected. showLeaderboards and updateScore use it
     * as the connected check.
     */
    private LeaderboardsClient leaderboardsClient;
    private boolean hasLeaderboards = false;
    private UserInfo userInfo;

    private GoogleGameServiceImpl() {
    }
    private static volatile GoogleGameServiceImpl instance;
    public static GoogleGameServiceImpl getInstance() {
        if (instance == null) {
            synchronized (GoogleGameServiceImpl.class) {
                if (instance == null) {
                    instance = new GoogleGameServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Activity activity) {
        log("init");
        this.activity = activity;
        PlayGamesSdk.initialize(activity);
        // The config value is turned into text and searched for the digit 1. Values such as 1, 12
        // or 21 enable leaderboards, and 2 does not.
        if (("" + PayConfigReader.getInt("GameServiceType", 1)).contains("1")) {
            hasLeaderboards = true;
        }
    }

    @Override
    public int getAccountStatus() {
        log("getAccountStatus");
        return accountStatus;
    }

    @Override
    public String getUserInfo() {
        // Returns an empty string until a player lookup has succeeded.
        if (userInfo != null) {
            return userInfo.toString(UserApp.curApp().getMainAct());
        }
        return "";
    }

    @Override
    public void onResume() {

    }

    private void log(String msg) {
        UserApp.LogD("COM-GoogleGameServiceProvider", msg);
    }

    @Override
    public void signIn(final GameServiceSignInCallback callback) {
        log("signIn with callback accountStatus " + accountStatus + " accountInfo " + userInfo);
        signInCallback = callback;

        // max cancel amount.
        int maxCancelCount = PriceFormatter.parseIntOrDefault(
                com.common.common.OnlineConfigHelper.getOnlineConfigParams("gps_cancel_limit"),
                PayConfigReader.getInt("gps_cancel_limit", -1)
        );
        // The limit is read from the online config "gps_cancel_limit", with the local pay config
        // value (default -1) passed as the fallback. The current count persists across launches
        // and is reset only after a successful sign-in.
        int curCancelCount = SharedPreferencesUtil.getInstance().getInt("gps_user_cancel_login_count", 0);
        log("signIn with callback maxCancelCount " + maxCancelCount + " curCancelCount " + curCancelCount);
        // A limit of zero or less turns the check off. With a limit of 3 and 3 stored
        // cancellations, the call fails with 1004 and no sign-in is shown. The check is skipped
        // when callback is null.
        if (signInCallback != null
                && maxCancelCount > 0
                && curCancelCount >= maxCancelCount
        ) {
            GameServiceReporter.getInstance().reportSignInFailed("GPS user authentication cancellation limit exceeded.");
            signInCallback.onSignInFailed(1004, "GPS user authentication cancellation limit exceeded.");
            return;
        }
        GameServiceReporter.getInstance().reportSignInShown();
        // Not silent, so an unauthenticated player goes on to the interactive sign-in flow.
        startSignIn(false);
    }

    @Deprecated
    @Override
    public void signOut() {
        log("signOut");
    }

    private void startSignIn(boolean isSilent) {
        log("startSignInIntent");
        if (activity == null) {
            return;
        }
        // An empty network name is treated as offline. The toast is shown on the UI thread, but
        // the authentication check still runs.
        if (NetworkStatus.getNetworkName(UserApp.curApp().getMainAct()).equals("")) {
            activity.runOnUiThread(GoogleGameServiceImpl::showNetworkErrorToast);
        }
        PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnCompleteListener(isAuthenticatedTask ->
                onAuthenticationChecked(isSilent, isAuthenticatedTask)
        );
    }

    private static void showNetworkErrorToast() {
        UserApp.showToast("Problem! Please check the network");
    }

    @Override
    public void showLeaderboards(String leaderboardId, int timeSpan) {
        log("showLeaderboards---hasLeaderBoards:" + hasLeaderboards);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "google");
        params.put("action","show");
        EventTracker.trackEvent("leaderboard",params);

        if (!hasLeaderboards) {
            return;
        }
        if (activity == null) {
            return;
        }

        // When not connected, the leaderboard is not shown. Interactive sign-in starts instead,
        // and the caller must ask again after it succeeds.
        if (leaderboardsClient == null || getAccountStatus() != 1) {
            HashMap<String, Object> showLoginParams = new HashMap<>(4);
            showLoginParams.put("type", "google");
            showLoginParams.put("action","showLogin");
            EventTracker.trackEvent("leaderboard",showLoginParams);
            requestSignIn();
            return;
        }

        if (NetworkStatus.getNetworkName(UserApp.curApp().getMainAct()).equals("")) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserApp.showToast("Problem! Please check the network");
                }
            });
        }

        // Maps the game's leaderboard id to a Play Games id. A missing mapping shows a toast and
        // stops.
        String shareSdkId = LeaderboardsXmlUtil.getShareSDKInfo(activity).get(leaderboardId);
        log("leaderboardId:" + shareSdkId);
        if (shareSdkId == null) {
            UserApp.showToast("gameId 对应排行榜id 为空");
            return;
        }

        // Only a timeSpan from 0 to 2 is used. Any other value ends the call silently.
        if (!(0 > timeSpan || timeSpan > 2)) {
            leaderboardsClient.getLeaderboardIntent(shareSdkId, timeSpan).addOnSuccessListener(new OnSuccessListener<Intent>() {

                @Override
                public void onSuccess(Intent data) {
                    HashMap<String, Object> params = new HashMap<>(4);
                    params.put("type", "google");
                    params.put("action","doShow");
                    EventTracker.trackEvent("leaderboard",params);

                    // The leaderboard screen is launched only if some activity can handle the
                    // intent. The activity is read when the result arrives, not when the request
                    // is made.
                    if (data.resolveActivity(activityOf(GoogleGameServiceImpl.this).getPackageManager()) != null) {
                        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activityOf(
                                GoogleGameServiceImpl.this), data, 9002);
                    }
                }
            });
        }
    }

    /**
     * Lets the anonymous listener in showLeaderboards read the activity field.
     */
    public static Activity activityOf(GoogleGameServiceImpl service) {
        return service.activity;
    }

    @Override
    public void showAchievements() {
        log("showAchievements");
        // Sign-in state is not checked here. The achievements screen starts with request code 9003
        // once its intent is ready.
        PlayGames.getAchievementsClient(activity).getAchievementsIntent().addOnSuccessListener((data) ->
            launchAchievementsIntent(data)
        );
    }

    private void launchAchievementsIntent(Intent data) {
        log("showAchievements...onSuccess");
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity,data,9003);
    }

    @Override
    public void unlockAchievements(int type, String achievementId, int stepsToIncrement) {
        log("unlockAchievements---type:" + type + "---achievementId:" + achievementId + "---increment:" + stepsToIncrement);

        // An empty or null id returns before anything is reported.
        if (TextUtils.isEmpty(achievementId)) {
            return;
        }

        // Before any successful player lookup, step totals are counted under "default" rather than
        // a player id.
        String userId = "default";
        if (userInfo != null && userInfo.userId != null) {
            userId = userInfo.userId;
        }
        // The unlock is reported before the Play Games call. Types other than 0 and 1 are reported
        // too, but they make no Play Games call.
        GameServiceReporter.getInstance().reportAchievementUnlock(type, achievementId, userId, stepsToIncrement);

        // 直接解锁
        if (type == 0) {
            PlayGames.getAchievementsClient(activity).unlock(achievementId);
        }
        // 进度解锁
        else if (type == 1) {
            PlayGames.getAchievementsClient(activity).increment(achievementId, stepsToIncrement);
        }
    }

    @Override
    public void updateScore(String leaderboardId, int score) {
        log("updateScore---hasLeaderBoards:" + hasLeaderboards + "---score:" + score);

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "google");
        params.put("action","update");
        params.put("value",score);
        EventTracker.trackEvent("leaderboard",params);

        // The "update" event above is logged even when the score is not submitted.
        if (!hasLeaderboards || leaderboardsClient == null) {
            return;
        }
        String shareSdkId = LeaderboardsXmlUtil.getShareSDKInfo(activity).get(leaderboardId);
        if (shareSdkId == null) {
            UserApp.showToast("gameId 对应排行榜id 为空");
            return;
        }

        HashMap<String, Object> doUpdateParams = new HashMap<>();
        doUpdateParams.put("type", "google");
        doUpdateParams.put("action","doUpdate");
        doUpdateParams.put("value",score);
        EventTracker.trackEvent("leaderboard",doUpdateParams);
        // The "doUpdate" event is logged before submitScore and does not depend on whether the
        // submission succeeds.
        leaderboardsClient.submitScore(shareSdkId, score);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void requestSignIn() {
        PlayGames.getGamesSignInClient(activity).signIn().addOnCompleteListener((task) ->
                onSignInComplete(task)
        );
    }

    /**
     * On success, the sign-in is not reported yet; that waits until the player lookup in
     * onConnected completes. On failure, status 2 and code 1003 are reported.
     */
    private void onSignInComplete(Task task) {
        if (task.isSuccessful()) {
            log("loginIntent signIn isSuccessful");
            onConnected();
        } else {
            accountStatus = 2;
            Exception e = task.getException();
            String errorMessage = e != null ? e.getMessage() : "Sign in failed";

            // 手动登录失败
            GameServiceReporter.getInstance().reportSignInFailed(errorMessage);
            if (signInCallback != null) {
                signInCallback.onSignInFailed(1003, errorMessage);
            }
        }
    }

    /**
     * The "loginSuccess" event is logged before the activity check, so it is sent even when no
     * clients get created.
     */
    private void onConnected() {
        log("onConnected mSignInCallback ");

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "google");
        params.put("action","loginSuccess");
        EventTracker.trackEvent("leaderboard",params);

        if (activity == null) {
            return;
        }

        leaderboardsClient = PlayGames.getLeaderboardsClient(activity);
        playersClient = PlayGames.getPlayersClient(activity);
        playersClient.getCurrentPlayer().addOnCompleteListener((currentPlayerTask) ->
            onPlayerInfoComplete(currentPlayerTask)
        );
    }

    private void onPlayerInfoComplete(Task currentPlayerTask) {
        log("onComplete");
        // Only this path sets status 1 and fills userInfo. It also resets the stored cancel count,
        // so a later signIn is not blocked.
        if (currentPlayerTask.isSuccessful() && currentPlayerTask.getResult() != null) {
            String displayName = ((Player) currentPlayerTask.getResult()).getDisplayName();
            String playerId = ((Player) currentPlayerTask.getResult()).getPlayerId();

            accountStatus = 1;
            userInfo = new UserInfo();
            userInfo.openId = playerId;
            userInfo.type = UserInfo.UserType.GOOGLE;
            userInfo.userId = playerId;
            userInfo.nickName = displayName;
            log("userInfo:" + userInfo.toString(activity));

            // 登录成功，重置取消限制
            SharedPreferencesUtil.getInstance().setInt("gps_user_cancel_login_count", 0);
            GameServiceReporter.getInstance().reportSignInSuccess();
            if (signInCallback != null) {
                signInCallback.onSignInSuccess(userInfo.toString(activity));
            }
        } else {
            Exception e = currentPlayerTask.getException();
            log("e:" + e);
            accountStatus = 2;
            // Clearing the clients makes later leaderboard calls fall back to sign-in.
            onDisconnected();

            String errorMessage = e != null ? e.getMessage() : "Get user info failed";

            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                int statusCode = apiException.getStatusCode();
                log("isAuthenticated Failure statusCode: " + statusCode);
                // Status code 4 is counted as a user cancellation. It increments the stored count
                // that signIn checks against the limit, and it reports code 1005 instead of 1002.
                if (statusCode == 4) {
                    int cancelLoginCount = SharedPreferencesUtil.getInstance().getInt("gps_user_cancel_login_count", 0);
                    log("isAuthenticated Failure cancelCount: " + cancelLoginCount);
                    SharedPreferencesUtil.getInstance().setInt("gps_user_cancel_login_count", cancelLoginCount + 1);

                    // 登录取消
                    GameServiceReporter.getInstance().reportSignInCancelled();
                    if (signInCallback != null) {
                        signInCallback.onSignInFailed(1005, errorMessage);
                    }
                    return;
                }
            }

            if (signInCallback != null) {
                signInCallback.onSignInFailed(1002, errorMessage);
            }
        }
    }

    private void onAuthenticationChecked(boolean isSilent, Task isAuthenticatedTask) {
        log("isAuthenticatedTask.isSuccessful():" + isAuthenticatedTask.isSuccessful());
        // Both conditions are needed: the check task must succeed, and its result must report the
        // player as authenticated.
        boolean isAuthenticated = isAuthenticatedTask.isSuccessful() && ((AuthenticationResult) isAuthenticatedTask.getResult()).isAuthenticated();
        if (isAuthenticated) {
            log("isAuthenticated");
            onConnected();
        } else if (!isSilent) {
            log("not authenticated");
            requestSignIn();
        }
    }

    private void onDisconnected() {
        log("onDisconnected");
        leaderboardsClient = null;
        playersClient = null;
    }

    /**
     * Logs the call, ignores a null intent, and otherwise starts the activity for a result with
     * the given request code.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent,int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)
            return;

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean getShowAchievementsEntrance() {
        // The flag defaults to false when isShowAchievements is missing from the pay config.
        boolean showAchievements = PayConfigReader.getBoolean("isShowAchievements",false);
        log("getShowAchievementsEntrance...>"+showAchievements);
        return showAchievements;
    }
}
