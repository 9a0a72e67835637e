/*
 * Runs calls on the games client: execute hands the call to the service and returns the task
 * that the service's answer completes. A call the service cannot take fails the task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class GamesApi {
    private final GamesClient client;

    public GamesApi(GamesClient client) {
        this.client = client;
    }

    public Task execute(GamesCall call) {
        ResultSource<Object> source = new ResultSource<>();
        try {
            call.send(client.service, source);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.task;
    }
}
