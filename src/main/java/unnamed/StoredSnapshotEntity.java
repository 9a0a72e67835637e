/* An opened snapshot: its metadata and its open contents. */
package unnamed;

/**
 * Pairs metadata with contents, so a conflict or commit can reach both; SaveConflict orders by
 * metadata.uniqueName.
 */
public class StoredSnapshotEntity implements StoredSnapshot {
    public final SnapshotInfoEntity metadata;
    private final StoredSnapshotContents contents;

    public StoredSnapshotEntity(SnapshotInfoEntity metadata, StoredSnapshotContents contents) {
        this.metadata = metadata;
        this.contents = contents;
    }

    @Override
    public StoredSnapshotContents getContents() {
        // The same contents object is returned each time, so closing it through one caller closes
        // it for every holder.
        return contents;
    }
}
