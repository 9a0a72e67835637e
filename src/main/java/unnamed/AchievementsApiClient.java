/* The achievements client; its calls run on api. */
package unnamed;

public final class AchievementsApiClient {
    public final GamesApi api;

    public AchievementsApiClient(GamesApi api) {
        this.api = api;
    }
}
