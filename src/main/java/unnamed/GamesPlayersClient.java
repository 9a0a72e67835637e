/* The players client. */
package unnamed;

public interface GamesPlayersClient {
}
