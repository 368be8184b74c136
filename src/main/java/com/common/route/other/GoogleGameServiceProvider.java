/*
 * Contract for a Google Play Games module: initialised with an activity, signing in through a
 * GameServiceSignInCallback, then serving leaderboards, achievements and scores, with activity
 * results and resumes forwarded to it.
 */
package com.common.route.other;

import android.app.Activity;
import android.content.Intent;

/**
 * Route contract of the Google Play Games service.
 */
public interface GoogleGameServiceProvider {
    int getAccountStatus();

    void init(Activity activity);

    void signIn(GameServiceSignInCallback callback);

    void signOut();

    void showLeaderboards(String leaderboardId, int timeSpan);

    void showAchievements();

    void unlockAchievements(int type, String achievementId, int stepsToIncrement);

    void updateScore(String leaderboardId, int score);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    String getUserInfo();

    boolean getShowAchievementsEntrance();
}
