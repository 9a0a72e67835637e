/* The start: MainActivity sets the app going and the engine hears sign-in and init finished. */
package com.hg.titanquest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hg.engine.EngineStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startSignsInAndFinishesInit() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work the app posted to the main looper, so the engine calls are in the log
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> engine = ShadowLog.getLogsForTag(EngineStandIn.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
        // Sign-in must come before init finished, and neither may repeat.
        assertEquals(List.of("fireOnSignIn [local]", "fireOnInitFinished []"), engine);
    }
}
