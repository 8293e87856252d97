package cn.ixvatra.chat.module.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.utils.common.ResUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The user centre's complaint screen: a complaint is refused while empty, capped by its filter, and
 * closes the screen once the server took it; one the server refuses keeps the screen open.
 */
public class ComplaintActivityTest extends AppTest {

    @Test
    public void anEmptyComplaintIsRefusedAndAWrittenOneIsFiled() {
        ComplaintActivity.start(RuntimeEnvironment.getApplication());
        ComplaintActivity screen = Screens.open(ComplaintActivity.class);
        EditText input = (EditText) screen.findViewById(R.id.edit_input_complaint);
        TextView submit = (TextView) screen.findViewById(R.id.base_action_tv_right);
        assertEquals(ResUtils.getString(R.string.activity_auth_commit), submit.getText().toString());

        submit.performClick();
        assertEquals(ResUtils.getString(R.string.activity_complaint_empty_not_allow), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        input.setText("对方在视频里骂人，请处理");
        assertEquals("188", ((TextView) screen.findViewById(R.id.tv_input_complaint)).getText().toString());
        submit.performClick();
        assertFalse(submit.isEnabled());
        app.await(screen::isFinishing, "the complaint filed");
    }

    @Test
    public void aComplaintOfBlanksIsRefusedByTheServerAndCanBeWrittenAgain() {
        ComplaintActivity.start(RuntimeEnvironment.getApplication());
        ComplaintActivity screen = Screens.open(ComplaintActivity.class);
        EditText input = (EditText) screen.findViewById(R.id.edit_input_complaint);
        TextView submit = (TextView) screen.findViewById(R.id.base_action_tv_right);

        input.setText("    ");
        submit.performClick();
        assertFalse(submit.isEnabled());
        // The server's message shows in debug builds only; the button comes back for another try.
        app.await(submit::isEnabled, "the server's refusal");
        assertFalse(screen.isFinishing());
    }

    /** The complaint is cut at 200 bytes of UTF-8: a Chinese character counts three. */
    @Test
    public void aComplaintIsCutAt200Bytes() {
        ComplaintActivity.start(RuntimeEnvironment.getApplication());
        ComplaintActivity screen = Screens.open(ComplaintActivity.class);
        EditText input = (EditText) screen.findViewById(R.id.edit_input_complaint);
        String latin = "x".repeat(190);
        input.append(latin + "请尽快处理");
        assertEquals(latin + "请尽快", input.getText().toString());
        input.append("!?");
        assertEquals(latin + "请尽快!", input.getText().toString());
    }
}
