/*
 * Starts the recharge screen from the intent that MyAccountActivity.start fires out of a bare
 * set-up Activity, holding it in an ActivityController so tearDown can take it through pause, stop
 * and destroy. The test waits for one row per server item, clicks the second item unpaid and then
 * again after PaidGooglePlay.on, and compares the balance in the server's store, on the screen and
 * in LocalUser.
 */
package cn.ixvatra.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.support.AppTest;

import chatserver.CallApi;
import chatserver.Store;

import com.android.billingclient.api.PaidGooglePlay;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The recharge screen lists the server's items and the balance; Google Play answers a
 * purchase unpaid, which leaves the balance as it was and tells the user; with the test-only paid
 * switch the purchase is verified by the server and raises the balance the server and the screen
 * show.
 */
public class MyAccountActivityTest extends AppTest {

    /**
     * Held in a field so tearDown ends the screen's lifecycle even when an assertion fails midway.
     */
    private ActivityController<MyAccountActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void listsTheItemsAndOnlyAPaidPurchaseRaisesTheBalance() {
        // The bare Activity only captures the start intent, so the screen is built from exactly
        // what MyAccountActivity.start sends.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyAccountActivity.start(from);
        screen = Robolectric.buildActivity(MyAccountActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        MyAccountActivity account = screen.get();
        RecyclerView items = (RecyclerView) account.findViewById(R.id.my_account_rv_recharge);
        TextView balance = (TextView) account.findViewById(R.id.my_account_tv_balance);
        // One row per item in CallApi.RECHARGES.
        app.await(() -> items.getChildCount() == CallApi.RECHARGES.size(), "the recharge items");
        assertEquals("0", balance.getText().toString());
        CallApi.Recharge second = CallApi.RECHARGES.get(1);
        // Row 1 matches RECHARGES.get(1), shown as "4.99 USD".
        View row = items.getChildAt(1);
        assertEquals("4.99 USD", ((TextView) row.findViewById(R.id.my_account_tv_money)).getText().toString());

        // The server's own record is read so its balance can be checked apart from the screen.
        Store.User me = app.server.store.users.get(app.me.uid);
        row.performClick();
        app.await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), "the cancelled purchase told");
        // After the toast, idleFor leaves time for any late balance change to show before both
        // balances are checked at 0.
        app.idleFor(300);
        assertEquals(0, me.balance);
        assertEquals("0", balance.getText().toString());

        PaidGooglePlay.on(app.server);
        items.getChildAt(1).performClick();
        // The expected coins are the clicked item's amount plus its bonus, checked on the screen,
        // on the server and in LocalUser.
        long coins = second.amount() + second.bonus();
        app.await(() -> String.valueOf(coins).equals(balance.getText().toString()), "the new balance");
        assertEquals(coins, me.balance);
        assertEquals(coins, LocalUser.get().getBalance());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
