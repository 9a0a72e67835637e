/* The snapshots (cloud saves) client. */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface CloudSnapshotsClient {
    /** Resolves the conflict with the given snapshot, which then becomes the current one. */
    Task<OpenResult> resolveConflict(String conflictId, StoredSnapshot snapshot);
}
