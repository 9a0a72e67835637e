/* A snapshot's metadata. */
package unnamed;

/**
 * Implemented by SnapshotInfoEntity; of its methods, SnapshotOp calls only getUniqueName.
 */
public interface SnapshotInfo {
    String getUniqueName();

    String getDeviceName();

    long getLastModifiedTimestamp();
}
