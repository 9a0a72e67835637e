/* The engine's result enum uses the kinds' own numbers. */
package unnamed;

public final class NativeResults {
    private NativeResults() { }

    public static int toNative(int kind) {
        return kind;
    }
}
