/* The name GamesCallbacksStub gives an AchievementsBuffer. */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class EntityBuffer extends AchievementsBuffer {
    public EntityBuffer(DataHolder holder) {
        super(holder);
    }
}
