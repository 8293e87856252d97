/*
 * Shows a paged gift picker with a send button and a balance label, styled by the tag the fragment
 * was added with. The presenter is asked for gift config when requestGifts finds no list held.
 * onGiftConfigLoaded stores the list, and setupPager cuts it into pages of eight for
 * GiftPageAdapter, whose selection callback enables the send button. On send, the selected gift is
 * checked against the local balance and the set uid before it reaches the GiftSelectListener; a
 * short balance opens a recharge dialog instead. Views are bound in onActivityCreated, and
 * setupPager uses the bound pager.
 */
package cn.ixvatra.chat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.GiftConfig;
import cn.ixvatra.chat.bean.resp.GiftResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.module.gift.GiftConfigPresenter;
import cn.ixvatra.chat.module.gift.GiftContract;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.adapter.GiftPageAdapter;
import cn.ixvatra.chat.ui.base.AbsSuperFragment;
import cn.ixvatra.chat.ui.dialog.custom.CommonDialog;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.money.MoneyFormat;

import java.util.List;

public class GiftFragment extends AbsSuperFragment
        implements GiftContract.GiftConfigCallback, GiftPageAdapter.GiftItemListener {

    @BindView(R.id.gift_page_layout_page)
    protected ViewPager mGiftPager;
    @BindView(R.id.gift_page_btn_send)
    protected TextView mBtnSend;
    @BindView(R.id.gift_page_tv_recharge)
    protected TextView mTvRecharge;
    @BindView(R.id.gift_page_indicator_stub)
    protected ViewStub mTabViewStub;

    /**
     * Number of gifts per pager page; setupPager slices the list in runs of this size.
     */
    private static int pageSize = 8;
    protected View rootView;

    private GiftConfigPresenter presenter;
    private TabLayout tabLayout;
    private GiftPageAdapter pagerAdapter;
    private CommonDialog rechargeDialog;
    private String tag;
    /**
     * Stays -1 until setUid is called; sendGift refuses any uid of zero or below.
     */
    private long uid = -1;

    private List<GiftResp> gifts;
    private GiftSelectListener selectListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new GiftConfigPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.fragment_gift_page, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bound here rather than in onCreateView so the views exist before initView reads
        // mTvRecharge and mTabViewStub.
        ButterKnife.bind(this, rootView);
        initView();
    }

    /**
     * Loads only while no list is held, so once a non-empty list has arrived, later calls do
     * nothing.
     */
    public void requestGifts() {
        if (gifts == null || gifts.isEmpty()) {
            presenter.loadGiftConfig();
        }
    }

    @Override
    public void onDestroy() {
        if (selectListener != null) {
            selectListener = null;
        }
        super.onDestroy();
    }

    /**
     * The tag picks one of two styles and the indicator layout to inflate into the stub. Any other
     * tag keeps the layout defaults and inflates nothing, so the lookup below finds a tab layout
     * only if one is already in the layout.
     */
    private void initView() {
        tag = getTag();
        if (TextUtils.equals(tag, "user_message")) {
            rootView.setBackgroundColor(ResUtils.getColor(R.color.color_white));
            mTvRecharge.setTextColor(ResUtils.getColor(R.color.color_601D1C21));
            if (mTabViewStub != null) {
                mTabViewStub.setLayoutResource(R.layout.include_user_gift_page_indicator);
                mTabViewStub.inflate();
            }
        } else if (TextUtils.equals(tag, "live_room")) {
            rootView.setBackgroundColor(ResUtils.getColor(R.color.color_80000000));
            mTvRecharge.setTextColor(ResUtils.getColor(R.color.color_white));
            if (mTabViewStub != null) {
                mTabViewStub.setLayoutResource(R.layout.include_room_gift_page_indicator);
                mTabViewStub.inflate();
            }
        }
        // Looked up after the stub inflates, because the indicator id belongs to the inflated
        // layout.
        tabLayout = (TabLayout) rootView.findViewById(R.id.gift_page_tab_indicator);
        showBalance(LocalUser.get().getBalance());
    }

    /**
     * Example: 19 gifts give fullPageCount 2 and odd 3, so the pages are [0,8), [8,16) and
     * [16,19). 16 gifts give two full pages and no remainder page, and an empty list gives no
     * pages. Each page is a subList view backed by the gifts list.
     */
    private void setupPager() {
        if (gifts != null) {
            int size = gifts.size();
            int odd = size % pageSize;
            int fullPageCount = size / pageSize;

            SparseArray<List<GiftResp>> gifts2 = new SparseArray<>();
            for (int i = 0; i < fullPageCount; i++) {
                gifts2.put(i, gifts.subList(i * pageSize, (i + 1) * pageSize));
            }

            if (odd > 0) {
                gifts2.put(fullPageCount, gifts.subList(fullPageCount * pageSize, gifts.size()));
            }

            // The adapter is built on the first load, and rebuilt while it has no pages. Later
            // loads into a non-empty adapter build gifts2 but do not reach the pager.
            if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
                pagerAdapter = new GiftPageAdapter(context, tag, gifts2);
                pagerAdapter.setSelectListener(this);
                mGiftPager.setAdapter(pagerAdapter);

                if (tabLayout != null) {
                    tabLayout.setupWithViewPager(mGiftPager);
                }
            }
        }
    }

    @Override
    public void onGiftConfigLoaded(GiftConfig giftConfig) {
        if (giftConfig != null) {
            if (giftConfig.gifts != null) {
                gifts = giftConfig.gifts;
                setupPager();
            }
        }
    }

    @OnClick(R.id.gift_page_tv_charge)
    public void onRechargeClick(View view) {
        MyAccountActivity.startFromSource(context, LocalUser.get().getBalance());
    }

    @OnClick(R.id.gift_page_btn_send)
    public void onSendClick(View view) {
        sendGift();
    }

    /**
     * Builds a new dialog on each call; confirming opens the account screen with the current
     * balance.
     */
    private void showRechargeDialog() {
        rechargeDialog = new CommonDialog();
        rechargeDialog.setMessage(ResUtils.getString(R.string.dialog_recharge_notify_text));
        rechargeDialog.setOkText(ResUtils.getString(R.string.dialog_recharge_notify_title));
        rechargeDialog.setDialogStyle(CommonDialog.CommonDialogStyle.gift);
        rechargeDialog.setOkCallback(new CommonDialog.OkCallback() {
            @Override
            public void onOk() {
                MyAccountActivity.start(context, LocalUser.get().getBalance(), 4);
            }
        });
        rechargeDialog.show(getFragmentManager(), "GiftRecharge");
    }

    /**
     * Checks run in order: a selection, then balance against price, then uid. Example: a balance
     * of 50 and a price of 80 opens the recharge dialog, and the uid is not checked at all.
     */
    private void sendGift() {
        GiftResp gift = pagerAdapter.getSelectedGift();
        if (gift == null) {
            ToastUtils.showToastRes(R.string.notify_select_item_gift);
        } else if (LocalUser.get().balance < gift.getPrice()) {
            showRechargeDialog();
        } else {
            if (uid <= 0) {
                ToastUtils.showToastRes(R.string.notify_error_get_uid);
                return;
            }
            if (selectListener != null) {
                selectListener.onGiftSelected(gift);
            }
        }
    }

    /**
     * Text goes through MoneyFormat, so the label follows its formatting, not the raw long.
     */
    public void showBalance(long balance) {
        mTvRecharge.setText(MoneyFormat.formatMoney(balance));
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setSelectListener(GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onSelectChanged(boolean isSelected) {
        mBtnSend.setEnabled(isSelected);
    }

    /**
     * Receives the chosen gift only after the selection, balance and uid checks in sendGift pass.
     */
    public interface GiftSelectListener {
        void onGiftSelected(GiftResp gift);
    }

}
