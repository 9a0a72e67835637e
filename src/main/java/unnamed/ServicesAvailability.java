/*
 * Asks whether Play services can be used: SUCCESS when they are present, SERVICE_MISSING when
 * not, SERVICE_VERSION_UPDATE_REQUIRED when the installed version is below the one asked for.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.PlayGamesService;

public final class ServicesAvailability {
    public static final ServicesAvailability INSTANCE = new ServicesAvailability();

    private ServicesAvailability() { }

    public int checkAvailability(Context context, int minVersion) {
        PlayGamesService service = PlayGamesService.instance;
        if (!service.present) {
            return ConnectionResult.SERVICE_MISSING;
        }
        return service.versionCode < minVersion ? ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED : ConnectionResult.SUCCESS;
    }
}
