/*
 * Runs the search screen against the in-process server. setUp seeds three users in the server's
 * store, opens home, and starts SearchActivity from the intent that home's search icon fires, so
 * the screen gets the same extras it gets in the app. Each test types words through search() and
 * then waits with display.await on the adapter's items, because the rows appear only after the
 * server answers. The helpers read the adapter's data and its view holders, and tearDown destroys
 * the screen before it stops the app.
 */
package cn.ixvatra.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.search.SearchUser;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.support.Display;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.ui.adapter.SearchAdapter;
import cn.ixvatra.chat.ui.holder.PullFooterViewHolder;
import cn.ixvatra.chat.ui.holder.SearchViewHolder;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Home's search icon opens the search page; a search finds the users whose name holds the
 * words (the most experienced first) and a result's button follows the user; a search that finds
 * nobody, or no words at all, leaves the list empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private LoggedInApp app;
    private HomeScreen home;
    private ActivityController<SearchActivity> search;
    private Display display;
    private LoggedInApp.User xiaoming;
    private LoggedInApp.User daming;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.start();
        xiaoming = app.register("google-xiaoming");
        daming = app.register("google-daming");
        LoggedInApp.User xiaohong = app.register("google-xiaohong");
        // The names are written straight into the server's store after registration, so only the
        // server's search sees them. The search "明" matches 大明 and 小明同学, and the search "小"
        // matches 小明同学 and 小红, so each search finds two users.
        app.server.store.users.get(xiaoming.uid).nickname = "小明同学";
        app.server.store.users.get(daming.uid).nickname = "大明";
        // Only daming has experience, so 大明 must come before 小明同学 in the "明" results.
        app.server.store.users.get(daming.uid).recvexp = 100;
        app.server.store.users.get(xiaohong.uid).nickname = "小红";

        home = HomeScreen.open(app);
        home.activity.findViewById(R.id.action_popular_iv_search).performClick();
        // The click only records the intent it started. setup() then takes the screen through
        // create, start and resume with that intent.
        Intent opened = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, opened).setup();
        display = new Display(search.get());
    }

    @After
    public void tearDown() {
        search.pause().stop().destroy();
        app.stop();
    }

    @Test
    public void aSearchFindsUsersByNameAndFollowsFromTheResults() {
        search("明");
        // The results come back from the server later, so the test polls for them instead of
        // asserting at once.
        display.await(() -> nicknames().size() == 2, "the results");
        assertEquals(Arrays.asList("大明", "小明同学"), nicknames());
        SearchViewHolder first = row(0);
        assertEquals("ID：" + daming.uid, first.userId.getText().toString());
        assertEquals("关注", first.follow.getText().toString());

        first.follow.performClick();
        // The label changes only once the server has answered the follow. The store check then
        // confirms that the server really recorded it.
        display.await(() -> "已关注".contentEquals(first.follow.getText()), "the follow");
        assertTrue(app.server.store.follows(app.me.uid, daming.uid));
    }

    @Test
    public void aSearchThatFindsNobodyOrHasNoWordsLeavesTheListEmpty() {
        search("小");
        display.await(() -> nicknames().size() == 2, "the results");

        // A search that finds no one right after one that found users must clear the earlier rows,
        // not keep them.
        search("没有这个人");
        display.await(() -> nicknames().isEmpty(), "the empty result");
        // Two frames let the footer row bind before its text is read.
        display.frames(2);
        assertEquals("没有更多了", footer().tvMore.getText().toString());

        search("小");
        display.await(() -> nicknames().size() == 2, "the results");
        // There is nothing to await for empty words, so the test lets two frames pass and then
        // expects the two earlier rows to be gone.
        search("");
        display.frames(2);
        assertTrue(nicknames().isEmpty());
    }

    /** The user types the words and presses the keyboard's search key. */
    private void search(String words) {
        EditText edit = (EditText) search.get().findViewById(R.id.search_header_edit);
        edit.setText(words);
        // This calls the field's editor-action handling with the search action, as the keyboard's
        // search key does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private MoreRecycleView list() {
        return (MoreRecycleView) search.get().findViewById(R.id.base_pull_recycleview);
    }

    private List<String> nicknames() {
        List<String> names = new ArrayList<>();
        // This reads the adapter's data, not its views, so it counts results even before the list
        // has laid them out.
        for (SearchUser user : ((SearchAdapter) list().getAdapter()).getItems()) {
            names.add(user.getNickname());
        }
        return names;
    }

    private SearchViewHolder row(int position) {
        return (SearchViewHolder) list().findViewHolderForAdapterPosition(position);
    }

    private PullFooterViewHolder footer() {
        // The footer takes the last adapter position, so the item count includes it and the holder
        // at count − 1 is the footer.
        return (PullFooterViewHolder) list().findViewHolderForAdapterPosition(list().getAdapter().getItemCount() - 1);
    }
}
