/*
 * Walks a report of another user from start to end: from their page's more menu to ReportActivity,
 * through the check for a missing choice, a picked photo and the commit. The first content row and
 * the first reason row are chosen. The photo is a 64 by 48 PNG written to the app's cache dir and
 * returned as the gallery result. The server's social API records the report, and the test checks
 * its two uids, the codes 1 and 1, and that the image address ends in a file the server's file
 * store holds.
 */
package cn.ixvatra.chat.module.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.module.report.widgets.ReportPhotoView;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;

import chatserver.SocialApi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reporting a user from their page, with a content, a reason and a photo from the
 * gallery: the photo goes up through the OSS SDK into the server's store and the report, with
 * the photo's address, reaches the server.
 */
public class ReportActivityTest extends AppTest {

    @Test
    public void aReportWithAPhotoReachesTheServer() throws Exception {
        LoggedInApp.User other = app.register("google-other");
        UserPageActivity.start(RuntimeEnvironment.getApplication(), other.uid);
        UserPageActivity page = Screens.next(UserPageActivity.class);
        // The test sets no nickname, so any non-empty text marks the profile as loaded.
        app.await(() -> ((TextView) page.findViewById(R.id.user_page_tv_nickname)).length() > 0, "the profile");
        page.findViewById(R.id.user_page_iv_more).performClick();
        Screens.frame();
        // The latest dialog is the menu opened by the more button; its report entry opens the
        // report screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_report).performClick();

        ReportActivity report = Screens.next(ReportActivity.class);
        assertEquals("举报", Screens.title(report));
        ViewGroup contents = (ViewGroup) report.findViewById(R.id.report_content_layer);
        ViewGroup reasons = (ViewGroup) report.findViewById(R.id.report_reason_layer);
        // The content and reason rows appear only after loading, so both containers must have
        // children before any tap.
        app.await(() -> contents.getChildCount() > 0 && reasons.getChildCount() > 0, "the report types");

        // nothing chosen: the content is asked for first
        TextView commit = (TextView) report.findViewById(R.id.base_action_tv_right);
        commit.performClick();
        // With nothing chosen, the commit is refused, and the content is the first thing asked
        // for.
        assertEquals("请选择举报内容", ShadowToast.getTextOfLatestToast());

        contents.getChildAt(0).performClick();
        reasons.getChildAt(0).performClick();
        String content = ((TextView) contents.getChildAt(0).findViewById(R.id.report_item_tv_title)).getText().toString();
        String reason = ((TextView) reasons.getChildAt(0).findViewById(R.id.report_item_tv_title)).getText().toString();
        // The first rows, 头像 and 色情低俗, are the ones sent below as contentType 1 and type 1.
        assertEquals("头像", content);
        assertEquals("色情低俗", reason);

        // a photo from the gallery into the first slot
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "evidence.png");
        // Writes a real RGB PNG, so the picker's result points at a decodable image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Read permission is granted before the slot is tapped, so the tap can go on to the
        // gallery request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.frame();
        ViewGroup photos = (ViewGroup) report.findViewById(R.id.report_photo_layer);
        ((ReportPhotoView) photos.getChildAt(0)).getImageView().performClick();
        // the slot's tap travels over the RxBus to the screen, which asks for the gallery
        Screens.frame();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        // Request code 200 and ACTION_GET_CONTENT identify the gallery pick.
        assertEquals(200, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Returns the picture's file Uri as the pick's result, which fills the first of the three
        // slots.
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("图片证据（1/3）", ((TextView) report.findViewById(R.id.report_item_tv_photo)).getText().toString());

        commit.performClick();
        app.await(() -> app.server.social.reports().size() == 1, "the report");
        SocialApi.Report sent = app.server.social.reports().get(0);
        assertEquals(app.me.uid, sent.uid());
        assertEquals(other.uid, sent.tuid());
        assertEquals(1, sent.contentType());
        assertEquals(1, sent.type());
        List<String> img = sent.img();
        assertEquals(1, img.size());
        // Keeps the text after the last slash of the address, the key under which the upload must
        // sit in the server's file store.
        String uploaded = img.get(0).substring(img.get(0).lastIndexOf('/') + 1);
        assertTrue(uploaded, app.server.files.has(uploaded));
        // The screen closes after the commit and then shows the confirmation toast.
        app.await(report::isFinishing, "the report screen to close");
        assertEquals("举报已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
