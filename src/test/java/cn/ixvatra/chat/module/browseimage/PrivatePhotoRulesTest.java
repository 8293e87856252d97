/*
 * Checks, under Robolectric with a plain Application, when another user's private photo shows as
 * locked, both on a single photo page and in the profile's photo strip. Each test inflates layouts
 * into a bare activity and binds photos built by a helper. It reads whether the lock, unlock and
 * VIP views are visible. A recording listener gathers the callbacks the page fires, in order, as
 * tagged strings. The local user is cleared before and after each test, so VIP days set in one
 * test cannot reach the next.
 */
package cn.ixvatra.chat.module.browseimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.module.browseimage.widgets.BrowseImageFrame;
import cn.ixvatra.chat.module.browseimage.widgets.PhotoActionListener;
import cn.ixvatra.chat.module.otherpage.widgets.OtherPageImageView;
import cn.ixvatra.chat.ui.widgets.UserImageItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rule the photo browsing rests on: another user's private photo stays locked (blurred, with the
 * unlock price and the VIP link) unless the viewer is VIP, owns it or bought it; the profile's
 * photo strip shows its lock by the same rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivatePhotoRulesTest {

    private Activity screen;
    /**
     * JUnit builds a fresh instance for each test method, so this list starts empty in each test
     * and holds only that test's callbacks.
     */
    private final List<String> actions = new ArrayList<>();

    /**
     * Each callback is recorded as its kind plus the photo id, so a whole sequence of taps can be
     * compared as one list; for example, onUnlockClick on photo 1 adds "unlock 1".
     */
    private final PhotoActionListener listener = new PhotoActionListener() {
        @Override
        public void onPhotoClick(GetUserImage image) {
            actions.add("photo " + image.id);
        }

        @Override
        public void onUnlockClick(GetUserImage image) {
            actions.add("unlock " + image.id);
        }

        @Override
        public void onVipClick(GetUserImage image) {
            actions.add("vip " + image.id);
        }

        @Override
        public void onPhotoLongClick(GetUserImage image) {
            actions.add("save " + image.id);
        }
    };

    @Before
    public void setUp() {
        // The app core is set up with the Robolectric application before the local user is cleared
        // and before any layout is inflated.
        LiveCore.getInstance().init(RuntimeEnvironment.getApplication());
        LocalUser.clear();
        // The activity is created, started and resumed by setup(). It serves only as the context
        // for inflating the layouts.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clearing again here keeps the VIP days set by a test from staying on the local user.
        LocalUser.clear();
    }

    /**
     * A private photo costs 20 coins and a public one 0. For example, photo(1, true, false) gives
     * privated 1, coin 20 and purchase false.
     */
    private static GetUserImage photo(long id, boolean privated, boolean purchase) {
        GetUserImage image = new GetUserImage();
        image.id = id;
        image.pic = "http://127.0.0.1/files/p" + id + ".png";
        image.privated = privated ? 1 : 0;
        image.purchase = purchase;
        image.coin = privated ? 20 : 0;
        return image;
    }

    private BrowseImageFrame page(GetUserImage image, boolean myself) {
        // Inflated with no parent: only visibility and click handling are checked, not layout.
        BrowseImageFrame frame = (BrowseImageFrame) LayoutInflater.from(screen).inflate(R.layout.item_photo_view_layout, null);
        // myself tells the page that the viewer owns the photo.
        frame.bindImage(image, myself, listener);
        return frame;
    }

    /**
     * The three views must agree, or the test fails here. A locked page shows the lock, the unlock
     * price and the VIP link together; an open page shows none of them.
     */
    private static boolean locked(BrowseImageFrame frame) {
        boolean lock = frame.getLockView().getVisibility() == View.VISIBLE;
        assertEquals(lock, frame.getUnlockView().getVisibility() == View.VISIBLE);
        assertEquals(lock, frame.getVipView().getVisibility() == View.VISIBLE);
        return lock;
    }

    @Test
    public void aPrivatePhotoIsLockedForOthersUntilBoughtOrVip() {
        BrowseImageFrame locked = page(photo(1, true, false), false);
        assertTrue(locked(locked));
        // The unlock label begins with the price, which is 20 coins from the photo helper.
        assertTrue(locked.getUnlockView().getText().toString().startsWith("20"));
        locked.getUnlockView().performClick();
        locked.getVipView().performClick();
        // no saving while locked
        assertFalse(locked.getPhotoView().performLongClick());
        // Only the two taps were recorded; the refused long-click on a locked photo added nothing.
        assertEquals(Arrays.asList("unlock 1", "vip 1"), actions);

        // A bought private photo and a public photo both show unlocked to another viewer.
        assertFalse(locked(page(photo(2, true, true), false)));
        assertFalse(locked(page(photo(3, false, false), false)));
        assertFalse("the owner sees the own photos", locked(page(photo(4, true, false), true)));

        // A new page for photo 2 is bound to the same listener. Its long-click records "save 2"
        // and a tap on the frame records "photo 2", appended after the earlier entries.
        BrowseImageFrame bought = page(photo(2, true, true), false);
        bought.getPhotoView().performLongClick();
        bought.performClick();
        assertEquals(Arrays.asList("unlock 1", "vip 1", "save 2", "photo 2"), actions);

        // With three VIP days the viewer counts as VIP, so an unbought private photo opens.
        LocalUser.get().setDays(3);
        assertFalse("a VIP sees every photo", locked(page(photo(1, true, false), false)));
    }

    @Test
    public void theProfileStripLocksTheSamePhotos() {
        OtherPageImageView strip = (OtherPageImageView) LayoutInflater.from(screen)
                .inflate(R.layout.fragment_other_page_image_layer, null);
        // Photo 2 is the only private, unbought one, so only the second item should be locked.
        strip.setImages(new LinkedList<>(Arrays.asList(photo(1, false, false), photo(2, true, false), photo(3, true, true))));
        assertEquals(Arrays.asList(false, true, false), locks(strip, 3));
        // The strip has a fourth child, which stays gone when only three photos are set.
        assertEquals(View.GONE, strip.getChildAt(3).getVisibility());

        LocalUser.get().setDays(3);
        // The images are set again after the VIP change so the strip redraws its locks.
        strip.setImages(new LinkedList<>(Arrays.asList(photo(1, false, false), photo(2, true, false), photo(3, true, true))));
        assertEquals(Arrays.asList(false, false, false), locks(strip, 3));
    }

    /**
     * Reads the lock visibility of the first count children, in order.
     */
    private static List<Boolean> locks(OtherPageImageView strip, int count) {
        List<Boolean> locks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            locks.add(((UserImageItemView) strip.getChildAt(i)).getLockView().getVisibility() == View.VISIBLE);
        }
        return locks;
    }
}
