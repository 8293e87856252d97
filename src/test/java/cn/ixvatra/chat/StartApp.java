package cn.ixvatra.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.login.LoginActivity;
import cn.ixvatra.chat.support.Clock;
import cn.ixvatra.chat.support.LoggedInApp;

import chatserver.ChatServer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Not a test of the suite (its name matches none of surefire's test patterns): the README's start
 * command, {@code mvn -B -q test -Dtest=StartApp}. It starts the server stand-in on loopback, points
 * the app's server setting at it, lets MainApplication start and opens the launcher's screen, then
 * each screen the app asks for, printing each one's name and the texts it shows (again when they
 * change), until the login or the home screen is reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static ChatServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoggedInApp.startServer();
        System.out.println("server stand-in: " + server.getAddress());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws ClassNotFoundException {
        // the phone's storage, where the gift packs the config lists are downloaded to
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (true) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("screen: " + type.getName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            Set<String> printed = new LinkedHashSet<>();
            Clock.run(100);
            print(screen, printed);
            if (screen instanceof LoginActivity || screen instanceof HomeActivity) {
                return;
            }
            Intent[] next = new Intent[1];
            Clock.await(() -> {
                print(screen, printed);
                return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
            }, "the next screen after " + screen.getClass().getSimpleName());
            intent = next[0];
        }
    }

    /** Prints the texts the screen shows now that were not printed yet. */
    private static void print(Activity screen, Set<String> printed) {
        List<TextView> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        for (TextView view : views) {
            String text = view.getText().toString();
            String line = text.isEmpty() ? (view.getHint() == null ? "" : "  hint: " + view.getHint()) : "  text: " + text;
            if (!line.isEmpty() && printed.add(line)) {
                System.out.println(line);
            }
        }
    }

    private static void collect(View view, List<TextView> views) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            views.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
