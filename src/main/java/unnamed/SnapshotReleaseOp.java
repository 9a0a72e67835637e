/* Kind 22 closes an opened snapshot's contents without writing them back. */
package unnamed;

import com.google.android.gms.games.PlayGamesService;

public final class SnapshotReleaseOp extends GamesCall {
    private final StoredSnapshotEntity snapshot;

    public SnapshotReleaseOp(int kind, StoredSnapshotEntity snapshot) {
        super(kind);
        this.snapshot = snapshot;
    }

    @Override
    protected void send(PlayGamesService service, ResultSource<Object> source) throws Exception {
        Checks.checkState("Unknown snapshot operation " + kind, kind == 22);
        // After closing, the contents count as closed, so a later readFully on them fails its
        // check; an IOException from close leaves send before source is completed.
        snapshot.getContents().close();
        source.setResult(null);
    }
}
