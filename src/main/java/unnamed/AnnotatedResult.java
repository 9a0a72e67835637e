/* A loaded value with a flag telling that it may be stale; data and value hold the same object. */
package unnamed;

public class AnnotatedResult {
    public final Object data;
    public final Object value;
    public final boolean stale;

    public AnnotatedResult(Object value, boolean stale) {
        this.data = value;
        this.value = value;
        this.stale = stale;
    }
}
