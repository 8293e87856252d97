package cn.ixvatra.chat.module.browseimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.browseimage.widgets.BrowseImageFrame;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;
import cn.ixvatra.chat.ui.dialog.custom.PhotoSaveDialog;
import cn.ixvatra.chat.ui.widgets.PhotoPager;
import cn.ixvatra.chat.ui.widgets.UserImageItemView;

import chatserver.Store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another user's photos, opened from their page, page by page; a private one
 * stays locked until I pay its coins (my balance falls, the page and the profile unlock), and
 * without enough coins the app offers the recharge screen.
 */
public class BrowseImageTest extends AppTest {

    private LoggedInApp.User other;
    private UserPageActivity page;

    @Before
    public void setUp() throws Exception {
        other = app.register("google-other");
    }

    /** Uploads the other user's photos (the album lists them newest first) and opens their page. */
    private void openPageWithPhotos(boolean... privated) throws IOException {
        for (int i = 0; i < privated.length; i++) {
            String name = "photo" + i + ".png";
            app.server.files.put(name, png());
            JSONArray imgs = new JSONArray();
            imgs.add(new JSONObject().fluentPut("pic", app.server.getAddress() + "/files/" + name));
            app.ok(other, "/cgi-bin/upload_images", "privated", privated[i] ? 1 : 0, "imgs", imgs);
        }
        UserPageActivity.start(RuntimeEnvironment.getApplication(), other.uid);
        page = Screens.next(UserPageActivity.class);
        app.await(() -> cell(0) != null && cell(0).getVisibility() == View.VISIBLE, "the photos");
    }

    private UserImageItemView cell(int index) {
        ViewGroup strip = (ViewGroup) page.findViewById(R.id.user_center_item_images);
        return strip == null ? null : (UserImageItemView) strip.getChildAt(index);
    }

    /** Taps the photo in the page's strip: the photo browser opens on it. */
    private BrowseImageActivity browse(int index) {
        cell(index).getPhotoView().performClick();
        return Screens.next(BrowseImageActivity.class);
    }

    /** The browser's page frames that show their lock. */
    private static List<BrowseImageFrame> lockedPages(BrowseImageActivity browser) {
        PhotoPager pager = (PhotoPager) browser.findViewById(R.id.fragment_user_photo_view);
        List<BrowseImageFrame> locked = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            BrowseImageFrame frame = (BrowseImageFrame) pager.getChildAt(i);
            if (frame.getLockView().getVisibility() == View.VISIBLE) {
                locked.add(frame);
            }
        }
        return locked;
    }

    /** The browser pages through the photos; the private one is locked; an open one offers saving. */
    @Test
    public void browsingPhotosShowsThePrivateOneLocked() throws Exception {
        // newest first: public, private, public
        openPageWithPhotos(false, true, false);
        assertEquals(View.VISIBLE, cell(1).getLockView().getVisibility());

        BrowseImageActivity browser = browse(0);
        assertEquals("1/3", Screens.title(browser));
        PhotoPager pager = (PhotoPager) browser.findViewById(R.id.fragment_user_photo_view);
        pager.setCurrentItem(1);
        Screens.frame();
        assertEquals("2/3", Screens.title(browser));
        assertEquals(1, lockedPages(browser).size());
        BrowseImageFrame privatePage = frameAt(pager, 1);
        assertEquals(View.VISIBLE, privatePage.getLockView().getVisibility());
        assertTrue(privatePage.getUnlockView().getText().toString().startsWith("20"));

        // a long press on an open photo offers to save it into the gallery
        BrowseImageFrame first = frameAt(pager, 0);
        first.getPhotoView().performLongClick();
        Screens.frame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PhotoSaveDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_photo_tv_cancel).performClick();
        assertFalse(dialog.isShowing());

        // a tap closes the browser
        first.performClick();
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
    }

    /** Unlocking with coins, and without enough of them. */
    @Test
    public void unlockingAPrivatePhotoCostsItsCoinsAndWithoutThemOffersARecharge() throws Exception {
        Store.User me = app.server.store.users.get(app.me.uid);
        me.balance = 30;
        // newest first: two private photos
        openPageWithPhotos(true, true);
        BrowseImageActivity browser = browse(0);
        List<BrowseImageFrame> locked = lockedPages(browser);
        assertEquals(2, locked.size());

        PhotoPager pager = (PhotoPager) browser.findViewById(R.id.fragment_user_photo_view);
        BrowseImageFrame current = frameAt(pager, 0);
        current.getUnlockView().performClick();
        app.await(() -> me.balance == 10 && lockedPages(browser).size() == 1, "the unlock");
        assertEquals(View.GONE, current.getLockView().getVisibility());
        // the profile's strip heard of it
        assertEquals(View.GONE, cell(0).getLockView().getVisibility());
        assertEquals(View.VISIBLE, cell(1).getLockView().getVisibility());

        pager.setCurrentItem(1);
        Screens.frame();
        frameAt(pager, 1).getUnlockView().performClick();
        app.await(() -> ShadowDialog.getLatestDialog() instanceof AlertCommonDialog && ShadowDialog.getLatestDialog().isShowing(),
                "the recharge offer");
        Screens.frame();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("余额不足，充值后即可解锁这张私密照片",
                ((TextView) offer.findViewById(R.id.tv_unbind_message)).getText().toString());
        assertEquals(10, me.balance);
        assertEquals(1, lockedPages(browser).size());
        offer.findViewById(R.id.dialog_tv_ok).performClick();
        Screens.next(MyAccountActivity.class);
    }

    /** The pager's page of the position, where the pager laid it out. */
    private static BrowseImageFrame frameAt(PhotoPager pager, int position) {
        Screens.frame();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == position * pager.getWidth()) {
                return (BrowseImageFrame) child;
            }
        }
        throw new AssertionError("no page at " + position);
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
