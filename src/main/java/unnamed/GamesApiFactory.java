/* Builds a GamesApi for the application. */
package unnamed;

import android.app.Application;

public final class GamesApiFactory {
    private GamesApiFactory() { }

    public static GamesApi create(Application application) {
        return new GamesApi(new GamesClient(application));
    }
}
