// Stand-in for Play Games v2 PlayGames: sign-in succeeds unless a test sets failWithStatus or signInFailStatus (0 = off).
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayGames {
    // non-zero: nobody is signed in; isAuthenticated() is false, signIn() completes unauthenticated and
    // the player lookup fails with an ApiException of this status (4 = the user cancelled)
    public static int failWithStatus = 0;
    // non-zero: isAuthenticated() is false and the signIn() task itself fails with an ApiException of this status
    public static int signInFailStatus = 0;

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient() {
            @Override
            public Task<AuthenticationResult> isAuthenticated() {
                return Tasks.forResult(new AuthenticationResult(failWithStatus == 0 && signInFailStatus == 0));
            }

            @Override
            public Task<AuthenticationResult> signIn() {
                if (signInFailStatus != 0) {
                    return Tasks.forException(new ApiException(signInFailStatus));
                }
                return Tasks.forResult(new AuthenticationResult(failWithStatus == 0));
            }
        };
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient() {
            @Override
            public Task<Intent> getAchievementsIntent() {
                // This is a plain intent with only an action, and getLeaderboardIntent below does
                // the same, while the real ones open Play Games screens.
                return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
            }

            // This does nothing here, while the real client records the unlock with Play Games
            // services.
            @Override
            public void unlock(String id) {
            }

            @Override
            public void increment(String id, int numSteps) {
            }
        };
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient() {
            @Override
            public Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan) {
                return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD"));
            }

            // The score is dropped here, while the real client submits it.
            @Override
            public void submitScore(String leaderboardId, long score) {
            }
        };
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient() {
            @Override
            public Task<Player> getCurrentPlayer() {
                if (failWithStatus != 0) {
                    return Tasks.forException(new ApiException(failWithStatus));
                }
                return Tasks.forResult(new Player() {
                    @Override
                    public String getDisplayName() {
                        return "Player";
                    }

                    @Override
                    public String getPlayerId() {
                        return "player_1";
                    }
                });
            }
        };
    }
}
