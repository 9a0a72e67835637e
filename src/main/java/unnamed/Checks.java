/* Precondition checks that fail with the given message. */
package unnamed;

public final class Checks {
    private Checks() { }

    /**
     * Returns the value unchanged, so a check can wrap an expression inline, as GamesClients does
     * with sdkInstance.
     */
    public static <T> T checkNotNull(String message, T value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * A true state passes silently. A false one throws IllegalStateException with the message.
     */
    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
