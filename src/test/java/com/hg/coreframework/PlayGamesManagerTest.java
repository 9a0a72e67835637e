/* Play Games jobs through PlayGamesManager, after MainActivity has started the app. */
package com.hg.coreframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.PlayGamesService;
import com.hg.engine.EngineLog;
import com.hg.titanquest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AuthState;
import unnamed.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesManagerTest {
    @Test
    public void signInLoadsPlayerThenAchievementsAreListed() {
        PlayGamesService service = new PlayGamesService();
        PlayGamesService.instance = service;
        service.signIn("p1", "Ada", "content://icons/p1.png");
        service.addAchievement("a1", true, 3);
        service.addAchievement("a2", false, 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        TaskSource<AuthState> signIn = new TaskSource<>();
        signIn.setResult(new AuthState(true));
        PlayGamesManager.onSignInCompleteNoInit(null, signIn.task);
        EngineLog.lines();
        assertEquals("p1", PlayGamesManager.getPlayerID());
        assertEquals("Ada", PlayGamesManager.getPlayerName());

        PlayGamesManager.updateAchievement("a1", 2, 3);
        PlayGamesManager.updateAchievement("a2", 1, 1);
        EngineLog.lines();
        assertTrue(PlayGamesManager.isAchievementCompleted("a2"));
        PlayGamesManager.requestAchievements();
        PlayGamesManager.requestAvatar();
        List<String> log = EngineLog.lines();
        assertTrue(log.toString(), log.contains("fireOnAchievementsReceived [local, [a1, 66,  false, a2, 100, true]]"));
        assertTrue(log.toString(), log.contains("fireOnAvatarReceived [local, content://icons/p1.png]"));
    }
}
