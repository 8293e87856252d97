/*
 * Drives the chat topic screen against the test server that AppTest runs. A test opens the screen
 * through its start method and waits for the server's topics. It taps check boxes in the topic
 * panel or in the chosen panel, then saves through the tip view and waits for the screen to
 * finish. Results are checked against the server's stored record of the user and the local user's
 * chats JSON.
 */
package cn.ixvatra.chat.module.chatability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.ChatAbilityItem;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ResUtils;

import chatserver.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat topic screen lists the server's topics, lets at most six be chosen, and saves
 * the choice to the server and the local user; the chosen ones come back on the next visit.
 */
public class ChatAbilityActivityTest extends AppTest {

    /**
     * This is the server's own record of the signed-in user; after a save its chats list shows
     * what the server stored.
     */
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        me = app.server.store.users.get(app.me.uid);
    }

    /**
     * The topics arrive from the server, so the screen is only handed back once the topic panel
     * has children.
     */
    private ChatAbilityActivity open() {
        ChatAbilityActivity.start(RuntimeEnvironment.getApplication());
        ChatAbilityActivity screen = Screens.open(ChatAbilityActivity.class);
        app.await(() -> topics(screen).getChildCount() > 0, "the topics");
        return screen;
    }

    private static ViewGroup topics(ChatAbilityActivity screen) {
        return (ViewGroup) screen.findViewById(R.id.chat_ability_content);
    }

    private static ViewGroup chosen(ChatAbilityActivity screen) {
        return (ViewGroup) screen.findViewById(R.id.chat_ability_select);
    }

    /**
     * Labels are read in child order, so lists compare position by position.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((CheckBox) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Pending main-thread work runs before the click, so the panels already reflect the previous
     * tap.
     */
    private static void tap(ViewGroup group, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        group.getChildAt(index).performClick();
    }

    /**
     * Saving finishes the screen, so finishing marks the end of the save.
     */
    private void save(ChatAbilityActivity screen) {
        screen.findViewById(R.id.chat_ability_tv_tip).performClick();
        app.await(screen::isFinishing, "the topics saved");
    }

    @Test
    public void atMostSixTopicsAreChosenAndSaved() {
        ChatAbilityActivity screen = open();
        List<String> all = texts(topics(screen));
        // The test server offers eight topics.
        assertEquals(8, all.size());

        // Seven taps: the seventh goes over the limit of six, shows the toast, and its box stays
        // unchecked.
        for (int i = 0; i < 7; i++) {
            tap(topics(screen), i);
        }
        assertEquals(ResUtils.getString(R.string.dialog_chat_ability_six_notify), ShadowToast.getTextOfLatestToast());
        // The chosen panel keeps the order of the taps, which here is the first six topics.
        assertEquals(all.subList(0, 6), texts(chosen(screen)));
        assertFalse(((CheckBox) topics(screen).getChildAt(6)).isChecked());

        save(screen);
        // The server stores the topic labels in the same order as the chosen panel.
        assertEquals(all.subList(0, 6), me.chats);
        // The local user keeps the choice as a JSON array of items, each holding one topic label.
        List<ChatAbilityItem> local = JsonUtils.fromJsonArray(LocalUser.get().getChats(), ChatAbilityItem.class);
        assertEquals(6, local.size());
        assertEquals(all.get(0), local.get(0).getAbility());
    }

    @Test
    public void aChosenTopicIsDroppedFromEitherPanelAndTheChoiceComesBack() {
        ChatAbilityActivity screen = open();
        List<String> all = texts(topics(screen));
        tap(topics(screen), 1);
        tap(topics(screen), 3);
        tap(topics(screen), 5);
        // Tapping a chosen topic again, or its chip, lets it go.
        tap(topics(screen), 3);
        // After taps on 1, 3 and 5, and a second tap on 3, the chosen panel holds topics 1 and 5.
        // Tapping its chip at index 1 drops topic 5, leaving only topic 1.
        tap(chosen(screen), 1);
        assertEquals(List.of(all.get(1)), texts(chosen(screen)));
        // Dropping a chip also unchecks the same topic in the topic panel.
        assertFalse(((CheckBox) topics(screen).getChildAt(5)).isChecked());
        save(screen);
        assertEquals(List.of(all.get(1)), me.chats);

        // The next visit shows the saved topic chosen, in both panels.
        ChatAbilityActivity again = open();
        // The second visit loads the saved choice into the chosen panel.
        assertEquals(List.of(all.get(1)), texts(chosen(again)));
        assertTrue(((CheckBox) topics(again).getChildAt(1)).isChecked());
        assertFalse(((CheckBox) topics(again).getChildAt(0)).isChecked());
        // Nothing changed: saving closes the screen without asking the server.
        again.findViewById(R.id.chat_ability_tv_tip).performClick();
        // The screen finishes at once, without the await a server save needs.
        assertTrue(again.isFinishing());
    }
}
