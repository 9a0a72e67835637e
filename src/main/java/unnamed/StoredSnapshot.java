/* An opened snapshot. */
package unnamed;

public interface StoredSnapshot {
    StoredSnapshotContents getContents();
}
