/*
 * Hands a task's outcome to PlayGamesManager: 15 the loaded achievements; failures of 13 the
 * avatar, 14 the achievements screen and 16 the achievements request.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.PlayGamesManager;

public final class ManagerTaskListener implements OnSuccessListener<Object>, OnFailureListener {
    private final int kind;

    public ManagerTaskListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        PlayGamesManager.onAchievementsRequested((AnnotatedResult) result);
    }

    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            case 13:
                PlayGamesManager.onAvatarRequestFailed(e);
                break;
            case 14:
                PlayGamesManager.onShowAchievementsFailed(e);
                break;
            default:
                PlayGamesManager.onRequestAchievementsFailed(e);
                break;
        }
    }
}
