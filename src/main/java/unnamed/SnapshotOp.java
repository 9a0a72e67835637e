/* Kind 17 deletes the snapshot; the result is its name. */
package unnamed;

import com.google.android.gms.games.PlayGamesService;

public final class SnapshotOp extends GamesCall {
    private final SnapshotInfo snapshot;

    public SnapshotOp(int kind, SnapshotInfo snapshot) {
        super(kind);
        this.snapshot = snapshot;
    }

    @Override
    protected void send(PlayGamesService service, ResultSource<Object> source) {
        // Only kind 17 is handled: any other kind fails the state check before the service is
        // called.
        Checks.checkState("Unknown snapshot operation " + kind, kind == 17);
        // The unique name alone identifies the snapshot, so no other metadata is sent.
        service.deleteSnapshot(snapshot.getUniqueName(), callbacks(7, source));
    }
}
