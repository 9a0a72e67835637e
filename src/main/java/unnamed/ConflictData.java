/*
 * A conflict the service found on open: its current version (snapshot), the version committed
 * beside it (conflictingSnapshot), and the id that resolves it. The last constructor argument is
 * the answer's kind and is not kept.
 */
package unnamed;

public class ConflictData {
    public final StoredSnapshotEntity snapshot;
    public final String conflictId;
    public final StoredSnapshotEntity conflictingSnapshot;

    public ConflictData(StoredSnapshotEntity snapshot, String conflictId, StoredSnapshotEntity conflictingSnapshot, int kind) {
        this.snapshot = snapshot;
        this.conflictId = conflictId;
        this.conflictingSnapshot = conflictingSnapshot;
    }
}
