package cn.ixvatra.chat.support;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens a test opens, closed again at its end: an activity left open stays subscribed to
 * the RxBus, which outlives the test, and would act on the next test's events and server.
 */
public final class OpenScreens {

    private final List<ActivityController<?>> open = new ArrayList<>();

    /** The screen started with the intent, created, started and resumed. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    /** A screen as the app's own activities are opened from a launcher (no extras). */
    public <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    public <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> controller = (intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent)).setup();
        open.add(controller);
        return controller;
    }

    /** Destroys the screens still there, the last opened first. */
    public void closeAll() {
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = open.get(i);
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // closed by the test itself
            }
        }
        open.clear();
    }
}
