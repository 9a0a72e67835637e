/* A conflict waiting for the user; conflicts are shown in the order of their save names. */
package unnamed;

public final class SaveConflict implements Comparable<SaveConflict> {
    public final String conflictId;
    public final StoredSnapshotEntity serverSnapshot;
    public final StoredSnapshotEntity localSnapshot;

    public SaveConflict(String conflictId, StoredSnapshotEntity serverSnapshot, StoredSnapshotEntity localSnapshot) {
        this.conflictId = conflictId;
        this.serverSnapshot = serverSnapshot;
        this.localSnapshot = localSnapshot;
    }

    public String getId() {
        return conflictId;
    }

    @Override
    public int compareTo(SaveConflict other) {
        return serverSnapshot.metadata.uniqueName.compareTo(other.serverSnapshot.metadata.uniqueName);
    }
}
