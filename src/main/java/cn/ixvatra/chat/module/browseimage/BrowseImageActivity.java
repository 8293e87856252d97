/*
 * Full-screen pager for browsing a user's photos, opened with a BrowseBean that carries the image
 * list, the start index, the owner uid and whether the viewer is the owner. onCreate binds the
 * views and reads that bean, and setupPager builds one PhotoPageAdapter plus a page listener that
 * keeps the title as "n/total". Taps, unlock, VIP and long presses come back from the pages
 * through PhotoActionListener. An unlock goes to the lazily created BrowseImagePresenter, which
 * answers through the BrowseView callbacks, and onDestroy detaches it so late responses are
 * dropped.
 */
package cn.ixvatra.chat.module.browseimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.browse.BrowseBean;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.browseimage.widgets.PhotoActionListener;
import cn.ixvatra.chat.module.vipmember.VipMemberActivity;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.ui.dialog.custom.PhotoSaveDialog;
import cn.ixvatra.chat.ui.widgets.PhotoPager;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class BrowseImageActivity extends AbsTitleActivity
        implements BrowseImageContract.BrowseView, PhotoActionListener {

    @BindView(R.id.fragment_user_photo_view) protected PhotoPager mPhotoPager;

    private BrowseImagePresenter presenter;
    private PhotoPageAdapter adapter;
    /**
     * Read from the intent extra in loadBrowseData and may stay null if the extra is missing,
     * which is why the handlers check it.
     */
    private BrowseBean browseBean;
    private AlertCommonDialog noBalanceDialog;
    private PageChangeListener pageListener;
    private PhotoSaveDialog photoSaveDialog;
    private LoadingDialog loadingDialog;

    /**
     * Passes the bean under the EXTRA_PARAMS key with request code 200; finish always sets
     * RESULT_OK, so the caller receives that result for this code.
     */
    public static void start(Activity activity, BrowseBean browseBean) {
        Intent intent = new Intent(activity, BrowseImageActivity.class);
        intent.putExtra("EXTRA_PARAMS", browseBean);

        activity.startActivityForResult(intent, 200);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_photo_view_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before loadBrowseData, because setupPager and updateTitle use
        // mPhotoPager.
        ButterKnife.bind(this);
        loadBrowseData();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop title updates, drop the adapter's cached frames, detach the
        // presenter so an unlock response arriving later reaches no view, then close any loading
        // dialog.
        if (pageListener != null) {
            mPhotoPager.removeOnPageChangeListener(pageListener);
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        hideLoading();
        super.onDestroy();
    }

    /**
     * Creates and attaches the presenter on first use, so none exists until an unlock is
     * requested.
     */
    private BrowseImagePresenter getPresenter() {
        if (presenter == null) {
            presenter = new BrowseImagePresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * 加载图片数据
     */
    private void loadBrowseData() {
        // If the extra is absent nothing is set up: no adapter is created and the pager stays
        // empty.
        browseBean = getIntent().getParcelableExtra("EXTRA_PARAMS");
        if (browseBean != null) {
            if (!browseBean.ismMyself()) {
                EventReport.reportEvent(mContext, "ablum_view_privatephoto");
            }
            setupPager();
            updateTitle(browseBean.getIndex());
        }
    }

    /**
     * The adapter and listener are created only once; later calls just move the pager to the
     * bean's index.
     */
    private void setupPager() {
        if (adapter == null) {
            adapter = new PhotoPageAdapter(mContext);
            adapter.setMyself(browseBean.ismMyself());
            adapter.setFrameListener(this);
            adapter.setImages(browseBean.getUserImages());
            mPhotoPager.setAdapter(adapter);
            pageListener = new PageChangeListener();
            mPhotoPager.addOnPageChangeListener(pageListener);
        }
        mPhotoPager.setCurrentItem(browseBean.getIndex());
    }

    @Override
    public void finish() {
        // Every exit, including a photo tap, reports RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(R.anim.browse_image_enter, R.anim.browse_image_exit);
    }

    /**
     * Position is zero-based, so the first of five photos shows as "1/5"; adapter must already
     * exist, which holds because this is only called after setupPager.
     */
    public void updateTitle(int position) {
        setTitleText(String.format("%d/%d", position + 1, adapter.getCount()));
    }

    @Override
    public void onPhotoClick(GetUserImage image) {
        finish();
    }

    @Override
    public void onUnlockClick(GetUserImage image) {
        if (browseBean != null) {
            if (!browseBean.ismMyself()) {
                EventReport.reportEvent(mContext, "ablum_view_privatephoto_unlock");
            }
            showLoading();
            // The position is the page shown at click time and comes back unchanged in onUnlocked,
            // where it picks the frame to refresh.
            getPresenter().unlockImage(image, mPhotoPager.getCurrentItem(), browseBean.getUid());
        } else {
            ToastUtils.showToastRes(R.string.error_param);
        }
    }

    @Override
    public void onVipClick(GetUserImage image) {
        EventReport.reportEvent(mContext, "ablum_view_privatephoto_vip");

        VipMemberActivity.start(mContext, 2);
    }

    @Override
    public void onPhotoLongClick(GetUserImage image) {
        if (photoSaveDialog == null) {
            photoSaveDialog = new PhotoSaveDialog(mContext);
        }
        // The dialog is reused; only its file path changes to the pressed image's picture.
        photoSaveDialog.setFilePath(image.getPic());
        if (!isFinishing() && !photoSaveDialog.isShowing()) {
            photoSaveDialog.show();
        }
    }

    @Override
    public void onUnlockFinished() {
        hideLoading();
    }

    private void showLoading() {
        // The same dialog is reused until hideLoading nulls it; nothing is shown while the
        // activity is finishing.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(mContext);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Does nothing when no dialog exists, so onDestroy can call it unconditionally.
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onUnlocked(int position, GetUserImage image) {
        // Sets the purchased flag, then rebinds the frame and reloads the picture unblurred, and
        // posts the updated image under PHOTO_UNLOCK_UPDATE for other subscribers.
        image.setPurchase(true);
        adapter.updateImage(position, image);

        RxBus.get().post("PHOTO_UNLOCK_UPDATE", image);
    }

    @Override
    public void showNoBalanceDialog() {
        if (browseBean != null && !browseBean.ismMyself()) {
            EventReport.reportEvent(mContext, "ablum_view_privatephoto_unlock_nobalance");
        }
        // Built once with a recharge action whose confirm button opens the account screen.
        if (noBalanceDialog == null) {
            noBalanceDialog = new AlertCommonDialog(mContext);
            noBalanceDialog.setTitle(R.string.dialog_relieve_title);
            noBalanceDialog.setMessage(R.string.dialog_relieve_no_balance);

            noBalanceDialog.setCancelText(R.string.dialog_tip_cancel);
            noBalanceDialog.setOkText(R.string.dialog_recharge_go_charge);
            noBalanceDialog.setOkCallback(new AlertCommonDialog.OkCallback() {
                @Override
                public boolean onConfirm() {
                    if (browseBean != null && !browseBean.ismMyself()) {
                        EventReport.reportEvent(mContext, "ablum_view_privatephoto_unlock_nobalance_tocharge");
                    }
                    MyAccountActivity.start(mContext);
                    return true;
                }
            });
        }
        if (!isFinishing() && !noBalanceDialog.isShowing()) {
            noBalanceDialog.show();
        }
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * When a MESSAGE_RECHARGE_VIP event delivers true, every page is rebuilt; since
     * getItemPosition returns POSITION_NONE, each page reloads and the new VIP state removes the
     * blur.
     */
    @Subscribe(tags = {@Tag("MESSAGE_RECHARGE_VIP")})
    public void onRechargeVip(Boolean newMember) {
        if (newMember && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
