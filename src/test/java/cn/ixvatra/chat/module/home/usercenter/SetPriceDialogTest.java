package cn.ixvatra.chat.module.home.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.SetPriceParam;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.resp.home.usercenter.GetLivePriceItem;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.ServerTest;
import cn.ixvatra.chat.utils.common.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The call price dialog of the user centre lists the prices the server allows this user (by
 * the experience they earned) and the "more" entry with the price rules; a choice goes to the
 * user centre, whose presenter saves it.
 */
public class SetPriceDialogTest extends ServerTest {

    private ActivityController<AppCompatActivity> centre;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.signIn(server, "google-priced");
        // the screen the dialog opens over (the user centre, when it has been brought in)
        centre = Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    @After
    public void tearDown() {
        centre.pause().stop().destroy();
    }

    @Test
    public void theDialogListsThePricesTheServerAllowsAndPassesOnTheChoice() throws Exception {
        // Gifts worth 1314 coins from a fan unlock the third price (1000 experience).
        LoggedInApp.User fan = app.register("google-fan");
        app.earnCoins(fan, 27);
        app.ok(fan, "/cgi-bin/send_private_gift", "tuid", app.me.uid, "gid", 10, "cnt", 1);

        // as the user centre opens it, from the profile it loaded
        UserInfoResp me = JsonUtils.fromJson(app.ok(app.me, "/get_user_info", "tuid", app.me.uid).toJSONString(), UserInfoResp.class);
        List<GetLivePriceItem> chosen = new ArrayList<>();
        List<String> pages = new ArrayList<>();
        SetPriceDialog dialog = open(me, chosen, pages);
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.dialog_labels_recycle);
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.dialog_labels_tv_content))
                    .getText().toString();
        }
        assertEquals("10U币/分钟", shown[0]);
        assertEquals("20U币/分钟", shown[1]);
        assertEquals("30U币/分钟", shown[2]);
        assertEquals("更多价格", shown[3]);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, chosen.size());
        assertEquals(30, chosen.get(0).price);
        assertFalse(dialog.isShowing());
        // what the user centre does with the choice: its presenter saves it
        new UserCenterPresenter().submitLivePriceItem(chosen.get(0));
        app.await(() -> server.store.users.get(app.me.uid).price == 30, "the new price on the server");

        RecyclerView again = (RecyclerView) open(me, chosen, pages).findViewById(R.id.dialog_labels_recycle);
        again.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(server.getAddress() + "/files/price_rules.html", pages.get(0));
        assertNotNull(chosen.get(0));
    }

    /** The price dialog as the user centre opens it, with its choices recorded, once it lists the prices. */
    private SetPriceDialog open(UserInfoResp me, List<GetLivePriceItem> chosen, List<String> pages) {
        SetPriceDialog dialog = new SetPriceDialog(centre.get(), new SetPriceParam(me.getRecvexp(), me.getTag()));
        dialog.setOnItemSelectListener(new SetPriceDialog.OnPriceSelectListener() {
            @Override
            public void onItemSelected(GetLivePriceItem item) {
                chosen.add(item);
            }

            @Override
            public void onUrlSelected(String url) {
                pages.add(url);
            }
        });
        dialog.show();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.dialog_labels_recycle);
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4, "the prices");
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return dialog;
    }
}
