/* The snapshots client; its calls run on api. */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class SnapshotsClientImpl implements CloudSnapshotsClient {
    public final GamesApi api;

    public SnapshotsClientImpl(GamesApi api) {
        this.api = api;
    }

    @Override
    public Task<OpenResult> resolveConflict(String conflictId, StoredSnapshot snapshot) {
        // Resolving is a commit of the chosen snapshot under the conflict id, with kind 2 and null
        // as the last argument; the cast needs a StoredSnapshotEntity.
        return api.execute(new CommitOp(conflictId, (StoredSnapshotEntity) snapshot, 2, null));
    }
}
