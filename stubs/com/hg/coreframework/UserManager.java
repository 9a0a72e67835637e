/*
 * Stand-in for the game engine's (C++) user events: the native entry points that PlayGamesManager
 * calls. Under Robolectric, com.hg.engine.EngineStandIn gives each one a body that logs the call.
 */
package com.hg.coreframework;

public final class UserManager {
    private UserManager() { }

    public static native void fireOnSignIn(String userIdentifier);

    public static native void fireOnSignInFailed(String userIdentifier);

    public static native void fireOnSignOut(String userIdentifier);

    public static native void fireOnInitFailed();

    public static native void fireOnInitFinished();

    /** Three entries per achievement: id, percent, unlocked. */
    public static native void fireOnAchievementsReceived(String userIdentifier, String[] achievements);

    public static native void fireOnAchievementsFailed(String userIdentifier);

    public static native void fireOnAvatarReceived(String userIdentifier, String iconUri);

    public static native void fireOnAvatarFailed(String userIdentifier);

    public static native void fireOnShowAchievementsFinished(String userIdentifier);

    public static native void fireOnShowAchievementsFailed(String userIdentifier);
}
