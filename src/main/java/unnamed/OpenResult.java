/* What an open or a resolve gives: the snapshot, or else a conflict. */
package unnamed;

public class OpenResult {
    private final StoredSnapshotEntity data;
    public final ConflictData conflict;

    public OpenResult(StoredSnapshotEntity data, ConflictData conflict) {
        this.data = data;
        this.conflict = conflict;
    }

    public StoredSnapshotEntity getData() {
        return data;
    }
}
