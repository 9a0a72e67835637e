/* The outcome of a sign-in. */
package unnamed;

public final class AuthState {
    public final boolean authenticated;

    public AuthState(boolean authenticated) {
        this.authenticated = authenticated;
    }
}
