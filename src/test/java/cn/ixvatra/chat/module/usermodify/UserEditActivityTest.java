package cn.ixvatra.chat.module.usermodify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Screens;

import chatserver.Store;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * On the profile edit screen the age and height pickers and the personal type
 * labels save through the server, and the rows show what was saved; an unchanged value sends
 * nothing.
 */
public class UserEditActivityTest extends AppTest {

    private Store.User me;
    private UserEditActivity screen;

    @Before
    public void setUp() throws Exception {
        app.loadServerConfig();
        me = app.server.store.users.get(app.me.uid);
        UserEditActivity.start(RuntimeEnvironment.getApplication());
        screen = Screens.open(UserEditActivity.class);
    }

    private String valueOf(int item) {
        return ((TextView) screen.findViewById(item).findViewById(R.id.setting_item_tv_value)).getText().toString();
    }

    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialog(String tag) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog;
    }

    /** Picks the index on the dialog's picker and closes it, which reports the choice. */
    private void pick(String tag, int picker, int index) {
        DialogFragment dialog = dialog(tag);
        ((NumberPickerView) dialog.getView().findViewById(picker)).setValue(index);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAgeAndHeightPickedAreSaved() {
        // Unset values show the pickers' starting points.
        assertEquals("18", valueOf(R.id.user_edit_item_age));
        assertEquals("160cm", valueOf(R.id.user_edit_item_height));

        tap(R.id.user_edit_item_age);
        pick("AgeDialog", R.id.dialog_age_picker, 7);
        app.await(() -> me.age == 25, "the age saved");
        app.await(() -> "25".equals(valueOf(R.id.user_edit_item_age)), "the age shown");
        assertEquals(25, LocalUser.get().age);

        tap(R.id.user_edit_item_height);
        pick("HeightDialog", R.id.dialog_height_picker, 35);
        app.await(() -> me.height == 175, "the height saved");
        app.await(() -> "175cm".equals(valueOf(R.id.user_edit_item_height)), "the height shown");
        assertEquals(175, LocalUser.get().height);

        // The same height again sends nothing: the server's value stays as it was changed behind.
        me.height = 180;
        tap(R.id.user_edit_item_height);
        pick("HeightDialog", R.id.dialog_height_picker, 35);
        app.idleFor(300);
        assertEquals(180, me.height);
    }

    @Test
    public void aPersonalTypeLabelIsChosenFromTheServersLabels() {
        tap(R.id.user_edit_item_type);
        DialogFragment labels = dialog("Labels");
        RecyclerView list = (RecyclerView) labels.getView().findViewById(R.id.dialog_list_recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The signed-in user is a woman: the women's labels, the second one chosen.
        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.dialog_labels_tv_content);
        assertEquals("知性御姐", second.getText().toString());
        list.getChildAt(1).performClick();

        app.await(() -> "2".equals(me.label), "the label saved");
        assertEquals("知性御姐", me.text);
        app.await(() -> "知性御姐".equals(valueOf(R.id.user_edit_item_type)), "the label shown");
        assertEquals("知性御姐", LocalUser.get().text);
    }
}
