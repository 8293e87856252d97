package cn.ixvatra.chat.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Opens the screens the app starts: the activity an app call just asked for (through the
 * application, as AppUtils.startActivitySafely does, or from a screen) is built from that very
 * intent and brought up. Reads the screens as a user sees them: lays the window out (a frame of
 * the main looper's clock) before it looks at lists, rows and titles. Drives them as a user does:
 * swipe menus of list rows, the buttons of dialogs.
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

    /**
     * The screen the app asked to open last, started as Android would start it from that intent
     * (the screen asked for must be of the type given), with a frame let pass.
     */
    public static <T extends Activity> T next(Class<T> type) {
        T screen = open(type);
        frame();
        return screen;
    }

    /** Lets a frame pass on the main looper, so pending layouts run. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The item rows of a pull list (its footer row not counted), once laid out. */
    public static int rows(RecyclerView list) {
        frame();
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter instanceof AbsPullRecycleAdapter) {
            return ((AbsPullRecycleAdapter) adapter).getDataCount();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The view of the row at the position, laid out. */
    public static View row(RecyclerView list, int position) {
        frame();
        return laidOutRow(list, position, 4000);
    }

    /**
     * The view of the row at the position, the list laid out this high, no frame passing (which
     * would spin while Home's pull frame animates).
     */
    public static View laidOutRow(RecyclerView list, int position, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** The title of a screen with the app's title bar. */
    public static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.base_action_tv_title)).getText().toString();
    }

    /** Waits for the app to start an activity, which must be of this type, and runs it until it shows. */
    public static <T extends Activity> ActivityController<T> awaitStarted(LoggedInApp app, Class<T> type) {
        return show(app, type, awaitStartedIntent(app, type));
    }

    /** Waits for the app to start an activity, which must be of this type; the intent it started it with. */
    public static Intent awaitStartedIntent(LoggedInApp app, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        app.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                "a started " + type.getSimpleName());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Runs an activity of the app with this intent until it shows. */
    public static <T extends Activity> ActivityController<T> show(LoggedInApp app, Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /**
     * Runs the main thread for this long, a frame (16 ms) at a time: for views that animate by
     * posting themselves again at once (the pull-to-refresh frame), which idle() would run forever.
     */
    public static void runFrames(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long time = 0; time < millis; time += 16) {
            for (int task = 0; task < 100 && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()
                    && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user scrolls a load-more list to its end and pulls up there, which asks for the next page.
     * Its frame() idles: while a pull header scrolls (Home's lists) use HomeScreen's, which draws frames.
     */
    public static void pullUpAtEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frame();
        pullUp(list);
    }

    /** A finger pulls the list up a little from its middle and lifts. */
    public static void pullUp(View list) {
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_MOVE, x, y - 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 32, MotionEvent.ACTION_UP, x, y - 10, 0));
    }

    /** Drags a list row from right to left, as a finger opens its swipe menu, and lets it settle. */
    public static void swipeOpen(View row) {
        int y = row.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            x -= row.getWidth() / 20f;
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The button of a row's swipe menu that shows this text. */
    public static View menuItem(View row, String text) {
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals("one menu item " + text, 1, found.size());
        return found.get(0);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a button of the dialog (android.app.Dialog) last shown. */
    public static void tapInLatestDialog(int buttonId) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    /** Taps a button of the dialog fragment shown under this tag. */
    public static void tapInDialogFragment(android.support.v4.app.FragmentManager manager, String tag, int buttonId) {
        idle();
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        assertNotNull("the dialog " + tag + " is shown", dialog);
        dialog.getView().findViewById(buttonId).performClick();
        idle();
    }

    /** Screens asked for and not yet taken by takeStarted, oldest first. */
    private static final List<Intent> started = new ArrayList<>();

    /** Forgets the screens asked for so far (a new start of the app). */
    public static void reset() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        started.clear();
    }

    /**
     * The intent of the latest screen of this type the app asked for, or null; the screens of other
     * types it asked for meanwhile stay for later calls.
     */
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

    /** Brings up the screen of this type the app asked for (it must have asked), among others it asked for. */
    public static <T extends Activity> ActivityController<T> openStarted(Class<T> type) {
        Intent intent = takeStarted(type);
        assertNotNull("the app did not open " + type.getSimpleName(), intent);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits (running the main looper) until the app asks for a screen of this type, and brings it up. */
    public static <T extends Activity> ActivityController<T> awaitOpen(LoggedInApp app, Class<T> type) {
        Intent[] intent = new Intent[1];
        app.await(() -> (intent[0] = takeStarted(type)) != null, "the app to open " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    /**
     * What a page's script does with an object the app gave the page (addJavascriptInterface):
     * calls the object's @JavascriptInterface method of that name, as the WebView hands it on.
     */
    public static Object callFromPage(WebView view, String object, String method, Object... args) {
        Object bridge = shadowOf(view).getJavascriptInterface(object);
        assertNotNull("the page was given no " + object, bridge);
        for (Method candidate : bridge.getClass().getDeclaredMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length
                    && candidate.isAnnotationPresent(JavascriptInterface.class)) {
                candidate.setAccessible(true);
                try {
                    return candidate.invoke(bridge, args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError(object + " has no " + method + " for the page");
    }

    /** The user follows a link in the page: the WebView asks the app's client what to do with it. */
    public static void followLink(WebView view, String url) {
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }
}
