/* Fails a task with an ApiException for a service status code. */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class TaskStatusHelper {
    private TaskStatusHelper() { }

    public static void failWithStatusCode(ResultSource<?> source, int statusCode) {
        source.setException(new ApiException(new Status(statusCode, StatusMessages.forCode(statusCode))));
    }
}
