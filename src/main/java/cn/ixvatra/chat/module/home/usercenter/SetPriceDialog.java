/*
 * Shows a full-screen bottom dialog that requests live price options for the given SetPriceParam,
 * lists them, and reports the tapped row to an OnPriceSelectListener. onCreate binds the views,
 * builds the adapter and fires the first request through a lazily created presenter. Results come
 * back through showLivePrice or showLivePriceError, and a failure turns the notify text into a
 * retry button that repeats the same request. Dismissing detaches the presenter, and every row
 * click also ends the dialog.
 */
package cn.ixvatra.chat.module.home.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.req.SetPriceParam;
import cn.ixvatra.chat.bean.resp.home.usercenter.GetLivePriceItem;
import cn.ixvatra.chat.bean.resp.home.usercenter.GetLivePriceResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;
import cn.ixvatra.chat.ui.adapter.SetPriceAdapter;
import cn.ixvatra.chat.ui.decoration.CustomItemDecoration;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import org.evvovo.common.utils.ViewUtils;

import cn.ixvatra.chat.ui.dialog.base.AbsBaseBottomDialog2;

public class SetPriceDialog extends AbsBaseBottomDialog2 implements View.OnClickListener, LivePriceContract.LivePriceView {
    @BindView(R.id.dialog_labels_recycle)
    protected RecyclerView mRecycleView;
    @BindView(R.id.dialog_labels_tv_cancel)
    protected TextView mTvCancel;
    @BindView(R.id.dialog_tv_retry)
    protected TextView mTvNotify;

    private LivePricePresenter presenter;
    private SetPriceAdapter adapter;
    private OnPriceSelectListener listener;
    private SetPriceParam param;
    private GetLivePriceResp priceResp;

    /**
     * The param is kept for the dialog's lifetime so a retry re-sends exactly the first request.
     */
    public SetPriceDialog(Context context, SetPriceParam param) {
        super(context);
        this.param = param;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_price_recycleview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        // The adapter must exist before the request is sent, because showLivePrice fills it. The
        // dialog itself is passed so row clicks can reach onClick.
        adapter = new SetPriceAdapter(context, this);
        getPresenter().setPrice(param);
    }

    @Override
    public void onLayoutParamsReady(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Created lazily and attached on first use. After release clears it, a later call builds and
     * attaches a fresh presenter.
     */
    private LivePricePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LivePricePresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    public void initViews(){
        // Sex 0 selects the women text colour; any other value selects the men colour.
        int color = LocalUser.get().getSex() == 0 ? R.color.color_base_text_women : R.color.color_base_text_men;
        mTvCancel.setTextColor(ResUtils.getColor(color));
        mRecycleView.setLayoutManager(new CatchLinearLayoutManager(context));
        int itemHeight = ResUtils.getDimenPixelOffset(R.dimen.px_2);
        mRecycleView.addItemDecoration(new CustomItemDecoration(context, 0, itemHeight, ContextCompat.getColor(context, R.color.color_F9F9FC)));
    }

    @OnClick(R.id.dialog_frame_root)
    public void onFrameClick(View v) {
        dismiss();
    }

    @OnClick(R.id.dialog_tv_retry)
    public void onRetryClick(View v) {
        // The view stays disabled while loading so repeated taps cannot stack requests.
        // setRetryState re-enables it only on failure.
        mTvNotify.setText(R.string.dialog_user_loading);
        mTvNotify.setEnabled(false);
        getPresenter().setPrice(param);
    }

    @OnClick(R.id.dialog_labels_tv_cancel)
    public void onCancelClick(View v) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Rows carry their GetLivePriceItem as the view tag. A missing tag shows an error toast
        // and leaves the dialog open.
        GetLivePriceItem item = (GetLivePriceItem) v.getTag();
        if (item != null) {
            if (listener != null) {
                // Show type 0 is a normal price row. Any other type, such as the appended trailing
                // row, forwards the URL of the last response, and only if a response has arrived.
                if (item.getShowType() == 0) {
                    listener.onItemSelected(item);
                } else if (priceResp != null){
                    listener.onUrlSelected(priceResp.getUrl());
                }
            }
            // The dialog closes even when no listener is set.
            dismiss();
        } else {
            ToastUtils.showToastRes(R.string.error_param);
        }
    }

    @Override
    public void dismiss() {
        // Detaching first means a response that arrives after closing no longer reaches this
        // dialog's views.
        release();
        super.dismiss();
    }

    @Override
    public void release() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void setRetryState(boolean enabled) {
        if (enabled) {
            mTvNotify.setEnabled(true);
            mTvNotify.setText(R.string.notify_click_retry);
        } else {
            // For false the view is disabled through ViewUtils, and its text is left unchanged.
            ViewUtils.disable(mTvNotify);
        }
    }

    @Override
    public void showLivePrice(GetLivePriceResp resp) {
        if (resp != null) {
            this.priceResp = resp;
            // On success the retry view stays disabled, since there is nothing to retry.
            setRetryState(false);
            adapter.setItems(resp.getPrices());
            // Trailing item with show type 1; clicking it passes the response URL to the listener
            GetLivePriceItem item = new GetLivePriceItem();
            item.setShowType(1);
            adapter.addItem(item);
            // The adapter is attached only once it holds the server rows plus the trailing row.
            mRecycleView.setAdapter(adapter);
        } else {
            // A null response counts as a failure: retry is enabled and a toast is shown.
            setRetryState(true);
            ToastUtils.showToastRes(R.string.dialog_setting_labels_error);
        }
    }

    @Override
    public void showLivePriceError() {
        // Unlike a null response, an error only re-enables retry, with no toast.
        setRetryState(true);
    }

    public void setOnItemSelectListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPriceSelectListener {
        void onItemSelected(GetLivePriceItem item);
        void onUrlSelected(String url);
    }
}
