// Stand-in for Play Games v2 Player: id and display name.
package com.google.android.gms.games;

public interface Player {
    String getDisplayName();

    String getPlayerId();
}
