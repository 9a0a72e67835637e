/* The outcome of a conflict resolved without asking the user. */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.CloudSaveManager;

/**
 * One object serves as both the success and the failure listener of a resolve task, so one of the
 * two CloudSaveManager handlers gets the save name, conflict index and extract flag back.
 */
public final class AutoResolveCallback implements OnSuccessListener<OpenResult>, OnFailureListener {
    private final String saveName;
    private final int conflictIdx;
    /**
     * forceExtract is never read here. It is only carried through to whichever handler runs.
     */
    private final boolean forceExtract;

    public AutoResolveCallback(String saveName, int conflictIdx, boolean forceExtract) {
        this.saveName = saveName;
        this.conflictIdx = conflictIdx;
        this.forceExtract = forceExtract;
    }

    @Override
    public void onSuccess(OpenResult result) {
        CloudSaveManager.onAutoResolveSucceeded(saveName, conflictIdx, forceExtract, result);
    }

    @Override
    public void onFailure(Exception e) {
        CloudSaveManager.onAutoResolveFailed(saveName, conflictIdx, forceExtract, e);
    }
}
