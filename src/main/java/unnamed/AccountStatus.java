/* Whether a cloud save account can be used; value is what the engine receives. */
package unnamed;

public enum AccountStatus {
    AVAILABLE(0),
    NO_ACCOUNT(1);

    public final int value;

    AccountStatus(int value) {
        this.value = value;
    }
}
