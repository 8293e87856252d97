/*
 * Shows a bottom sheet of report reasons and submits the one the user taps. When a live-room
 * AllowConnectBean is present, its preloaded list is shown at once. Otherwise ReportTypePresenter
 * fetches the types, and the loading text turns into a tap-to-retry prompt on failure or on a null
 * result. Item clicks reach onClick with a ReportResp in the view tag, and submitReport turns it
 * into a ReportParam for ReportPresenter before the dialog dismisses. Views are bound in onCreate
 * before initViews and initData touch them.
 */
package cn.ixvatra.chat.module.live.dialog;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.custom.AllowConnectBean;
import cn.ixvatra.chat.bean.req.ReportParam;
import cn.ixvatra.chat.bean.resp.ReportResp;
import cn.ixvatra.chat.bean.resp.ReportTypeResp;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.live.ReportContract;
import cn.ixvatra.chat.module.live.ReportPresenter;
import cn.ixvatra.chat.ui.adapter.ReportAdapter;
import cn.ixvatra.chat.ui.decoration.CustomItemDecoration;
import cn.ixvatra.chat.ui.dialog.base.AbsBaseBottomDialog2;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import java.util.LinkedList;

import org.evvovo.common.utils.ViewUtils;

/**
 * 举报框 如果是直播间外，就在直播间外 如果是直播间内 需要主播信息或者 上麦用户信息
 *
 * @see ReportAdapter
 */
