/*
 * Sends an opened snapshot's contents back to the service and closes them. Without a conflict id
 * it commits the snapshot with the metadata change; with one it resolves that conflict with this
 * snapshot. The service answers through a stub of callbackType.
 */
package unnamed;

import com.google.android.gms.games.PlayGamesService;

public final class CommitOp extends GamesCall {
    private final String conflictId;
    private final StoredSnapshotEntity snapshot;
    private final SnapshotInfoChange change;

    public CommitOp(StoredSnapshotEntity snapshot, int callbackType, SnapshotInfoChange change) {
        this(null, snapshot, callbackType, change);
    }

    public CommitOp(String conflictId, StoredSnapshotEntity snapshot, int callbackType, SnapshotInfoChange change) {
        super(callbackType);
        this.conflictId = conflictId;
        this.snapshot = snapshot;
        this.change = change;
    }

    @Override
    protected void send(PlayGamesService service, ResultSource<Object> source) throws Exception {
        byte[] data = snapshot.getContents().readFully();
        snapshot.getContents().close();
        if (conflictId == null) {
            service.commitSnapshot(snapshot.metadata, data, change.description, change.playedTime, callbacks(kind, source));
        } else {
            service.resolveConflict(conflictId, snapshot.metadata, data, callbacks(kind, source));
        }
    }
}
