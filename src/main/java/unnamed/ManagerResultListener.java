/*
 * 24 hands a loaded player's icon to the engine (a player without one is a failure); 25 starts
 * the achievements screen's Intent through PlayGamesBridgeActivity, which routes its result back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.PlayGamesBridgeActivity;
import com.hg.coreframework.PlayGamesManager;
import com.hg.coreframework.UserManager;

public final class ManagerResultListener implements OnSuccessListener<Object> {
    private final int kind;

    public ManagerResultListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 24 expects a GamesPlayer, so the cast fails for any other result. A null result or
        // a missing icon is reported as a failure.
        if (kind == 24) {
            GamesPlayer player = (GamesPlayer) result;
            if (player == null || player.getIconImageUri() == null) {
                PlayGamesManager.onAvatarRequestFailed(new IllegalStateException("The player has no icon"));
            } else {
                // The icon URI goes to the engine as a string under the same user identifier that
                // PlayGamesManager.init received.
                UserManager.fireOnAvatarReceived(PlayGamesManager.getUserIdentifier(), player.getIconImageUri().toString());
            }
            return;
        }
        // Every kind other than 24 takes this path and needs the result to be an Intent. The
        // Intent travels as EXTRA_INTENT with callback id 0 and the achievements request code, so
        // the bridge activity starts it and routes its result back.
        Activity activity = SdkState.getActivity();
        activity.startActivity(new Intent(activity, PlayGamesBridgeActivity.class)
            .putExtra(PlayGamesManager.INTENT_EXTRA_CALLBACK_ID, 0)
            .putExtra(PlayGamesManager.INTENT_EXTRA_REQUEST_CODE, PlayGamesManager.RC_GOOGLEPLAY_ACHIEVEMENTS_UI)
            .putExtra(Intent.EXTRA_INTENT, (Intent) result));
    }
}
