/*
 * A call to the Play Games service. send passes the call to the service together with the
 * GamesCallbacksStub whose callbackType handles the service's answer, and the answer completes
 * source. The kinds here: 17 loads the achievements, ACHIEVEMENTS_INTENT gets the achievements
 * screen's Intent, and CURRENT_PLAYER loads the signed-in player.
 */
package unnamed;

import com.google.android.gms.games.PlayGamesService;

public class GamesCall {
    public static final GamesCall ACHIEVEMENTS_INTENT = new GamesCall(18);
    public static final GamesCall CURRENT_PLAYER = new GamesCall(19);

    public final int kind;

    public GamesCall(int kind) {
        this.kind = kind;
    }

    protected static GamesCallbacksStub callbacks(int callbackType, ResultSource<Object> source) {
        return new GamesCallbacksStub(callbackType, source);
    }

    protected void send(PlayGamesService service, ResultSource<Object> source) throws Exception {
        switch (kind) {
            case 17:
                service.loadAchievements(callbacks(5, source));
                break;
            case 18:
                source.setResult(service.getAchievementsIntent());
                break;
            case 19:
                service.loadPlayer(null, callbacks(1, source));
                break;
            default:
                throw new IllegalArgumentException("Unknown call " + kind);
        }
    }
}
