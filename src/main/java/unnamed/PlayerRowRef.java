/* One player row of a DataHolder. */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class PlayerRowRef {
    public final DataHolder holder;
    public final int row;

    public PlayerRowRef(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }
}
