/* Builds the API clients of the games SDK's application. */
package unnamed;

public final class GamesClients {
    private GamesClients() { }

    public static AchievementsApiClient achievementsClient() {
        Checks.checkNotNull("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
            GamesSdkState.sdkInstance);
        return new AchievementsApiClient(GamesApiFactory.create(GamesSdkState.getApplication()));
    }
}
