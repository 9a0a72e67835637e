/* The lowest Play services version the games layer works with. */
package unnamed;

public final class ServicesVersion {
    public static final int MIN_VERSION = 12451000;

    private ServicesVersion() { }
}
