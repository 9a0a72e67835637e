/* Sets an incremental achievement to at least the given steps; the result tells if it unlocked. */
package unnamed;

import com.google.android.gms.games.PlayGamesService;

public final class AchievementStepsCall extends GamesCall {
    private final String id;
    private final int steps;

    public AchievementStepsCall(String id, int steps) {
        super(0);
        this.id = id;
        this.steps = steps;
    }

    @Override
    protected void send(PlayGamesService service, ResultSource<Object> source) {
        service.setAchievementSteps(id, steps, callbacks(3, source));
    }
}
