/*
 * The README's start: runs MainActivity under Robolectric, which stands in for Android here, and
 * prints what the engine stand-in was told.
 */
package com.hg.titanquest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hg.engine.EngineStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.getLogsForTag(EngineStandIn.TAG).forEach(item -> System.out.println(item.msg));
    }
}
