/*
 * Shows the signed-in user's short videos in a three-column pull-to-refresh grid, lets the user
 * switch into a manage mode to select and delete them, and opens the recorder to upload more.
 * onPostCreate binds views, creates a ManageVideoPresenter and asks it for the first "/video/list"
 * page; the presenter answers through the ManageVideoView callbacks, which fill the adapter and
 * update the toolbar. RxBus events from the adapter and elsewhere update the select-all label,
 * reload after an upload, and mark a cover change that onResume turns into a reload. After each
 * completed load, if any item is still transcoding, a timer polls that one video until a finished
 * result arrives or six ticks pass.
 */
package cn.ixvatra.chat.module.managevideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.ConnectMode;
import cn.ixvatra.chat.local.CameraFilmActivity;
import cn.ixvatra.chat.manager.CatchGridLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.UploadImageManager;
import cn.ixvatra.chat.module.managevideo.widgets.ManageVideoRootLayer;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.decoration.GridItemDecoration;
import cn.ixvatra.chat.ui.dialog.custom.LoadingDialog;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.ui.widgets.PlaceHolderLayer;
import cn.ixvatra.chat.ui.widgets.PtrClassicFrame;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.utils.ToastUtils;
import org.evvovo.common.utils.ViewUtils;

public class ManageVideoActivity extends AbsTitleActivity implements
        ManageVideoContract.ManageVideoView, PlaceHolderLayer.OnActionClickListener {

    @BindView(R.id.manage_video_ptr_frame)
    protected PtrClassicFrame mClassicFrame;
    @BindView(R.id.manage_video_root_layer)
    protected ManageVideoRootLayer mManageVideoRootLayer;
    @BindView(R.id.manage_video_recycle_view)
    protected MoreRecycleView mMoreRecycleView;
    @BindView(R.id.manage_album_iv_delete)
    protected ImageView mIvDelete;
    @BindView(R.id.manage_album_iv_back)
    protected ImageView mIvBack;
    @BindView(R.id.manage_album_tv_cancel)
    protected TextView mTvCancel;
    @BindView(R.id.manage_video_ll_container)
    protected LinearLayout mUploadLayer;

    private ManageVideoAdapter adapter;
    /**
     * Created in initPresenter and set to null in onDestroy; every use checks for null, so calls
     * after destroy do nothing.
     */
    public ManageVideoPresenter presenter;
    private TextView tvManage;
    private UploadImageManager manager;
    private LoadingDialog loadingDialog;
    /**
     * Non-null while a transcoding poll timer is running; setTransferTimerEnabled uses it to keep
     * at most one timer alive.
     */
    private Disposable transferDisposable;
    /**
     * Read once when the activity object is constructed, so every page request in this screen uses
     * that uid.
     */
    private long userId = LocalVerify.get().uid;
    /**
     * Set by the cover event and cleared by onResume, which then reloads once from the first page.
     */
    private boolean coverUpdated; //封面是否更新过

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.activity_manage_video_header;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_manage_video;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ManageVideoActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Views must be bound before initViews touches them, and the presenter must exist before
     * loadManageVideo, which silently does nothing without it.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ButterKnife.bind(this);

        initPresenter();
        initViews();
        initRecycleView();
        loadManageVideo(true);
    }

    /**
     * The flag is cleared before reloading, so one cover change triggers exactly one refresh
     * however often the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(coverUpdated) {
            coverUpdated = false;
            loadManageVideo(true);
        }
    }

    /**
     * Cancels uploads, releases the presenter so it stops calling back, stops the poll timer and
     * dismisses the dialog before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (manager != null) {
            manager.cancelAll();
            manager = null;
        }

        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

        setTransferTimerEnabled(false);
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Idempotent: a second call keeps the existing presenter and its view link.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new ManageVideoPresenter();
            presenter.setView(this);
        }
    }

    /**
     * Three columns with 200 ms add/remove animations; scrolling to the end requests the next page
     * with isRefresh false.
     */
    private void initRecycleView() {
        mMoreRecycleView.setLayoutManager(
                new CatchGridLayoutManager(mContext, 3));
        mMoreRecycleView.addItemDecoration(
                new GridItemDecoration(R.dimen.px_4));
        mMoreRecycleView.setAdapter(getAdapter());
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(200);
        animator.setRemoveDuration(200);
        mMoreRecycleView.setItemAnimator(animator);
        mMoreRecycleView.setOnLoadMoreListener(new MoreRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadManageVideo(false);
            }
        });
    }

    /**
     * Runs before any data has loaded, so the adapter is empty: the manage button is disabled and
     * the upload row hidden until refreshToolbar runs after the first load. Pull-to-refresh always
     * reloads from the first page.
     */
    private void initViews() {
        tvManage = (TextView) findViewById(R.id.manage_album_tv_manage);
        tvManage.setText(R.string.activity_manage_album_manage_tip);
        boolean enabled = getAdapter().getDataCount() > 0;
        tvManage.setEnabled(enabled);
        ViewUtils.showOrHide(mUploadLayer, enabled);
        ViewUtils.setVisible(tvManage, enabled);

        mManageVideoRootLayer.showLoading();
        mClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadManageVideo(true);
            }
        });
    }

    /**
     * Does nothing if the mode is unchanged. Entering init re-enables pull-to-refresh, shows the
     * upload row and back button and hides cancel and delete; entering manage does the reverse.
     * Delete is enabled only when something is selected, which after setMode(init) is never the
     * case.
     */
    private void switchMode(ConnectMode newMode) {
        if (getAdapter().getMode() != newMode) {
            boolean isInit = newMode == ConnectMode.init;
            mClassicFrame.setEnabled(isInit);
            getAdapter().setMode(newMode);
            //删除上传,返回按钮
            ViewUtils.showOrHide(mUploadLayer, isInit);
            ViewUtils.setGone(mTvCancel, isInit);
            ViewUtils.setGone(mIvDelete, isInit);
            ViewUtils.setGone(mIvBack, newMode == ConnectMode.manage);

            boolean enabled = getAdapter().getDataCount() > 0;
            mIvDelete.setEnabled(getAdapter().getSelectedCount() > 0);
            tvManage.setEnabled(enabled);
            int titleRes = newMode == ConnectMode.init ?
                    R.string.activity_manage_album_manage_tip :
                    R.string.activity_manage_album_select_all_tip;
            tvManage.setText(titleRes);
        }
    }

    /**
     * count is the selection size posted by the adapter; e.g. 3 selected of 3 shows the
     * unselect-all label, 2 of 3 shows select-all, and delete is enabled for any count above 0.
     */
    @Subscribe(tags = {@Tag("VIDEO_SELECT_ALL")})
    public void onSelectSubscribe(Integer count) {
        int titleRes = count == getAdapter().getDataCount() ?
                R.string.activity_manage_album_unselect_all_tip :
                R.string.activity_manage_album_select_all_tip;
        tvManage.setText(titleRes);
        mIvDelete.setEnabled(count > 0);
    }

    /**
     * In manage mode the title back button leaves manage mode instead of closing the screen.
     */
    @Override
    public void onTitleBack() {
        if (tvManage != null &&
                getAdapter().getMode() == ConnectMode.manage) {
            switchMode(ConnectMode.init);
        } else {
            finish();
        }
    }

    /**
     * Only records the change; the reload waits for onResume so it happens when this screen is
     * visible again.
     */
    @Subscribe(tags = {@Tag("VIDEO_COVER_ENABLE")})
    public void updateCoverVideo(ShortVideoItem videoItem) {
        coverUpdated = true;
    }


    /**
     * Also an RxBus subscriber for upload success, where the event payload is passed straight
     * through as isRefresh; true asks for the first page, false for the next one.
     */
    @Subscribe(tags = {@Tag("VIDEO_UPLOAD_SUCCESS")})
    public void loadManageVideo(Boolean isRefresh) {
        if (presenter != null) {
            presenter.playVideo("/video/list", userId, isRefresh);
        }
    }

    /**
     * Lazily created because initViews asks for the adapter before initRecycleView attaches it,
     * and both must see the same instance.
     */
    public ManageVideoAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ManageVideoAdapter(mContext);
        }
        return adapter;
    }

    /**
     * Reuses an existing dialog and skips showing it once the activity is finishing.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(mContext);
        }

        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Drops the reference after dismissing, so the next showLoadingDialog builds a fresh dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @OnClick({R.id.manage_video_ll_container})
    public void onVideoUploadClick(View v) {
        EventReport.reportEvent(mContext, "my_upload_video_click");
        CameraFilmActivity.start(mContext);
    }

    /**
     * The loading dialog stays up until the presenter calls onRemoveSuccess or onRemoveError.
     */
    @OnClick({R.id.manage_album_iv_delete})
    public void onDeleteClick(View v) {
        if (presenter != null) {
            this.showLoadingDialog();
            List<String> data = getAdapter().getSelectedVids();
            presenter.deleteVideos(data);
        }
    }

    @OnClick({R.id.manage_album_iv_back})
    public void onBackClick(View v) {
        finish();
    }

    @OnClick({R.id.manage_album_tv_cancel})
    public void onCancelClick(View v) {
        if (getAdapter().getMode() == ConnectMode.manage) {
            switchMode(ConnectMode.init);
        }
    }

    /**
     * In init mode this enters manage mode; in manage mode it toggles between selecting every item
     * and none, based on whether the selection count equals the data count.
     */
    @OnClick({R.id.manage_album_tv_manage})
    public void onManageClick(View v) {
        if (getAdapter().getMode() == ConnectMode.init) {
            EventReport.reportEvent(mContext, "click_manage_photos");
            switchMode(ConnectMode.manage);
        } else {
            getAdapter().selectAll(!getAdapter().isAllSelected());
        }
    }

    /**
     * The upload row is visible only outside manage mode and only with data; an empty list swaps
     * in the upload placeholder, whose action goes to onActionClick.
     */
    private void refreshToolbar() {
        if (adapter != null && mManageVideoRootLayer != null) {
            final boolean enabled = adapter.getDataCount() > 0;
            tvManage.setEnabled(enabled);
            boolean inManage = getAdapter().getMode() == ConnectMode.manage;
            ViewUtils.setVisible(mUploadLayer, !inManage && enabled);
            ViewUtils.setVisible(tvManage, enabled);
            mManageVideoRootLayer.showUploadPlaceholder(!enabled, this);
        }
    }

    @Override
    public void onActionClick() {
        CameraFilmActivity.start(mContext);
    }

    /**
     * The pull-to-refresh indicator is stopped only for refresh loads, while the list is always
     * told whether further pages exist.
     */
    private void updateListState(boolean isRefresh, boolean hasMore) {
        if (tvManage != null) {
            final boolean enable = getAdapter().getDataCount() > 0;
            tvManage.setEnabled(enable);
        }

        if (isRefresh) {
            mClassicFrame.refreshComplete();
        }

        mMoreRecycleView.finishLoadMore(hasMore);
    }

    @Override
    public void clearVideos() {
        if (adapter != null) {
            adapter.clearData();
        }
    }

    /**
     * The poll timer is started first because it scans the freshly loaded data for a transcoding
     * item.
     */
    @Override
    public void onLoadComplete(boolean isRefresh, boolean hasMore) {
        setTransferTimerEnabled(true);
        //是否为空
        refreshToolbar();
        //状态
        updateListState(isRefresh, hasMore);
    }

    /**
     * Appends the page to existing data and redraws the whole grid.
     */
    @Override
    public void showVideos(List<ShortVideoItem> videoList) {
        if (adapter != null) {
            adapter.addData(videoList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Besides finishing the list state, installs a retry placeholder whose action shows loading
     * and reloads from the first page.
     */
    @Override
    public void onLoadMoreComplete(boolean isRefresh, boolean hasMore) {
        updateListState(isRefresh, hasMore);
        mManageVideoRootLayer.showRetryPlaceholder(new PlaceHolderLayer.OnActionClickListener() {
            @Override
            public void onActionClick() {
                mManageVideoRootLayer.showLoading();
                loadManageVideo(true);
            }
        });
    }

    /**
     * Enabling polls only the first transcoding item found: timer(5 s).repeat(6) emits six ticks
     * five seconds apart, about 30 seconds in all, each asking the presenter for that vid.
     * Completion clears the field so a later load can start a new poll. Disposing does not run
     * doOnComplete, which is why the disable branch nulls the field itself.
     */
    private void setTransferTimerEnabled(boolean enabled) {
        if (enabled) {
            if (transferDisposable == null && adapter != null) {
                final ShortVideoItem transcodingItem = adapter.findTranscodingItem();
                if (transcodingItem != null) {
                    // 每5秒查询一次转码状态,最多6次
                    transferDisposable = io.reactivex.Observable.timer(5L, TimeUnit.SECONDS)
                            .repeat(6L)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() {
                                    transferDisposable = null;
                                }
                            })
                            .subscribeWith(new BaseObserver<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    Log.d("ManageVideoActivity", "enableTransferVideo " + aLong);
                                    if (presenter != null) {
                                        presenter.loadVideo(transcodingItem.vid);
                                    }
                                }
                            });
                }
            }
        } else {
            if (transferDisposable != null && !transferDisposable.isDisposed()) {
                transferDisposable.dispose();
                transferDisposable = null;
            }
        }
    }

    /**
     * Results still marked transcoding are ignored, so polling continues; the first finished
     * result stops the timer and merges its fields into the matching adapter item.
     */
    @Override
    public void showVideo(ShortVideoItem videoItem) {
        if (adapter != null && !videoItem.transcoding) {
            setTransferTimerEnabled(false);
            adapter.updateItem(videoItem);
        }
    }

    @Override
    public void showError(int errCode, String errMsg) {
    }

    /**
     * Order matters: deleteSelected must run while the selection still exists, because
     * switchMode(init) clears it, and refreshToolbar comes last so an emptied list shows the
     * upload placeholder.
     */
    @Override
    public void onRemoveSuccess() {
        dismissLoadingDialog();
        ToastUtils.showToast(ResUtils.getString(R.string.manage_video_delete_success));
        getAdapter().deleteSelected();
        switchMode(ConnectMode.init);
        refreshToolbar();
    }

    /**
     * Only hides the dialog; mode and selection stay as they were so the user can try again.
     */
    @Override
    public void onRemoveError() {
        dismissLoadingDialog();
    }

}
