/* Builds the log tags of the games layer. */
package unnamed;

public final class GamesLog {
    private GamesLog() { }

    public static String tag(String name) {
        return "Games." + name;
    }
}
