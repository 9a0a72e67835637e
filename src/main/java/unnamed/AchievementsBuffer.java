/* The achievements the service holds, one row each. */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public class AchievementsBuffer extends DataBufferBase {
    public AchievementsBuffer(DataHolder holder) {
        super(holder);
    }
}
