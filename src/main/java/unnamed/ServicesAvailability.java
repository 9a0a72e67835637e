/*
 * Asks whether Play services can be used: 0 when they are present, 1 (service missing) when not,
 * 2 (update required) when the installed version is below the one asked for.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.games.PlayGamesService;

public final class ServicesAvailability {
    public static final ServicesAvailability INSTANCE = new ServicesAvailability();

    private ServicesAvailability() { }

    public int checkAvailability(Context context, int minVersion) {
        PlayGamesService service = PlayGamesService.instance;
        if (!service.present) {
            return 1;
        }
        return service.versionCode < minVersion ? 2 : 0;
    }
}
