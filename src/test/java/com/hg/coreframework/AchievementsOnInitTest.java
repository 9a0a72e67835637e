/*
 * An engine that asks for an achievement as soon as init has finished, in a process of its own so
 * init runs first.
 */
package com.hg.coreframework;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.google.android.gms.games.PlayGamesService;
import com.hg.engine.EngineLog;
import com.hg.engine.EngineStandIn;
import com.hg.titanquest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Runs MainActivity's startup under Robolectric with UserManager's fireOnInitFinished replaced, so
 * the test sees what PlayGamesManager answers at that moment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AchievementsOnInitTest.EngineAskingOnInit.class)
public class AchievementsOnInitTest {
    /**
     * isInAndroidSdk = false lets Robolectric shadow an app class rather than an Android one, and
     * the static method below runs in place of the real one.
     */
    @Implements(value = UserManager.class, isInAndroidSdk = false)
    public static final class EngineAskingOnInit {
        @Implementation
        protected static void fireOnInitFinished() {
            // Logs under the engine's tag, so the answer ends up in EngineLog where the test can
            // check it.
            Log.i(EngineStandIn.TAG, "fireOnInitFinished a1 completed " + PlayGamesManager.isAchievementCompleted("a1"));
        }
    }

    @Test
    public void achievementsCanBeAskedForOnceInitHasFinished() {
        // A fresh service is installed before the activity starts, because the availability check
        // reads PlayGamesService.instance.
        PlayGamesService.instance = new PlayGamesService();
        // setup() takes the activity through create, start and resume before the log is read.
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> log = EngineLog.lines();
        // The whole log is the failure message, so a failed run shows every line.
        assertTrue(log.toString(), log.contains("fireOnInitFinished a1 completed false"));
    }
}
