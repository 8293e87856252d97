/*
 * Pull-to-refresh and load-more both ask the presenter for a page by offset: 0 for a refresh, the
 * adapter's current row count for more. The presenter answers through BlackView. showBlackList
 * replaces or appends rows, and both it and the error path end in finishLoading, which stops the
 * refresh header, passes on whether more pages exist and shows the empty text when no rows remain.
 * A removed user leaves the list locally once the server agrees, without a reload.
 */
package cn.ixvatra.chat.module.black;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;
import cn.ixvatra.chat.module.black.bean.BlackItem;
import cn.ixvatra.chat.module.black.bean.BlackResp;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.decoration.CustomItemDecoration;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.DateUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.evvovo.common.utils.ViewUtils;

/**
 * My blacklist (opened from the settings): the users I blocked, newest first, a page at a time
 * (pull to refresh, scroll for more); each row takes its user off the list.
 */
public class BlackManageActivity extends AbsTitleActivity implements BlackManagePresenter.BlackView {

    private PtrClassicFrameLayout mPtrFrame;
    private MoreRecycleView mRecycleView;
    private TextView mTvEmpty;

    /**
     * Its row count doubles as the offset of the next page.
     */
    private BlackAdapter adapter;
    /**
     * Detached in onDestroy, so answers that come back later never touch the destroyed views.
     */
    private BlackManagePresenter presenter;

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, BlackManageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_manage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.activity_black_manage_title);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_fresh_frame);
        mRecycleView = (MoreRecycleView) findViewById(R.id.base_pull_recycleview);
        mTvEmpty = (TextView) findViewById(R.id.black_manage_tv_empty);

        mRecycleView.addItemDecoration(new CustomItemDecoration(mContext, 0,
                ResUtils.getDimenPixelOffset(R.dimen.px_2), ContextCompat.getColor(mContext, R.color.color_F9F9FC)));
        // The catching layout manager keeps a data change that races a layout pass from crashing
        // this list.
        mRecycleView.setLayoutManager(new CatchLinearLayoutManager(mContext));
        adapter = new BlackAdapter(mContext);
        mRecycleView.setAdapter(adapter);

        presenter = new BlackManagePresenter(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only while the list can be pulled down, as PtrDefaultHandler
                // decides from the content's scroll position.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadBlackList(0, true);
            }
        });
        mRecycleView.setOnLoadMoreListener(new MoreRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The offset is the number of rows already shown: with 20 rows loaded, the request
                // asks from minseq 20.
                presenter.loadBlackList(adapter.getDataCount(), false);
            }
        });
        // The first page loads on open without a pull; refresh true makes the answer replace the
        // rows, and refreshComplete is still called for it.
        presenter.loadBlackList(0, true);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showBlackList(BlackResp resp, boolean refresh) {
        if (refresh) {
            // Old rows are cleared only when the answer arrives, so a failed refresh leaves the
            // list as it was.
            adapter.clearData();
        }
        boolean hasMore = false;
        // A null answer still ends the load: it adds nothing and reports no more pages.
        if (resp != null) {
            hasMore = resp.hasMore;
            if (resp.hasBlackItem()) {
                adapter.addData(resp.list);
            }
        }
        adapter.notifyDataSetChanged();
        finishLoading(refresh, hasMore);
    }

    @Override
    public void onBlackListError(boolean refresh) {
        // An error is handled like a last page: hasMore is passed as false.
        finishLoading(refresh, false);
    }

    @Override
    public void onUnblocked(BlackItem item) {
        ToastUtils.showToastRes(R.string.black_manage_removed);
        adapter.remove(item);
        adapter.notifyDataSetChanged();
        // The empty text comes back when the last row is removed.
        ViewUtils.setVisible(mTvEmpty, adapter.getDataCount() == 0);
    }

    private void finishLoading(boolean refresh, boolean hasMore) {
        if (refresh) {
            mPtrFrame.refreshComplete();
        }
        // Runs for refresh answers as well as load-more answers, so every answer sets the list's
        // more state again.
        mRecycleView.finishLoadMore(hasMore);
        ViewUtils.setVisible(mTvEmpty, adapter.getDataCount() == 0);
    }

    private class BlackAdapter extends AbsPullRecycleAdapter<BlackItem, BlackHolder> {

        BlackAdapter(Context context) {
            super(context);
        }

        @Override
        public BlackHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Rows are inflated at the fixed height of the px_128 dimension.
            return new BlackHolder(inflateFixedHeight(R.layout.activity_black_manage_item, R.dimen.px_128));
        }

        @Override
        public void onBindHolder(BlackHolder holder, final BlackItem item, int position) {
            ImageLoader.getInstance().displayImage(holder.logoView, item.head);
            holder.nicknameView.setText(item.nickname);
            // 0 women, 1 men
            holder.nicknameView.setTextColor(ResUtils.getColor(item.sex == 0 ? R.color.color_base_text_women : R.color.color_base_text_men));
            holder.timeView.setText(ResUtils.getStringFormat(R.string.black_manage_time_format, DateUtils.formatDateTime(item.ctime)));
            holder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is not removed yet; it goes once the server agrees, through
                    // onUnblocked.
                    presenter.unblock(item);
                }
            });
        }
    }

    /**
     * Static, so it holds no reference to the activity; it keeps each row's views found once at
     * creation.
     */
    private static class BlackHolder extends RecyclerView.ViewHolder {

        final ImageView logoView;
        final TextView nicknameView;
        final TextView timeView;
        final TextView removeView;

        BlackHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.black_item_iv_logo);
            nicknameView = (TextView) itemView.findViewById(R.id.black_item_tv_nickname);
            timeView = (TextView) itemView.findViewById(R.id.black_item_tv_time);
            removeView = (TextView) itemView.findViewById(R.id.black_item_tv_remove);
        }
    }
}
