/*
 * Gives one user four ratings from four new raters, then checks the user's page and the ratings
 * screen built from them. Ratings are committed in order, so the fourth is the latest and must be
 * listed first. Each check waits with app.await for the screen's asynchronous load before it
 * asserts.
 */
package cn.ixvatra.chat.module.assess.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;

import com.alibaba.fastjson.JSONArray;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's page shows their three latest ratings; "all" opens the ratings screen with
 * the average, the tag totals and every rating, the latest first.
 */
public class AssessActivityTest extends AppTest {

    /** A new user rates the user after a call; the rater. */
    private LoggedInApp.User rate(LoggedInApp.User rated, String rater, int level, String msg, Integer... tags) throws Exception {
        // Each call registers a fresh rater, so every rating comes from a different user; hid is
        // always 1.
        LoggedInApp.User user = app.register(rater);
        // Casting to Object[] lets Arrays.asList give a List<Object> for JSONArray; with no tags
        // the ids are an empty array.
        app.ok(user, "/cgi-bin/commit_comments", "tuid", rated.uid, "hid", 1, "level", level,
                "msg", msg, "ids", new JSONArray(Arrays.asList((Object[]) tags)));
        // The rater is returned so a test can match its nickname against a row.
        return user;
    }

    @Test
    public void theRatingsScreenListsEveryRating() throws Exception {
        LoggedInApp.User other = app.register("google-other");
        // Levels 5, 5, 4 and 3 average 17 / 4 = 4.25, shown as "4.3"; tag 1 is given three times
        // (r1, r2, r4) and tag 2 once, the counts at the end of the two tag labels.
        rate(other, "google-r1", 5, "第一条", 1, 2);
        rate(other, "google-r2", 5, "第二条", 1);
        rate(other, "google-r3", 4, "第三条");
        LoggedInApp.User latest = rate(other, "google-r4", 3, "最新一条", 1);

        UserPageActivity.start(RuntimeEnvironment.getApplication(), other.uid);
        UserPageActivity page = Screens.next(UserPageActivity.class);
        TextView all = (TextView) page.findViewById(R.id.user_page_assess_tv_all);
        // The "all" link turning visible is the sign that the page's ratings have loaded.
        app.await(() -> all.getVisibility() == View.VISIBLE, "the ratings on the page");
        assertEquals("评价（4）", ((TextView) page.findViewById(R.id.user_page_tv_assess)).getText().toString());
        assertEquals("最新一条", ((TextView) page.findViewById(R.id.activity_assess_first)
                .findViewById(R.id.assess_item_tv_content)).getText().toString());
        // The third slot shows, so the page holds three of the four ratings.
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_assess_third).getVisibility());

        all.performClick();
        AssessActivity ratings = Screens.next(AssessActivity.class);
        assertEquals("全部评价", Screens.title(ratings));
        RecyclerView list = (RecyclerView) ratings.findViewById(R.id.assess_pull_recycleview);
        // the header (average and tags), a spacer, then the four ratings
        app.await(() -> Screens.rows(list) == 6, "the ratings");
        View header = Screens.row(list, 0);
        assertEquals("4.3", ((TextView) header.findViewById(R.id.assess_item_tv_star)).getText().toString());
        ViewGroup tags = (ViewGroup) header.findViewById(R.id.assess_item_frame);
        assertEquals(2, tags.getChildCount());
        assertEquals("颜值超高3", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("声音好听1", ((TextView) tags.getChildAt(1)).getText().toString());
        String[] expected = {"最新一条", "第三条", "第二条", "第一条"};
        for (int i = 0; i < expected.length; i++) {
            // Offset 2 skips the header and the spacer.
            View row = Screens.row(list, 2 + i);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.assess_item_tv_content)).getText().toString());
        }
        // Row 2 is the latest rating, so its nickname is the fourth rater's.
        assertEquals(latest.login.getString("nickname"), ((TextView) Screens.row(list, 2).findViewById(R.id.assess_item_tv_nickname)).getText().toString());
    }
}
