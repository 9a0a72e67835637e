/* Builds the games client for an activity. */
package unnamed;

import android.app.Activity;

public final class GamesClientBuilder {
    private GamesClientBuilder() { }

    public static GamesClient build(Activity activity) {
        return new GamesClient(activity.getApplicationContext());
    }
}
