package cn.ixvatra.chat.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens the app opens: Robolectric records each startActivity instead of showing it; these
 * find the one the app asked for and bring it up as Android would.
 */
public final class Screens {

    private Screens() {
    }

    /** Screens asked for and not yet taken, oldest first. */
    private static final List<Intent> started = new ArrayList<>();

    /** Forgets the screens asked for so far (a new start of the app). */
    public static void reset() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        started.clear();
    }

    /** The intent of the latest screen of this type the app asked for, or null. */
    public static Intent takeStarted(Class<? extends Activity> type) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(next);
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            Intent intent = started.get(i);
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                started.remove(i);
                return intent;
            }
        }
        return null;
    }

    /** Brings up the screen of this type the app asked for (it must have asked). */
    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent = takeStarted(type);
        if (intent == null) {
            fail("the app did not open " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits (running the main looper) until the app asks for a screen of this type, and opens it. */
    public static <T extends Activity> ActivityController<T> awaitOpen(LoggedInApp app, Class<T> type) {
        Intent[] intent = new Intent[1];
        app.await(() -> (intent[0] = takeStarted(type)) != null, "the app to open " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent[0]).setup();
    }
}
