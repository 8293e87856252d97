package cn.ixvatra.chat.ui.lazy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.BusRecorder;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Home's lazy pager passes the screen lock to the page shown: while the screen is locked
 * the hot tab's rankings stop taking turns, and they go on once the user unlocks it.
 */
public class ScreenLockTest extends AppTest {

    private BusRecorder bus;

    @Before
    public void setUp() throws Exception {
        app.register("google-newcomer");   // someone on the rankings
        bus = new BusRecorder().register();
    }

    @After
    public void tearDown() {
        bus.unregister();
        RxJavaPlugins.reset();
    }

    @Test
    public void lockingTheScreenPausesTheRankingTurnsAndUnlockingResumesThem() {
        // the rankings' clock is the test's
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        HomeScreen home = HomeScreen.open(app);
        List<Object> turns = bus.get("POPULAR_HOUR_LIST_START");
        home.display.await(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return !turns.isEmpty();
        }, "the rankings' first turn");

        screen(home, Intent.ACTION_SCREEN_OFF);
        int shown = turns.size();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        home.display.frame();
        assertEquals(shown, turns.size());

        screen(home, Intent.ACTION_USER_PRESENT);
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        home.display.frame();
        assertEquals(shown + 1, turns.size());
    }

    private static void screen(HomeScreen home, String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        home.display.frame();
    }
}
