/*
 * 0 continues a conflict resolution with its resolved snapshot, 1 goes on to the next conflict
 * once that is done, 2 ends a refresh whose snapshot list failed to load.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.hg.coreframework.CloudSaveManager;

public final class TaskHandler implements Continuation<Object, Boolean>, OnCompleteListener<Object>, OnFailureListener {

    public TaskHandler(int kind) {
    }

    @Override
    public Boolean then(Task<Object> task) {
        return CloudSaveManager.resolveConflictFromSnapshot(task);
    }

    @Override
    public void onComplete(Task<Object> task) {
        CloudSaveManager.onConflictResolved(task);
    }

    @Override
    public void onFailure(Exception e) {
        CloudSaveManager.onRefreshFailed(e);
    }
}
