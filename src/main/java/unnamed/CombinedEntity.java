/* The name GamesCallbacksStub gives a StoredSnapshotEntity. */
package unnamed;

public final class CombinedEntity extends StoredSnapshotEntity {
    public CombinedEntity(MetadataEntity metadata, ContentsEntity contents) {
        super(metadata, contents);
    }
}
