/* Kind 2: an unlock the service accepted is cached under the achievement id. */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.PlayGamesManager;

public final class StringTaskListener implements OnSuccessListener<Void> {
    private final String id;
    private final int kind;

    public StringTaskListener(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Void result) {
        Checks.checkState("Unknown listener kind " + kind, kind == 2);
        PlayGamesManager.cacheAchievement(id, result);
    }
}
