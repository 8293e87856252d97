/*
 * Registers two anchor accounts, starts WelcomeActivity through Robolectric and waits until its
 * list holds both. It lays the list out so its first tile can be clicked, then taps hello. It
 * checks that Welcome finishes and Home is the next started activity. Finally it reads the IM
 * relay for each anchor's netid. Because the first tile is the later-registered anchor, the
 * earlier one must get exactly one greeting from the signed-in user and the later one none. The
 * controller is kept in a field so tearDown can destroy it.
 */
package cn.ixvatra.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;

import chatserver.ImRelay;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * After the login, Welcome shows the anchors the server recommends, all selected; the
 * user leaves one out and says hello, which greets the selected ones and goes on to Home.
 */
public class WelcomeGreetingTest extends AppTest {

    /**
     * Held in a field so tearDown destroys the activity even when an assertion fails part way.
     */
    private ActivityController<WelcomeActivity> screen;

    @After
    public void tearDown() {
        // Null when the test failed before the activity was built.
        if (screen != null) {
            screen.destroy();
        }
        // Runs work posted during destroy on the main looper so it does not spill into the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helloGreetsTheSelectedAnchorsAndOpensHome() throws Exception {
        // Two men who joined lately: the recommendations for the signed-in woman.
        LoggedInApp.User first = anchor("google-anchor-1");
        LoggedInApp.User second = anchor("google-anchor-2");

        // setup() takes the activity through create, start and resume, so the recommendation load
        // starts at once.
        screen = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = screen.get();
        RecyclerView list = (RecyclerView) welcome.findViewById(R.id.welcome_recycle_view);
        // Both anchors must be listed before the buttons are checked, since the list is filled
        // asynchronously.
        app.await(() -> list.getAdapter().getItemCount() == 2, "the recommended anchors");
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_btn_hello).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.welcome_btn_retry).getVisibility());

        // The first tile is the newest anchor: leave it out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Applies the deselection before hello is tapped, so the greeting goes only to the tiles
        // still selected.
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.welcome_btn_hello).performClick();

        assertTrue(welcome.isFinishing());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        List<ImRelay.Message> toFirst = new ArrayList<>();
        // addAll returns true only once take hands back at least one message, so the wait ends
        // with the greeting collected in toFirst.
        app.await(() -> toFirst.addAll(app.server.im.take(first.login.getString("netid"))), "the greeting");
        assertEquals(1, toFirst.size());
        assertEquals(43, toFirst.get(0).ext.get("subtype"));
        assertEquals(app.me.login.getString("netid"), toFirst.get(0).from);
        // The later-registered anchor is tile 0, the one left out, so its inbox must stay empty.
        assertTrue(app.server.im.take(second.login.getString("netid")).isEmpty());
    }

    private LoggedInApp.User anchor(String account) throws Exception {
        LoggedInApp.User anchor = app.register(account);
        // Edits the server store's record directly, before Welcome opens and loads its
        // recommendations.
        app.server.store.users.get(anchor.uid).sex = 1;
        return anchor;
    }
}
