/*
 * Stand-in for the game engine (C++), which is not rebuilt: under Robolectric these shadows give
 * the native methods of UserManager, CloudSaveManager and MainActivity a body that logs each call
 * with its arguments under TAG, so a run and a test can read what the engine was told. Registered
 * in robolectric.properties.
 */
package com.hg.engine;

import android.util.Log;

import com.hg.coreframework.CloudSaveManager;
import com.hg.coreframework.UserManager;
import com.hg.titanquest.MainActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

public final class EngineStandIn {
    public static final String TAG = "Engine";

    private EngineStandIn() { }

    /** Logs, for example, "fireOnSaveSaved [0, 0, , Hero]". */
    static void log(String method, Object... args) {
        Log.i(TAG, method + " " + Arrays.deepToString(args));
    }

    @Implements(value = UserManager.class, isInAndroidSdk = false)
    public static final class UserManagerShadow {
        @Implementation
        protected static void fireOnSignIn(String user) { log("fireOnSignIn", user); }

        @Implementation
        protected static void fireOnSignInFailed(String user) { log("fireOnSignInFailed", user); }

        @Implementation
        protected static void fireOnSignOut(String user) { log("fireOnSignOut", user); }

        @Implementation
        protected static void fireOnInitFailed() { log("fireOnInitFailed"); }

        @Implementation
        protected static void fireOnInitFinished() { log("fireOnInitFinished"); }

        @Implementation
        protected static void fireOnAchievementsReceived(String user, String[] achievements) {
            log("fireOnAchievementsReceived", user, achievements);
        }

        @Implementation
        protected static void fireOnAchievementsFailed(String user) { log("fireOnAchievementsFailed", user); }

        @Implementation
        protected static void fireOnAvatarReceived(String user, String iconUri) { log("fireOnAvatarReceived", user, iconUri); }

        @Implementation
        protected static void fireOnAvatarFailed(String user) { log("fireOnAvatarFailed", user); }

        @Implementation
        protected static void fireOnShowAchievementsFinished(String user) { log("fireOnShowAchievementsFinished", user); }

        @Implementation
        protected static void fireOnShowAchievementsFailed(String user) { log("fireOnShowAchievementsFailed", user); }
    }

    @Implements(value = CloudSaveManager.class, isInAndroidSdk = false)
    public static final class CloudSaveManagerShadow {
        /** The dialog's texts arrive as UTF-32 bytes and are logged as text. */
        @Implementation
        protected static void showEngineConflictDialog(byte[] conflictId, byte[] localPlayTime, byte[] localDeviceName, byte[] localDate,
                                                       byte[] serverPlayTime, byte[] serverDeviceName, byte[] serverDate, byte[] worldName) {
            Charset utf32 = Charset.forName("UTF-32");
            Object[] texts = Arrays.stream(new byte[][] {conflictId, localPlayTime, localDeviceName, localDate,
                    serverPlayTime, serverDeviceName, serverDate, worldName}).map(b -> new String(b, utf32)).toArray();
            log("showEngineConflictDialog", texts);
        }

        @Implementation
        protected static void fireOnRefreshFinished(int saveResult, int code, String message) {
            log("fireOnRefreshFinished", saveResult, code, message);
        }

        @Implementation
        protected static void fireOnAccountStatusReceived(int saveResult, int code, String message, int status) {
            log("fireOnAccountStatusReceived", saveResult, code, message, status);
        }

        @Implementation
        protected static void fireOnSaveSaved(int saveResult, int code, String message, String folderName) {
            log("fireOnSaveSaved", saveResult, code, message, folderName);
        }

        @Implementation
        protected static void fireOnSaveDeleted(int saveResult, int code, String message, String folderName) {
            log("fireOnSaveDeleted", saveResult, code, message, folderName);
        }

        @Implementation
        protected static void fireOnUpdateCloudDownloadProgress(int current, int max) {
            log("fireOnUpdateCloudDownloadProgress", current, max);
        }

        @Implementation
        protected static void skipFolderInNextLocalSaveSync(String folderName) {
            log("skipFolderInNextLocalSaveSync", folderName);
        }
    }

    @Implements(value = MainActivity.class, isInAndroidSdk = false)
    public static final class MainActivityShadow extends ShadowActivity {
        /** The engine's language follows the device's locale. */
        @Implementation
        protected static String getEngineLanguage() {
            return Locale.getDefault().getLanguage();
        }
    }
}
