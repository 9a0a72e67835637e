/* What the engine stand-in was told, read by the tests once the app's queued work has run. */
package com.hg.engine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public final class EngineLog {
    private EngineLog() { }

    public static List<String> lines() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(EngineStandIn.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The lines once one starting with last has come (saves are zipped on threads of their own). */
    public static List<String> until(String last) throws InterruptedException {
        return until(last, 1);
    }

    /** The lines once the given number of lines starting with last have come. */
    public static List<String> until(String last, int times) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            List<String> log = lines();
            if (log.stream().filter(line -> line.startsWith(last)).count() >= times) {
                return log;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + last + " in " + lines());
    }
}
