package cn.ixvatra.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The income screen shows the points and the withdrawable amount the server counts for the
 * user (here from a gift another user sent), and its rules link opens the server's rules page.
 */
public class MyIncomeActivityTest extends AppTest {

    private ActivityController<MyIncomeActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheServersFiguresAndOpensTheRules() throws Exception {
        // Another user, with the coins of an invitation reward, sends the user a gift of 20 coins.
        LoggedInApp.User other = app.register("google-other");
        app.ok(other, "/cgi-bin/invite_get_diamond", "success", 1);
        app.ok(other, "/cgi-bin/send_private_gift", "tuid", app.me.uid, "gid", 4, "cnt", 1);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyIncomeActivity.start(from);
        screen = Robolectric.buildActivity(MyIncomeActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        MyIncomeActivity income = screen.get();
        TextView points = (TextView) income.findViewById(R.id.my_income_integral);
        app.await(() -> "20".equals(points.getText().toString()), "the income");
        // 100 points pay out 50 cents.
        assertEquals("0.10", ((TextView) income.findViewById(R.id.my_income_withdraw)).getText().toString());

        income.findViewById(R.id.my_income_rule).performClick();
        Intent rules = shadowOf(income).getNextStartedActivity();
        assertEquals(ExWebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(app.server.getAddress() + "/files/income_rules.html", rules.getStringExtra("EXTRA_WEB_URL"));
    }
}
