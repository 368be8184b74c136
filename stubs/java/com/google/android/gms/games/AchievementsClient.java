// Stand-in for Play Games v2 AchievementsClient: unlocks are accepted, the intent is a plain one.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface AchievementsClient {
    Task<Intent> getAchievementsIntent();

    void unlock(String id);

    void increment(String id, int numSteps);
}
