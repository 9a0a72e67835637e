/* The connection to the Play Games service for one app context. */
package unnamed;

import android.content.Context;

import com.google.android.gms.games.PlayGamesService;

public final class GamesClient {
    public final PlayGamesService service;

    public GamesClient(Context context) {
        this.service = PlayGamesService.connect(context);
    }
}
