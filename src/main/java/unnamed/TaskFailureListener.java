/* Hands a failed achievement unlock, with its task, to PlayGamesManager. */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.hg.coreframework.PlayGamesManager;

public final class TaskFailureListener implements OnFailureListener {
    private final Task<Void> task;

    public TaskFailureListener(Task<Void> task) {
        this.task = task;
    }

    @Override
    public void onFailure(Exception e) {
        PlayGamesManager.onAchievementUpdateFailed(task, e);
    }
}
