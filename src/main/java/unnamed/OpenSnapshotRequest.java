/* Opens the snapshot of a name, creating it when create is set; the answer may be a conflict. */
package unnamed;

import com.google.android.gms.games.PlayGamesService;

public final class OpenSnapshotRequest extends GamesCall {
    private final String uniqueName;
    private final boolean create;

    /** The service keeps every conflict for the caller, so the resolution policy is not sent. */
    public OpenSnapshotRequest(String uniqueName, int resolutionPolicy, boolean create) {
        super(0);
        this.uniqueName = uniqueName;
        this.create = create;
    }

    @Override
    protected void send(PlayGamesService service, ResultSource<Object> source) throws Exception {
        service.openSnapshot(uniqueName, create, callbacks(2, source));
    }
}
