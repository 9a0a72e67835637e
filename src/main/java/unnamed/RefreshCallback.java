/* A refresh's opened snapshot was released (or failed to be); the refresh goes on. */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.CloudSaveManager;

import java.util.Iterator;

/**
 * Carries a refresh's place between snapshot closes: the same iterator and extract flag go back to
 * CloudSaveManager whichever way the close ends.
 */
public final class RefreshCallback implements OnSuccessListener<Void>, OnFailureListener {
    private final Iterator iterator;
    private final boolean extractFiles;

    public RefreshCallback(Iterator iterator, boolean extractFiles) {
        this.iterator = iterator;
        this.extractFiles = extractFiles;
    }

    @Override
    public void onSuccess(Void result) {
        // A Void task can only succeed with null, so result is always null here and is passed on
        // as given.
        CloudSaveManager.onSnapshotClosed(iterator, extractFiles, result);
    }

    @Override
    public void onFailure(Exception e) {
        // The exception travels with the iterator, so CloudSaveManager decides from there how the
        // refresh continues.
        CloudSaveManager.onSnapshotCloseFailed(iterator, extractFiles, e);
    }
}
