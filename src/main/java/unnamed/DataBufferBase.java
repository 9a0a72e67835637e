/* A buffer of rows read from the DataHolder a service answer carried. */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public abstract class DataBufferBase {
    public final DataHolder holder;

    protected DataBufferBase(DataHolder holder) {
        this.holder = holder;
    }
}
