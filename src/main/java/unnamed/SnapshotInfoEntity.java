/*
 * A snapshot's metadata copied out of its row. version is the service's version of the snapshot
 * that was read; a commit names it, so the service can tell whether another device wrote since.
 */
package unnamed;

public class SnapshotInfoEntity implements SnapshotInfo {
    public final String uniqueName;
    public final String description;
    public final long playedTime;
    public final long lastModified;
    public final String deviceName;
    public final long version;

    public SnapshotInfoEntity(SnapshotInfoRef ref) {
        uniqueName = ref.holder.getString("unique_name", ref.row);
        description = ref.holder.getString("description", ref.row);
        playedTime = ref.holder.getLong("duration", ref.row);
        lastModified = ref.holder.getLong("last_modified_timestamp", ref.row);
        deviceName = ref.holder.getString("device_name", ref.row);
        version = ref.holder.getLong("version", ref.row);
    }

    @Override
    public String getUniqueName() {
        return uniqueName;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public long getLastModifiedTimestamp() {
        return lastModified;
    }
}
