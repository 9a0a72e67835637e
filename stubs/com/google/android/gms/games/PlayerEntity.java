/* Stand-in for the Play Games library: the player read from a row of a DataHolder. */
package com.google.android.gms.games;

import unnamed.GamesPlayer;
import unnamed.PlayerRowRef;

public final class PlayerEntity extends GamesPlayer {
    public PlayerEntity(PlayerRowRef row) {
        super(row);
    }
}
