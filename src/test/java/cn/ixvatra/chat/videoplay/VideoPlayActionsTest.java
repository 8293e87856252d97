/*
 * Each test publishes a short video through ShortVideos and opens VideoPlayActivity on it through
 * play. play fetches the viewer's /video/info and converts it to a ShortVideoItem. It starts the
 * player from a plain AppCompatActivity host and waits until the nickname is shown and the cover
 * is gone. The tests then check which buttons show. assertOpens clicks a button and polls opened,
 * which resolves the route path with ARouter's LogisticsCenter. opened compares the route's
 * destination with the next started activity and requires the author's uid in its extras. When the
 * path has no route, it accepts a toast naming the path instead.
 */
package cn.ixvatra.chat.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Clock;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.ShortVideos;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.money.MoneyFormat;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * On another user's video the viewer follows the author (the server records it), and
 * the call, chat, report and profile actions go to their screens through the router; the video's
 * free flag decides whether the call or the chat button shows.
 */
public class VideoPlayActionsTest extends AppTest {

    /**
     * A fresh account per test; the signed-in user, app.me, is the viewer.
     */
    private LoggedInApp.User author;
    /**
     * Only used to start the player from, so its next started activity is the player's intent.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        author = app.register("google-author");
        host = screens.open(AppCompatActivity.class);
    }

    @Test
    public void followCallReportAndProfileFromACallableVideo() throws Exception {
        // true marks the video as one the viewer can call about, so the call button shows and the
        // chat button does not.
        VideoPlayActivity player = play(ShortVideos.published(app, author, "call.mp4", true));
        View call = player.findViewById(R.id.video_play_tv_live);
        View follow = player.findViewById(R.id.video_play_iv_follow);
        assertEquals(View.VISIBLE, call.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.video_play_tv_chat).getVisibility());
        // The call button's text is the author's price from the server store, formatted the way
        // MoneyFormat puts it in brackets.
        assertEquals(MoneyFormat.formatLeftInBrackets(app.server.store.users.get(author.uid).price),
                ((TextView) call).getText().toString());
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        // Waits on the server's record of the follow, then on the notice, before the button is
        // expected to be hidden.
        Clock.await(() -> app.server.store.follows(app.me.uid, author.uid), "the follow");
        Clock.await(() -> player.getString(R.string.video_play_notify_follow_success).equals(ShadowToast.getTextOfLatestToast()),
                "the follow's notice");
        assertEquals(View.GONE, follow.getVisibility());

        // Run after the follow so the follow's toast is already checked; each assertOpens resets
        // toasts and started activities itself.
        assertOpens("/main/livePlay", call);
        assertOpens("/main/reportPage", player.findViewById(R.id.video_play_iv_report));
        assertOpens("/main/userPage", player.findViewById(R.id.video_play_iv_photo));
    }

    @Test
    public void aVideoWithoutCallsOffersTheChat() throws Exception {
        VideoPlayActivity player = play(ShortVideos.published(app, author, "chat.mp4", false));
        View chat = player.findViewById(R.id.video_play_tv_chat);
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.video_play_tv_live).getVisibility());
        assertOpens("/main/liveChat", chat);
    }

    @Test
    public void theOwnVideoOffersNoActionsOnTheAuthor() throws Exception {
        // Published by the viewer, so none of the actions on the author may show.
        JSONObject mine = ShortVideos.published(app, app.me, "mine.mp4", true);
        VideoPlayActivity player = play(mine);
        assertEquals(View.GONE, player.findViewById(R.id.video_play_tv_live).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.video_play_tv_chat).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.video_play_iv_follow).getVisibility());
    }

    /** The player opened on the video as the viewer's list has it, once its info is shown. */
    private VideoPlayActivity play(JSONObject video) throws Exception {
        // Uses what the server reports to the viewer rather than the publish response, then
        // converts it to the item the list would hand the player.
        JSONObject seen = app.ok(app.me, "/video/info", "vid", video.getString("vid")).getJSONObject("video");
        ShortVideoItem item = JsonUtils.fromJson(seen.toJSONString(), ShortVideoItem.class);
        // Index 0 with a single item; the call stores the player's intent on the host rather than
        // opening it.
        VideoPlayActivity.startSingle(host, 0, item);
        Intent intent = shadowOf(host).getNextStartedActivity();
        VideoPlayActivity player = screens.open(VideoPlayActivity.class, intent);
        TextView nickname = (TextView) player.findViewById(R.id.video_play_tv_nickname);
        String name = seen.getString("nickname");
        View cover = player.findViewById(R.id.video_play_iv_cover);
        // The page acts once the video plays: its first frame takes the cover away.
        Clock.await(() -> name.equals(nickname.getText().toString()) && cover.getVisibility() == View.GONE,
                "the video's info and its first frame");
        return player;
    }

    /**
     * The click goes to the router's screen for the path: the screen is started, or, in a build
     * without that screen, the router says it has no route for the path.
     */
    private void assertOpens(String path, View button) {
        // Clears toasts and started activities so opened sees only what this click caused, not an
        // earlier button's screen.
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        button.performClick();
        Clock.await(() -> opened(path), "the screen of " + path);
    }

    private boolean opened(String path) {
        // Builds a fresh postcard for the path only to resolve its destination for comparison.
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            // completion throws NoRouteFoundException when the path has no route; then the click
            // counts as handled only if the latest toast contains the path.
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            String toast = ShadowToast.getTextOfLatestToast();
            return toast != null && toast.contains(path);
        }
        // peek leaves the intent in place, so repeated polling by the wait does not lose it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next == null) {
            // Returning false keeps the wait polling until the screen starts or the wait gives up.
            return false;
        }
        assertEquals(postcard.getDestination().getName(), next.getComponent().getClassName());
        // String.valueOf turns a missing EXTRA_UID into "null", so either extra may carry the uid:
        // for uid 42 and no string the text is "42null".
        String extras = String.valueOf(next.getExtras().get("EXTRA_UID")) + next.getExtras().getString("EXTRA_STRING");
        assertTrue(extras, extras.contains(String.valueOf(author.uid)));
        return true;
    }
}
