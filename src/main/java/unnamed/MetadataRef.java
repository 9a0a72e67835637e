/* The name GamesCallbacksStub gives a SnapshotInfoRef. */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class MetadataRef extends SnapshotInfoRef {
    public MetadataRef(DataHolder holder, int row) {
        super(holder, row);
    }
}
