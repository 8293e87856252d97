/*
 * Checks another user's page against data that the test puts into the test server's store and
 * sends through its endpoints. setUp registers the other user, writes their nickname, signature,
 * height, age, price and label text straight into the store, and registers the test on RxBus to
 * collect ROOM_FOLLOW_CHANGE results; tearDown unregisters it. One test reaches the page from my
 * fans list and checks the profile, counts, ratings and photo cells. The other opens the page
 * directly, follows and then unfollows, and checks the button, the toast, both users' counts on
 * the server and the follow changes posted on the bus.
 */
package cn.ixvatra.chat.module.otherpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.FollowResult;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.activity.FollowFansActivity;
import cn.ixvatra.chat.ui.widgets.UserImageItemView;

import chatserver.Store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Another user's page, opened from a list, shows what the server holds about them
 * (profile, counts, photos, ratings); following and unfollowing them there changes the counts on
 * both sides and tells the other open screens.
 */
public class UserPageTest extends AppTest {

    private LoggedInApp.User other;
    /**
     * Filled by onFollowChange, and copy-on-write so the bus can add while the test thread reads.
     */
    private final List<FollowResult> followChanges = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        other = app.register("google-other");
        Store.User profile = app.server.store.users.get(other.uid);
        // Both paths to the page wait for this nickname, so the page counts as loaded once it
        // shows.
        profile.nickname = "小雪";
        profile.signature = "喜欢旅行";
        profile.height = 168;
        profile.age = 24;
        profile.price = 30;
        profile.text = "温柔";
        // Registers the test itself; its onFollowChange method is the subscriber.
        RxBus.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("ROOM_FOLLOW_CHANGE")})
    public void onFollowChange(FollowResult result) {
        followChanges.add(result);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private UserPageActivity openPage() {
        // Started from the application context; Screens.next then picks up the UserPageActivity
        // that was launched.
        UserPageActivity.start(RuntimeEnvironment.getApplication(), other.uid);
        UserPageActivity page = Screens.next(UserPageActivity.class);
        // contentEquals compares the nickname with the CharSequence the TextView holds, so the
        // wait ends once the profile text is bound.
        app.await(() -> "小雪".contentEquals(((TextView) page.findViewById(R.id.user_page_tv_nickname)).getText()), "the profile");
        return page;
    }

    /** From my fans list to the fan's page, with their profile, counts, photos and ratings. */
    @Test
    public void aUsersPageShowsWhatTheServerHoldsAboutThem() throws Exception {
        // other follows me, so other becomes my only fan and has one follow; this gives the 关注 1
        // checked below.
        app.ok(other, "/attention", "tuid", app.me.uid);
        LoggedInApp.User fan = app.register("google-fan");
        // A third user follows other, which gives other the one fan checked as 粉丝 1.
        app.ok(fan, "/attention", "tuid", other.uid);
        // privated 0 and 1 give one public and one private photo; pics puts a one-byte file on the
        // server for each.
        app.ok(other, "/cgi-bin/upload_images", "privated", 0, "imgs", pics("public.png"));
        app.ok(other, "/cgi-bin/upload_images", "privated", 1, "imgs", pics("private.png"));
        // Two ratings, levels 5 and 4, give the total of 2 and the average (5 + 4) / 2 = 4.5
        // checked below; the second rating has no message.
        app.ok(fan, "/cgi-bin/commit_comments", "tuid", other.uid, "hid", 1, "level", 5, "msg", "很好聊");
        app.ok(app.register("google-rater"), "/cgi-bin/commit_comments", "tuid", other.uid, "hid", 2, "level", 4);

        // Type 0 opens my fans list, whose only row is other.
        FollowFansActivity.startByType(RuntimeEnvironment.getApplication(), 0);
        FollowFansActivity fans = Screens.next(FollowFansActivity.class);
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.base_pull_recycleview);
        app.await(() -> Screens.rows(list) == 1, "my fans");
        Screens.row(list, 0).performClick();
        UserPageActivity page = Screens.next(UserPageActivity.class);
        app.await(() -> "小雪".contentEquals(((TextView) page.findViewById(R.id.user_page_tv_nickname)).getText()), "the profile");

        assertEquals("ID " + other.uid, text(page, R.id.user_center_tv_id));
        assertEquals("签名：喜欢旅行", text(page, R.id.user_page_tv_sign));
        assertEquals("身高 168cm", text(page, R.id.user_page_tv_height));
        assertEquals("标签 温柔", text(page, R.id.user_page_tv_type));
        assertEquals("24", text(page, R.id.user_page_iv_sex));
        assertEquals("30", text(page, R.id.user_page_tv_toll));
        assertEquals("关注 1", text(page, R.id.user_center_tv_followcnt));
        assertEquals("粉丝 1", text(page, R.id.user_center_tv_fanscnt));
        assertEquals("关注", text(page, R.id.user_page_tv_follow));
        assertEquals("空闲", text(page, R.id.online_tv_count));

        // ratings: the total, the average and the two ratings, no "all" link
        assertEquals("评价（2）", text(page, R.id.user_page_tv_assess));
        assertEquals("4.5", text(page, R.id.user_page_tv_score));
        assertEquals(View.GONE, page.findViewById(R.id.other_page_tv_no_assess).getVisibility());
        View first = page.findViewById(R.id.activity_assess_first);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_assess_second).getVisibility());
        // With only two ratings, the third slot stays hidden, and so does the link to all ratings.
        assertEquals(View.GONE, page.findViewById(R.id.activity_assess_third).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.user_page_assess_tv_all).getVisibility());

        // photos, newest first: the private one locked for me
        Screens.frame();
        // The two uploaded photos fill cells 0 and 1; cell 2 has no photo and is gone.
        assertEquals(View.VISIBLE, cell(page, 0).getVisibility());
        assertEquals(View.VISIBLE, cell(page, 1).getVisibility());
        assertEquals(View.GONE, cell(page, 2).getVisibility());
        // Newest first puts the private photo, uploaded second, at cell 0, where it is locked for
        // me; the public photo at cell 1 shows no lock.
        assertEquals(View.VISIBLE, cell(page, 0).getLockView().getVisibility());
        assertEquals(View.GONE, cell(page, 1).getLockView().getVisibility());
    }

    /** Follow, then unfollow, from the page. */
    @Test
    public void followingAndUnfollowingChangesTheCountsOnBothSides() throws Exception {
        UserPageActivity page = openPage();
        // No one follows other yet, so the fan count starts at 0.
        assertEquals("粉丝 0", text(page, R.id.user_center_tv_fanscnt));

        TextView follow = (TextView) page.findViewById(R.id.user_page_tv_follow);
        follow.performClick();
        // Waits both for the store to record the follow and for the button to be enabled, before
        // its text and the counts are read.
        app.await(() -> app.server.store.follows(app.me.uid, other.uid) && follow.isEnabled(), "the follow");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", follow.getText().toString());
        assertEquals("粉丝 1", text(page, R.id.user_center_tv_fanscnt));
        // With tuid 0 the reply is my own info: after the follow my followcnt is 1, and other's
        // fancnt is 1.
        assertEquals(1, app.ok(app.me, "/get_user_info", "tuid", 0).getIntValue("followcnt"));
        assertEquals(1, app.ok(app.me, "/get_user_info", "tuid", other.uid).getIntValue("fancnt"));
        // Each change posts once on the bus, carrying other's uid and the followed flag.
        assertEquals(1, followChanges.size());
        assertEquals(other.uid, followChanges.get(0).getUid());
        assertTrue(followChanges.get(0).isFollowed());

        follow.performClick();
        app.await(() -> !app.server.store.follows(app.me.uid, other.uid) && follow.isEnabled(), "the unfollow");
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", follow.getText().toString());
        assertEquals("粉丝 0", text(page, R.id.user_center_tv_fanscnt));
        assertEquals(0, app.ok(app.me, "/get_user_info", "tuid", 0).getIntValue("followcnt"));
        // The unfollow adds the second post, with followed false.
        assertEquals(2, followChanges.size());
        assertFalse(followChanges.get(1).isFollowed());
    }

    /**
     * Puts a one-byte file under the name into the test server's file store and returns the imgs
     * array the upload endpoint takes: one object whose pic is that file's address.
     */
    private JSONArray pics(String name) {
        app.server.files.put(name, new byte[]{1});
        JSONArray imgs = new JSONArray();
        imgs.add(new JSONObject().fluentPut("pic", app.server.getAddress() + "/files/" + name));
        return imgs;
    }

    /** A cell of the page's photo strip. */
    private static UserImageItemView cell(Activity page, int index) {
        // The cells are the image container's children in order, so index 0 is the newest photo.
        return (UserImageItemView) ((ViewGroup) page.findViewById(R.id.user_center_item_images)).getChildAt(index);
    }
}
