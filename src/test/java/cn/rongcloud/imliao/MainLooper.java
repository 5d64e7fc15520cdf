/*
 * Runs the Robolectric main looper in passes 10 ms apart until a condition holds, and fails the
 * test after ten seconds.
 */
package cn.rongcloud.imliao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Lets the answers of the request queue's worker thread reach the main thread in tests.
 */
public final class MainLooper {

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // A first pass before the first check lets callbacks that are already posted meet the
        // condition without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
