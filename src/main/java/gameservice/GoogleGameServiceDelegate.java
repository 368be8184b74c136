/*
 * Implements GoogleGameServiceProvider by passing every call unchanged to the
 * GoogleGameServiceImpl singleton. This class holds no state of its own. Any number of delegates
 * therefore share the same sign-in status, clients and callback, and calls through one delegate
 * affect all of them.
 */
package gameservice;

import android.app.Activity;
import android.content.Intent;

import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleGameServiceProvider;

public class GoogleGameServiceDelegate implements GoogleGameServiceProvider {
    /**
     * The constructor has nothing to set up, because each call looks up the singleton when it
     * runs.
     */
    public GoogleGameServiceDelegate() {
    }

    @Override
    public int getAccountStatus() {
        return GoogleGameServiceImpl.getInstance().getAccountStatus();
    }

    @Override
    public void init(Activity activity) {
        GoogleGameServiceImpl.getInstance().init(activity);
    }

    /**
     * The callback is stored by the implementation, so later asynchronous results reach whichever
     * callback was passed most recently.
     */
    @Override
    public void signIn(final GameServiceSignInCallback callback) {
        GoogleGameServiceImpl.getInstance().signIn(callback);
    }

    @Override
    public void signOut() {
        GoogleGameServiceImpl.getInstance().signOut();
    }

    @Override
    public void showLeaderboards(String leaderboardId, int timeSpan) {
        GoogleGameServiceImpl.getInstance().showLeaderboards(leaderboardId, timeSpan);
    }

    @Override
    public void showAchievements() {
        GoogleGameServiceImpl.getInstance().showAchievements();
    }

    @Override
    public void unlockAchievements(int type, String achievementId, int stepsToIncrement) {
        GoogleGameServiceImpl.getInstance().unlockAchievements(type, achievementId, stepsToIncrement);
    }

    @Override
    public void updateScore(String leaderboardId, int score) {
        GoogleGameServiceImpl.getInstance().updateScore(leaderboardId, score);
    }

    /**
     * Request codes 9002 and 9003 come from the leaderboard and achievement screens that the
     * implementation starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GoogleGameServiceImpl.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        GoogleGameServiceImpl.getInstance().onResume();
    }


    @Override
    public String getUserInfo() {
        return GoogleGameServiceImpl.getInstance().getUserInfo();
    }

    /**
     * The result comes from a local config flag, not from the player's sign-in state.
     */
    @Override
    public boolean getShowAchievementsEntrance() {
        return GoogleGameServiceImpl.getInstance().getShowAchievementsEntrance();
    }
}
