// Stand-in for Play Games v2 LeaderboardsClient: scores are accepted, the intent is a plain one.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface LeaderboardsClient {
    Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan);

    void submitScore(String leaderboardId, long score);
}
