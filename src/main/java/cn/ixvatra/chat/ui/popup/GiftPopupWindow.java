/*
 * Wraps the gift fragment in a popup and sends the chosen gift to the anchor. Showing the popup
 * refreshes the gift list and the shown balance. A selection goes to PrivateGiftPresenter with the
 * stored balance and anchor uid, and on success the callback reports the event, saves the new
 * balance in LocalUser and shows it.
 */
package cn.ixvatra.chat.ui.popup;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.nim.NimRoomGiftMessage;
import cn.ixvatra.chat.bean.resp.GiftResp;
import cn.ixvatra.chat.bean.resp.PrivateGiftResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.live.PrivateGiftContract;
import cn.ixvatra.chat.module.live.PrivateGiftPresenter;
import cn.ixvatra.chat.ui.fragment.GiftFragment;

public class GiftPopupWindow extends BasePopupWindow implements PrivateGiftContract.PrivateGiftView,
        GiftFragment.GiftSelectListener {

    /**
     * Set only through setBalance(long), which setBalanceAndAnchor calls; the Long overload
     * changes only the display.
     */
    private long balance;
    private long anchorUid;
    private GiftFragment giftFragment;
    private PrivateGiftPresenter giftSender;

    public GiftPopupWindow(Context context, FragmentManager manager) {
        super(context);
        giftSender = new PrivateGiftPresenter(this);
        setContentLayout(R.layout.fragment_room_gift_page);
        setAnimationStyle(R.style.AnimPopupWindow);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindFragment(manager);
    }

    private void bindFragment(FragmentManager manager) {
        // The fragment is looked up by the layout's id in the given FragmentManager; if it is not
        // found, every fragment call below is skipped and no selections arrive.
        giftFragment = (GiftFragment) manager.findFragmentById(R.id.fragment_room_gift_page);
        if (giftFragment != null) {
            giftFragment.setSelectListener(this);
        }
    }

    /**
     * Long.valueOf yields a boxed Long, so the balance call here resolves to setBalance(Long): the
     * fragment shows LocalUser's balance, but the balance field used for sending is left
     * unchanged.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // 弹出礼物时更新余额显示
        setBalance(Long.valueOf(LocalUser.get().getBalance()));
        // 弹出礼物面板时刷新礼物列表
        if (giftFragment != null) {
            giftFragment.requestGifts();
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setBalance(long balance) {
        if (giftFragment != null) {
            giftFragment.setUid(balance);
        }
        this.balance = balance;
    }

    /**
     * The anchor uid is stored first; the primitive long argument then selects setBalance(long),
     * which updates both the fragment and the balance field.
     */
    public void setBalanceAndAnchor(long balance, long anchorUid) {
        this.anchorUid = anchorUid;
        setBalance(balance);
    }

    @Override
    public void onGiftSelected(GiftResp gift) {
        giftSender.sendPrivateGift(balance, anchorUid, gift);
    }

    @Override
    public void onPrivateGiftSent(PrivateGiftResp giftResp, GiftResp giftSent) {
        EventReport.reportEvent(context, "send_gift_from_live_room");
        LocalUser.updateBalance(giftResp.getBalance());
        NimRoomGiftMessage giftMessage = new NimRoomGiftMessage();
        giftMessage.setUid(LocalUser.get().uid);
        giftMessage.setImg(giftSent.getImg());
        giftMessage.setGname(giftSent.getName());
        // 更新余额
        if (giftResp != null) {
            updateFragmentBalance(giftResp.getBalance());
        }
    }

    /**
     * A null argument throws NullPointerException when it is unboxed for updateFragmentBalance.
     */
    public void setBalance(Long balance) {
        updateFragmentBalance(balance);
    }

    private void updateFragmentBalance(long balance) {
        if (giftFragment != null) {
            giftFragment.showBalance(balance);
        }
    }
}
