/* The name GamesCallbacksStub gives a SnapshotInfoEntity. */
package unnamed;

public final class MetadataEntity extends SnapshotInfoEntity {
    public MetadataEntity(MetadataRef ref) {
        super(ref);
    }
}
