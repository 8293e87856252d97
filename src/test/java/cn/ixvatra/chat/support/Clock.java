package cn.ixvatra.chat.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The main looper run with its clock moving, as a device's moves, for what the app schedules ahead
 * (a player's position and completion, delayed posts): LoggedInApp.await only runs what is due.
 */
public final class Clock {

    private Clock() {
    }

    /**
     * Runs the main looper 20 ms of its clock at a time, letting background threads work in
     * between, until the condition holds; it is checked every 200 ms of the clock (20 s of real
     * time at most).
     */
    public static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                sleep(5);
            }
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for this much of its clock. */
    public static void run(long millis) {
        for (long done = 0; done < millis; done += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(5);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
