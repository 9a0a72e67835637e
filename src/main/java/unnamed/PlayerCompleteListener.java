/*
 * Hands the loaded current player to PlayGamesManager; a failed load is handed on as a task
 * without a player, which PlayGamesManager reports as a failed sign-in.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.hg.coreframework.PlayGamesManager;

public final class PlayerCompleteListener implements OnCompleteListener<GamesPlayer> {
    private final SignInCallback callback;
    private final boolean init;

    public PlayerCompleteListener(SignInCallback callback, boolean init) {
        this.callback = callback;
        this.init = init;
    }

    @Override
    public void onComplete(Task<GamesPlayer> task) {
        if (task.isSuccessful()) {
            PlayGamesManager.onPlayerIdUpdated(callback, init, task);
            return;
        }
        TaskSource<GamesPlayer> none = new TaskSource<>();
        none.setResult(null);
        PlayGamesManager.onPlayerIdUpdated(callback, init, none.task);
    }
}
