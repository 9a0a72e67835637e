/* The message for a service status code. */
package unnamed;

/**
 * Gives the message text for the Status that TaskStatusHelper puts into an ApiException, so a
 * failed task names its status.
 */
public final class StatusMessages {
    private StatusMessages() { }

    public static String forCode(int statusCode) {
        switch (statusCode) {
            case 0:
                return "STATUS_OK";
            case 3:
                return "STATUS_NETWORK_ERROR_STALE_DATA";
            case 4:
                return "STATUS_SIGN_IN_REQUIRED";
            case 6:
                return "STATUS_OPERATION_FAILED";
            case 3001:
                return "STATUS_ACHIEVEMENT_UNKNOWN";
            case 3002:
                return "STATUS_ACHIEVEMENT_NOT_INCREMENTAL";
            case 4000:
                return "STATUS_SNAPSHOT_NOT_FOUND";
            case 4002:
                return "STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE";
            case 4006:
                return "STATUS_SNAPSHOT_CONFLICT_MISSING";
            // Codes not listed still get a message naming the number: 4001, for example, gives
            // "unknown status code: 4001".
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
