/* A call on one id: kind 3 unlocks the achievement id, kind 4 loads the player id. */
package unnamed;

import com.google.android.gms.games.PlayGamesService;

public final class StringGamesCall extends GamesCall {
    private final String id;

    public StringGamesCall(String id, int kind) {
        super(kind);
        this.id = id;
    }

    @Override
    protected void send(PlayGamesService service, ResultSource<Object> source) {
        if (kind == 3) {
            service.unlockAchievement(id, callbacks(4, source));
        } else {
            service.loadPlayer(id, callbacks(1, source));
        }
    }
}
