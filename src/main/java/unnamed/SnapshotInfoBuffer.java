/* The metadata of the snapshots the service holds, one row each. */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public class SnapshotInfoBuffer extends DataBufferBase {
    public SnapshotInfoBuffer(DataHolder holder) {
        super(holder);
    }
}
