package com.telrovex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrovex.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the replacement server runs in-process with fresh data for each test. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click guard is static; a test that ends right after a tap leaves it shut,
        // its reopening dropped with that test's looper.
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        StubServer.start();
        StubServer.reset();
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (network
     * answers arrive from other threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
