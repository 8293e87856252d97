package cn.ixvatra.chat.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the screens the app starts: the activity an app call just asked for (through the
 * application, as AppUtils.startActivitySafely does, or from a screen) is built from that very
 * intent and brought up. Reads the screens as a user sees them: lays the window out (a frame of
 * the main looper's clock) before it looks at lists, rows and titles.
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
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
}
