/* The callback of a sign-in asked for through the public PlayGamesManager.signIn. */
package unnamed;

public final class DefaultSignInCallback implements SignInCallback {
}
