/* Kind 0: a delete failed; kind 1: it succeeded. */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.CloudSaveManager;

/**
 * Acts as both listeners of one delete task. The stored name goes back to CloudSaveManager with
 * either the task's string result or its exception.
 */
public final class DeleteCallback implements OnSuccessListener<String>, OnFailureListener {
    private final String name;

    /**
     * kind is not kept, and both handlers exist whatever its value.
     */
    public DeleteCallback(String name, int kind) {
        this.name = name;
    }

    @Override
    public void onSuccess(String result) {
        CloudSaveManager.onDeleteSucceeded(name, result);
    }

    @Override
    public void onFailure(Exception e) {
        CloudSaveManager.onDeleteFailed(name, e);
    }
}
