/* The name GamesCallbacksStub gives a StoredSnapshotContents. */
package unnamed;

public final class ContentsEntity extends StoredSnapshotContents {
    public ContentsEntity(ContentsData fileContents) {
        super(fileContents);
    }
}
