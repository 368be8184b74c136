// Stand-in for Play Games v2 PlayersClient: the current player, or the failure PlayGames.failWithStatus sets.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public interface PlayersClient {
    Task<Player> getCurrentPlayer();
}
