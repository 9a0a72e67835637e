/* Lists the metadata of every snapshot the service holds. */
package unnamed;

import com.google.android.gms.games.PlayGamesService;

public final class LoadSnapshotsRequest extends GamesCall {
    private final boolean forceReload;

    public LoadSnapshotsRequest(boolean forceReload) {
        super(0);
        this.forceReload = forceReload;
    }

    @Override
    protected void send(PlayGamesService service, ResultSource<Object> source) {
        // The call's own kind is 0, and a type 0 callbacks stub handles the answer. forceReload is
        // passed straight to loadSnapshots.
        service.loadSnapshots(forceReload, callbacks(0, source));
    }
}
