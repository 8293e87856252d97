/*
 * Checks where the Hot tab's banner and ranking card lead, each test on its own LoggedInApp. A
 * second user is registered and given receive experience on the server before Home opens. The test
 * expects that user's uid behind the ranking card's first photo. Taps are made on views found in
 * the tab's list, and each started intent is read from a Robolectric shadow. Its target class, URL
 * extra, data or uid extra is then compared.
 */
package cn.ixvatra.chat.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.widgets.HourFrame;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.module.schema.SchemeProxyActivity;
import cn.ixvatra.chat.module.vipmember.VipMemberActivity;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.ui.activity.ExWebActivity;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;

import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The links of the Hot tab. A banner opens its web page, or hands its app link to the
 * scheme proxy, which routes it; the ranking card opens its ranking page and a photo on it the
 * user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    private LoggedInApp app;
    private HomeScreen screen;
    private LoggedInApp.User star;

    @Before
    public void setUp() throws Exception {
        // The second user and its recvexp are set before Home opens, so the tab's first load
        // already sees them.
        app = LoggedInApp.start();
        star = app.register("google-star");
        app.server.store.users.get(star.uid).recvexp = 500;
        screen = HomeScreen.open(app);
        // The Hot tab counts as loaded once its list holds four items.
        screen.await(() -> screen.items(0).size() == 4, "the hot tab");
    }

    @After
    public void tearDown() {
        // Each test starts its own app, so each one is stopped here.
        app.stop();
    }

    @Test
    public void aBannerOpensItsWebPageOrRoutesItsAppLink() {
        // The banner is the first child of the Hot tab's list.
        ConvenientBanner banner = (ConvenientBanner) screen.list(0).getChildAt(0);
        // the banner may have turned while the tab loaded: the first of the server's four is awaited
        screen.await(() -> findPager(banner).getCurrentItem() % 4 == 0, "the first banner");
        currentPage(banner).performClick();
        Intent web = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(ExWebActivity.class.getName(), web.getComponent().getClassName());
        // The first banner's web page is the server's ranking page with type 1.
        assertEquals(app.server.getAddress() + "/social/rank?type=1", web.getStringExtra("EXTRA_WEB_URL"));

        // the banner turns by itself to the next one, an app link
        View first = currentPage(banner);
        // The page is compared by identity: the await ends once another page view sits in view.
        screen.await(() -> currentPage(banner) != first, "the next banner");
        currentPage(banner).performClick();
        // The proxied intent is read from the application's list of started activities rather than
        // from the Home activity's.
        Intent proxied = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchemeProxyActivity.class.getName(), proxied.getComponent().getClassName());
        assertEquals(Uri.parse("oneshow://vip"), proxied.getData());

        // the proxy routes the link and closes; with home running the link opens its screen
        ActivityController<SchemeProxyActivity> proxy = Robolectric.buildActivity(SchemeProxyActivity.class, proxied).create();
        assertTrue(proxy.get().isFinishing());
        // The routed screen is read from the proxy's own started activities.
        Intent routed = shadowOf(proxy.get()).getNextStartedActivity();
        assertEquals(VipMemberActivity.class.getName(), routed.getComponent().getClassName());
    }

    @Test
    public void theRankingCardOpensItsPageAndAPhotoTheProfile() {
        MoreRecycleView list = screen.list(0);
        // The ranking card is the list's third child.
        HourFrame rankings = (HourFrame) list.getChildAt(2);
        View shown = rankings.findViewById(R.id.home_popular_hour_next);
        shown.performClick();
        Intent web = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(ExWebActivity.class.getName(), web.getComponent().getClassName());
        // The ranking card opens the ranking page with type 2, unlike the banner's type 1.
        assertEquals(app.server.getAddress() + "/social/rank?type=2", web.getStringExtra("EXTRA_WEB_URL"));

        shown.findViewById(R.id.home_popular_hour_photo_one).performClick();
        Intent profile = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), profile.getComponent().getClassName());
        // -1 is only the fallback, so a missing uid extra fails the comparison.
        assertEquals(star.uid, profile.getLongExtra("EXTRA_UID", -1));
    }

    /** The banner page in view. */
    private static View currentPage(ConvenientBanner banner) {
        // The page in view is the child whose left edge equals the pager's horizontal scroll. For
        // example, with pages 1080 wide and scrollX 1080, the page laid out at left 1080 is
        // returned.
        ViewPager pager = findPager(banner);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        // No page lines up while the pager is between pages, and that case fails the test.
        throw new AssertionError("no banner page in view");
    }

    /**
     * Searches depth first and returns the first ViewPager found, or null when the tree has none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
