/* The name GamesCallbacksStub gives a ConflictData. */
package unnamed;

public final class ConflictEntity extends ConflictData {
    public ConflictEntity(CombinedEntity snapshot, String conflictId, CombinedEntity conflictingSnapshot, int kind) {
        super(snapshot, conflictId, conflictingSnapshot, kind);
    }
}
