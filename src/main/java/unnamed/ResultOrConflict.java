/* The name GamesCallbacksStub gives an OpenResult. */
package unnamed;

public final class ResultOrConflict extends OpenResult {
    public ResultOrConflict(CombinedEntity data, ConflictEntity conflict) {
        super(data, conflict);
    }
}
