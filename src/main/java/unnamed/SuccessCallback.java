/* Kind 0: a save was extracted; kind 1: an upload was committed. */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.CloudSaveManager;

/**
 * One success listener for two steps chosen by kind; each step's result has a different type, so
 * kind must match the task the listener is attached to.
 */
public final class SuccessCallback implements OnSuccessListener<Object> {
    private final String name;
    private final CloudSave save;
    private final int[] savesExtracted;
    private final Runnable next;
    private final int kind;

    public SuccessCallback(String name, CloudSave save, int[] savesExtracted, int kind) {
        this(name, save, savesExtracted, null, kind);
    }

    public SuccessCallback(String name, CloudSave save, Runnable next, int kind) {
        this(name, save, null, next, kind);
    }

    private SuccessCallback(String name, CloudSave save, int[] savesExtracted, Runnable next, int kind) {
        this.name = name;
        this.save = save;
        this.savesExtracted = savesExtracted;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 0 needs a Boolean result and passes savesExtracted on; a result of another type
        // throws ClassCastException at this cast.
        if (kind == 0) {
            CloudSaveManager.onSaveDecompressed(name, save, savesExtracted, (Boolean) result);
        } else {
            CloudSaveManager.onUploadCommitted(name, save, next, (SnapshotInfo) result);
        }
    }
}
