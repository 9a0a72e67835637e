/* Failures of an upload (0 open, 1 compression, 2 commit) and of an extraction (3). */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.hg.coreframework.CloudSaveManager;

/**
 * One failure listener for four steps: kind picks which CloudSaveManager handler gets the
 * exception, always together with the save name.
 */
public final class ResultCallback implements OnFailureListener {
    private final int kind;
    private final Runnable next;
    private final int[] savesExtracted;
    private final String name;

    /**
     * Upload steps, kinds 0 to 2, carry the next Runnable, and savesExtracted stays null.
     */
    public ResultCallback(int kind, Runnable next, String name) {
        this(kind, next, null, name);
    }

    /**
     * The extraction step, kind 3, carries the savesExtracted array instead, and next stays null.
     */
    public ResultCallback(int kind, int[] savesExtracted, String name) {
        this(kind, null, savesExtracted, name);
    }

    private ResultCallback(int kind, Runnable next, int[] savesExtracted, String name) {
        this.kind = kind;
        this.next = next;
        this.savesExtracted = savesExtracted;
        this.name = name;
    }

    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            case 0:
                CloudSaveManager.onOpenSaveFailed(name, next, e);
                break;
            case 1:
                CloudSaveManager.onSaveCompressionFailed(name, next, e);
                break;
            case 2:
                CloudSaveManager.onCommitFailed(name, next, e);
                break;
            // Every kind other than 0, 1 or 2 lands here, so it is reported as an extraction
            // failure.
            default:
                CloudSaveManager.onDecompressFailed(name, savesExtracted, e);
                break;
        }
    }
}