public class ReportDialog extends AbsBaseBottomDialog2 implements View.OnClickListener, //
        ReportTypeCallbacks.ReportTypeCallback, ReportContract.ReportView {
    @BindView(R.id.dialog_list_recycle)
    protected RecyclerView mRecycleView;
    @BindView(R.id.dialog_list_tv_cancel)
    protected TextView mTvCancel;
    @BindView(R.id.dialog_loading_notify)
    protected TextView mTvLoading;
    private ReportAdapter reportAdapter;
    private ReportPresenter reportPresenter;
    private ReportTypePresenter reportTypePresenter;
    /**
     * Live-room context. When non-null it selects the preloaded list in initData and the room
     * branch in submitReport, which also reads uid, tuid and rid from it.
     */
    private AllowConnectBean allowConnect;
    /**
     * Profile target, used only when allowConnect is null; its uid becomes the reported user.
     */
    private UserInfoResp userInfo;
    /**
     * Chooses the reported user in room mode: 0 reports allowConnect.uid, and any other value
     * reports allowConnect.tuid.
     */
    private int roleType;

    protected ReportDialog() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        int height = ResUtils.getDimenPixelOffset(R.dimen.px_2);
        // Divider between rows, px_2 tall, in color_DDDDDD.
        mRecycleView.addItemDecoration(new CustomItemDecoration(context, 0, height, ContextCompat.getColor(context, R.color.color_DDDDDD)));
        mRecycleView.setLayoutManager(new CatchLinearLayoutManager(context));
        // The cancel text colour follows the local user's sex: 0 picks the women colour, and
        // anything else picks the men colour.
        int colorId = LocalUser.get().getSex() == 0 ? R.color.color_base_text_women : R.color.color_base_text_men;
        mTvCancel.setTextColor(ResUtils.getColor(colorId));
    }

    private void initData() {
        //如果直播间传来
        if (allowConnect != null) {
            ViewUtils.hide(mTvLoading);
            // Height is only fixed when reports exist; an empty list keeps the layout's own
            // height.
            if (allowConnect.hasReports()) {
                setReportListHeight(allowConnect.getReportSize());
            }
            showReports(allowConnect.reports);
        } else {//直播间外过来
            // Outside a room the list arrives later through onReportTypesLoaded or
            // onReportTypesFailed.
            getReportTypePresenter().loadReportTypes();
        }
    }

    private void showReports(LinkedList<ReportResp> reportList) {
        // The dialog is passed to the adapter as its click target, so item taps come back through
        // onClick.
        reportAdapter = new ReportAdapter(context, this);
        reportAdapter.setData(reportList);
        mRecycleView.setAdapter(reportAdapter);
    }

    /**
     * Created lazily on the first submit, so a dialog that is only opened and cancelled never
     * builds one.
     */
    public ReportPresenter getReportPresenter() {
        if (reportPresenter == null) {
            reportPresenter = new ReportPresenter(this);
        }
        return reportPresenter;
    }

    private ReportTypePresenter getReportTypePresenter() {
        if (reportTypePresenter == null) {
            reportTypePresenter = new ReportTypePresenter();
            reportTypePresenter.setView(this);
        }
        return reportTypePresenter;
    }

    @OnClick(R.id.dialog_list_tv_cancel)
    public void onCancelClick(View v) {
        dismiss();
    }

    @Override
    public void release() {
        if (reportTypePresenter != null) {
            // After detach, a request still in flight no longer calls back into this dialog.
            reportTypePresenter.detach();
            reportTypePresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The retry text is the only view matched by id here; every other click is treated as a
        // report item.
        switch (v.getId()) {
            //重新加载举报类型
            case R.id.dialog_loading_notify:
                // Restarts the fetch, shows the loading message again and removes the listener, so
                // further taps do nothing until the next failure re-arms it.
                getReportTypePresenter().loadReportTypes();
                mTvLoading.setText(R.string.dialog_user_loading);
                mTvLoading.setOnClickListener(null);
                // Returns instead of breaking, so the dialog stays open while the types reload.
                return;
            default:
                submitReport(v);
                break;
        }
        // Reached after any item click, whether or not a report was actually sent.
        dismiss();
    }

    private void submitReport(View v) {
        // The chosen reason is read from the row's tag; a row without one sends nothing.
        ReportResp reportResp = (ReportResp) v.getTag();
        if (reportResp != null) {
            if (allowConnect != null) {//直播间过来
                // Example: roleType 0 reports allowConnect.uid, and roleType 1 reports
                // allowConnect.tuid.
                long targetId = (roleType == 0) ? allowConnect.uid : allowConnect.tuid;
                ReportParam param = new ReportParam();
                param.setTuid(targetId);
                param.setType(reportResp.getType());
                // Room reports carry the room id; the profile branch below omits it.
                param.setRid(allowConnect.getRid());
                getReportPresenter().submitReport(param);
            } else if (userInfo != null) {
                EventReport.reportEvent(context, "profile_more_report_click");
                ReportParam param = new ReportParam();
                param.setTuid(userInfo.getUid());
                param.setType(reportResp.getType());
                getReportPresenter().submitReport(param);
            }
        }
    }

    @Override
    public void onReportSuccess() {
        // Logged for every successful report, whether it came from a room or a profile.
        EventReport.reportEvent(context, "profile_more_report_success");
        ToastUtils.showToastRes(R.string.live_room_report_success);
    }

    private void setReportListHeight(int reportSize) {
        // Each row is px_82 tall and at most 7 rows are shown. For example, 10 reasons give a
        // height of 7 × px_82 and the rest scroll, while 3 reasons give 3 × px_82.
        int height = ResUtils.getDimenPixelOffset(R.dimen.px_82);
        if (reportSize > 7) reportSize = 7;
        height *= reportSize;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mRecycleView.setLayoutParams(layoutParams);
    }

    @Override
    public void onReportTypesLoaded(ReportTypeResp info) {
        // A null body is handled like a failure: the loading text becomes a retry prompt and
        // listens for taps.
        if (info != null) {
            ViewUtils.hide(mTvLoading);
            if (info.hasReports()) {
                setReportListHeight(info.getReportSize());
            }
            showReports(info.getReport());
        } else {
            mTvLoading.setText(R.string.notify_click_retry);
            mTvLoading.setOnClickListener(this);
        }
    }

    @Override
    public void onReportTypesFailed() {
        mTvLoading.setText(R.string.notify_click_retry);
        mTvLoading.setOnClickListener(this);
    }
}
