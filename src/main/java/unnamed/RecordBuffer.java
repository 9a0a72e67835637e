/* The name GamesCallbacksStub gives a SnapshotInfoBuffer. */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class RecordBuffer extends SnapshotInfoBuffer {
    public RecordBuffer(DataHolder holder) {
        super(holder);
    }
}
