package cn.ixvatra.chat.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the screens the app starts: the activity an app call just asked for (through the
 * application, as AppUtils.startActivitySafely does, or from a screen) is built from that very
 * intent and brought up.
 */
public final class Screens {

    private Screens() {
    }

    /** The activity the application was last asked to start, of the type given, brought up. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(type, intent);
    }

    /** The activity the screen from has just started, of the type given, brought up. */
    public static <T extends Activity> T openFrom(Activity from, Class<T> type) {
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen was started (expected " + type.getSimpleName() + ")", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }
}
