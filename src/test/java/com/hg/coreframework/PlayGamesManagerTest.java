/* Play Games jobs through PlayGamesManager, after MainActivity has started the app. */
package com.hg.coreframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.PlayGamesService;
import com.google.android.gms.tasks.Task;
import com.hg.engine.EngineLog;
import com.hg.titanquest.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import unnamed.AuthState;
import unnamed.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesManagerTest {
    /**
     * A fresh service for each test, put in PlayGamesService.instance before MainActivity starts,
     * so that connect hands this one to the app.
     */
    private PlayGamesService service;
    private ActivityController<MainActivity> app;
    /**
     * How many engine log lines news has already returned; the log keeps growing within a test, so
     * news reads on from here.
     */
    private int seen;

    @Before
    public void start() {
        service = new PlayGamesService();
        PlayGamesService.instance = service;
        // p1 is signed in with an icon, a1 is incremental with 3 steps, and a2 unlocks in one
        // step; the tests below rely on these seeds.
        service.signIn("p1", "Ada", "content://icons/p1.png");
        service.addAchievement("a1", true, 3);
        service.addAchievement("a2", false, 1);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        // Marks the manager signed in before each test; news then drops whatever the start and
        // this call told the engine, so each test sees only its own lines.
        PlayGamesManager.onSignInCompleteNoInit(null, authenticated(true));
        news();
    }

    private static Task<AuthState> authenticated(boolean authenticated) {
        TaskSource<AuthState> signIn = new TaskSource<>();
        signIn.setResult(new AuthState(authenticated));
        return signIn.task;
    }

    /** The engine's lines since the last call. */
    private List<String> news() {
        // lines idles the main looper first, so work the manager posted has run before the log is
        // read.
        List<String> log = EngineLog.lines();
        // Example: with 5 lines and seen at 3, the last 2 come back and seen becomes 5.
        List<String> fresh = log.subList(seen, log.size());
        seen = log.size();
        return fresh;
    }

    @Test
    public void signInLoadsThePlayerFromTheService() {
        // Switching the account to p2 shows that the manager reads the player from the service on
        // sign-in rather than keeping p1.
        service.signIn("p2", "Bo", null);
        PlayGamesManager.onSignInComplete(null, authenticated(true));
        assertEquals("[fireOnSignIn [local], fireOnInitFinished []]", news().toString());
        assertEquals("p2", PlayGamesManager.getPlayerID());
        assertEquals("Bo", PlayGamesManager.getPlayerName());
    }

    @Test
    public void failedSignInFailsInitAndTheCallsThatNeedIt() {
        TaskSource<AuthState> failed = new TaskSource<>();
        failed.setException(new IllegalStateException("no account"));
        PlayGamesManager.onSignInComplete(null, failed.task);
        // A task that ended in an exception still reaches fireOnInitFinished, after both failure
        // events.
        assertEquals("[fireOnSignInFailed [local], fireOnInitFailed [], fireOnInitFinished []]", news().toString());

        // The NoInit form reports only the sign-in outcome; a false flag leaves the manager signed
        // out, so each call below reports its own failure.
        PlayGamesManager.onSignInCompleteNoInit(null, authenticated(false));
        PlayGamesManager.requestAchievements();
        PlayGamesManager.requestAvatar();
        PlayGamesManager.showAchievements();
        assertEquals("[fireOnSignInFailed [local], fireOnAchievementsFailed [local], fireOnAvatarFailed [local],"
            + " fireOnShowAchievementsFailed [local]]", news().toString());
        assertFalse(PlayGamesManager.isSignedIn());
    }

    @Test
    public void unlockIsSentOnceAndStepsFollowTheService() {
        // a2 is not incremental, so this unlocks it at the service and marks it completed in the
        // manager.
        PlayGamesManager.updateAchievement("a2", 1, 1);
        news();
        assertEquals(0, service.achievements.get("a2").state);
        assertTrue(PlayGamesManager.isAchievementCompleted("a2"));
        // The service state is set back to revealed; because the manager already holds a2 as
        // completed, the second update must not unlock it again.
        service.achievements.get("a2").state = 1;
        PlayGamesManager.updateAchievement("a2", 1, 1);
        news();
        assertEquals(1, service.achievements.get("a2").state);

        // a1 is incremental, so steps are set at the service; at 3 of 3 the service unlocks it.
        PlayGamesManager.updateAchievement("a1", 2, 3);
        news();
        assertEquals(2, service.achievements.get("a1").currentSteps);
        PlayGamesManager.updateAchievement("a1", 3, 3);
        news();
        assertEquals(0, service.achievements.get("a1").state);

        // The service answers an unknown id with a failure status; get(0) expects this to be the
        // first line under the manager's tag in this test.
        PlayGamesManager.updateAchievement("unknown", 1, 1);
        news();
        assertTrue(ShadowLog.getLogsForTag(PlayGamesManager.LOG_TAG).get(0).msg.startsWith(
            "PlayGamesManager::updateAchievement: Failed unlocking Cancelled: 'false'"));
    }

    @Test
    public void achievementListGivesPercentAndUnlockedOfEach() {
        service.addAchievement("a3", false, 1);
        PlayGamesManager.updateAchievement("a1", 2, 3);
        PlayGamesManager.updateAchievement("a2", 1, 1);
        news();
        PlayGamesManager.requestAchievements();
        // Rows follow insertion order; a1 at 2 of 3 steps gives 66, so the percent is truncated,
        // not rounded.
        assertEquals("[fireOnAchievementsReceived [local, [a1, 66, false, a2, 100, true, a3, 0, false]]]",
            news().toString());

        // With no signed-in player, the service answers with no rows and a sign-in status, which
        // the manager turns into a failure.
        service.signedInPlayerId = null;
        PlayGamesManager.requestAchievements();
        assertEquals("[fireOnAchievementsFailed [local]]", news().toString());
    }

    @Test
    public void avatarIsThePlayersIconOrAFailure() {
        PlayGamesManager.requestAvatar();
        assertEquals("[fireOnAvatarReceived [local, content://icons/p1.png]]", news().toString());
        // Without p1, the service answers the player load with a failed status and no row.
        service.players.remove("p1");
        PlayGamesManager.requestAvatar();
        assertEquals("[fireOnAvatarFailed [local]]", news().toString());
    }

    @Test
    public void achievementsScreenRunsThroughTheBridgeAndTellsItsResult() {
        assertEquals("[fireOnShowAchievementsFinished [local]]", showAchievements(Activity.RESULT_OK).toString());
        // The result code 10001 makes the manager sign out instead of reporting the screen as
        // finished.
        assertEquals("[fireOnSignOut [local]]", showAchievements(10001).toString());
        assertFalse(PlayGamesManager.isSignedIn());
    }

    private List<String> showAchievements(int resultCode) {
        PlayGamesManager.showAchievements();
        news();
        // The manager starts a bridge activity from MainActivity; the test builds the bridge from
        // that intent, because Robolectric does not launch started activities by itself.
        Intent bridgeIntent = shadowOf(app.get()).getNextStartedActivity();
        Activity bridge = Robolectric.buildActivity(PlayGamesBridgeActivity.class, bridgeIntent).setup().get();
        Intent screen = shadowOf(bridge).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", screen.getAction());
        // Returns the screen's result to the bridge, which must finish itself after passing it on.
        shadowOf(bridge).receiveResult(screen, resultCode, null);
        assertTrue(bridge.isFinishing());
        return news();
    }

    @Test
    public void resumeKeepsTheSignInWithoutASecondEvent() {
        app.pause().resume();
        assertEquals("[]", news().toString());
        assertTrue(PlayGamesManager.isSignedIn());
    }

    @Test
    public void absentServicesFailAchievementsAvatarAndScreen() {
        service.present = false;
        // A second MainActivity is started after present is cleared, so its start meets a missing
        // service.
        Robolectric.buildActivity(MainActivity.class).setup();
        news();
        PlayGamesManager.requestAchievements();
        PlayGamesManager.requestAvatar();
        PlayGamesManager.showAchievements();
        assertEquals("[fireOnAchievementsFailed [local], fireOnAvatarFailed [local], fireOnShowAchievementsFailed [local]]",
            news().toString());
    }
}
