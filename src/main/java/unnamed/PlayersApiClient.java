/* The players client: its tasks give the loaded player itself. */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Turns the generic results of api calls into player tasks: each call gets a fresh task that stays
 * pending until api's task finishes, then copies its outcome.
 */
public final class PlayersApiClient implements GamesPlayersClient {
    private final GamesApi api;

    public PlayersApiClient(GamesApi api) {
        this.api = api;
    }

    public Task<GamesPlayer> execute(GamesCall call) {
        TaskSource<GamesPlayer> source = new TaskSource<>();
        // A failure is passed on with the very exception the underlying task holds.
        api.execute(call).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // The underlying result wraps the player in an AnnotatedResult, and only its value
                // is handed on.
                source.setResult((GamesPlayer) ((AnnotatedResult) task.getResult()).value);
            } else {
                source.setException(task.getException());
            }
        });
        return source.task;
    }
}
