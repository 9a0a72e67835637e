/*
 * One achievement row: type 0 is standard and 1 incremental; state 0 is unlocked, 1 revealed and
 * 2 hidden.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

/**
 * Each getter reads the holder afresh at the stored row. Nothing is copied out, unlike
 * GamesPlayer, so a record reads its values from the holder it was built on.
 */
public final class AchievementRecord {
    private final DataHolder holder;
    private final int row;

    public AchievementRecord(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }

    public String getString(String column) {
        return holder.getString(column, row);
    }

    public int getInteger(String column) {
        return holder.getInteger(column, row);
    }

    /**
     * Steps mean progress for an incremental (type 1) achievement. For example, 3 current and 10
     * total steps is 30 percent done.
     */
    public int getCurrentSteps() {
        return getInteger("current_steps");
    }

    public int getTotalSteps() {
        return getInteger("total_steps");
    }
}
