/* The name GamesCallbacksStub gives an AnnotatedResult. */
package unnamed;

public final class DataResult extends AnnotatedResult {
    public DataResult(Object value, boolean stale) {
        super(value, stale);
    }
}
