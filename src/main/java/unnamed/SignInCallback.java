/* Identifies who asked for a sign-in; PlayGamesManager reports the result. */
package unnamed;

public interface SignInCallback {
}
