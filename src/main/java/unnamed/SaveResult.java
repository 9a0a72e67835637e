/*
 * A cloud save outcome: kind 0 is success, any other kind an error (2 generic, 3 cancelled,
 * 4 sign-in or network, 7 conflict, 9 stale or licence, 12 API unavailable, 13 not a folder,
 * 14 compression); code is the service status and message tells more.
 */
package unnamed;

public final class SaveResult {
    public final int kind;
    public final int code;
    public final String message;

    public SaveResult() {
        this(0, 0, "");
    }

    public SaveResult(int kind, int code, String message) {
        this.kind = kind;
        this.code = code;
        this.message = message;
    }
}
