package cn.ixvatra.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.utils.common.ResUtils;

import chatserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The nickname and signature edit screen, as the profile screens open it, saves
 * through the server and keeps the local user in step; its filters and checks hold back what the
 * server must not get.
 */
public class NickEditActivityTest extends AppTest {

    private Store.User me;

    @Before
    public void setUp() throws Exception {
        me = app.server.store.users.get(app.me.uid);
    }

    private static EditText input(NickEditActivity screen) {
        return (EditText) screen.findViewById(R.id.nickname_edit_content);
    }

    private static void save(NickEditActivity screen) {
        // A tap some time after the last one (ButterKnife drops taps within the same frame).
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.nickname_edit_tv_save).performClick();
    }

    @Test
    public void aTooLongNicknameIsCutByItsFilterAndTheRestIsSaved() {
        NickEditActivity.startNicknameEdit(RuntimeEnvironment.getApplication());
        NickEditActivity screen = Screens.open(NickEditActivity.class);
        assertEquals(ResUtils.getString(R.string.activity_nickname_edit_title),
                ((TextView) screen.findViewById(R.id.nickname_edit_tv_title)).getText().toString());
        assertEquals(me.nickname, input(screen).getText().toString());

        input(screen).setText("");
        input(screen).append("春风十里不如你的笑");
        assertEquals("春风十里不如你的", input(screen).getText().toString());

        save(screen);
        app.await(screen::isFinishing, "the nickname saved");
        assertEquals("春风十里不如你的", me.nickname);
        assertEquals("春风十里不如你的", LocalUser.get().getNickname());
    }

    @Test
    public void aSignatureIsSavedOnOneLine() {
        NickEditActivity.startSignatureEdit(RuntimeEnvironment.getApplication());
        NickEditActivity screen = Screens.open(NickEditActivity.class);

        input(screen).setText("爱旅行\n爱音乐");
        save(screen);
        app.await(screen::isFinishing, "the signature saved");
        assertEquals("爱旅行爱音乐", me.signature);
        assertEquals("爱旅行爱音乐", LocalUser.get().getSignature());
    }

    @Test
    public void whatMustNotBeSavedIsHeldBackOrRefused() {
        String nickname = me.nickname;
        NickEditActivity.startNicknameEdit(RuntimeEnvironment.getApplication());
        NickEditActivity screen = Screens.open(NickEditActivity.class);

        // An empty nickname is refused on the screen (its toast shows in debug builds only).
        input(screen).setText("");
        save(screen);
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.nickname_edit_tv_save).isEnabled());

        // Blanks pass the screen; the server refuses them, the screen stays and may save again.
        input(screen).setText("   ");
        save(screen);
        app.await(() -> ResUtils.getString(R.string.activity_nick_modify_failed).equals(ShadowToast.getTextOfLatestToast()),
                "the refusal");
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.nickname_edit_tv_save).isEnabled());
        assertEquals(nickname, me.nickname);
        assertEquals(nickname, LocalUser.get().getNickname());

        // A signature of blanks only is refused on the screen.
        NickEditActivity.startSignatureEdit(RuntimeEnvironment.getApplication());
        NickEditActivity signature = Screens.open(NickEditActivity.class);
        input(signature).setText(" \u3000 ");
        save(signature);
        assertEquals(ResUtils.getString(R.string.notify_please_input_correct_content), ShadowToast.getTextOfLatestToast());
        assertFalse(signature.isFinishing());
        app.idleFor(200);
        assertEquals(null, me.signature);
    }

    /** The signature is cut at 100 units: a Chinese character counts two, a Latin letter one. */
    @Test
    public void aSignatureIsCutAt100UnitsAChineseCharacterCountingTwo() {
        NickEditActivity.startSignatureEdit(RuntimeEnvironment.getApplication());
        NickEditActivity screen = Screens.open(NickEditActivity.class);
        String latin = "a".repeat(95);
        input(screen).append(latin + "爱旅行");
        assertEquals(latin + "爱旅", input(screen).getText().toString());
        input(screen).append("!?");
        assertEquals(latin + "爱旅!", input(screen).getText().toString());
    }
}
