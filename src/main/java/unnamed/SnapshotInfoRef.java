/* One snapshot metadata row of a DataHolder. */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public class SnapshotInfoRef {
    public final DataHolder holder;
    public final int row;

    public SnapshotInfoRef(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }
}
