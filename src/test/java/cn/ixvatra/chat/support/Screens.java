package cn.ixvatra.chat.support;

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

/**
 * Reading the screens as a user sees them: lays the window out (a frame of the main looper's
 * clock) before it looks at lists, rows and titles.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The screen the app asked to open last, started as Android would start it from that intent
     * (the screen asked for must be of the type given).
     */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to open, got " + intent);
        }
        T screen = Robolectric.buildActivity(type, intent).setup().get();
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
