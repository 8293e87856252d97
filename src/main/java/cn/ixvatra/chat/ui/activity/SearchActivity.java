/*
 * Runs a keyword search over users and shows the results in a paged list. Pressing the keyboard's
 * search key or Enter starts a fresh search through SearchPresenter, which reports back through
 * showResult or showError. Scrolling to the end asks for the next page, starting after lastSeq.
 * keyword and lastSeq are the state shared by the editor handler, the load-more listener and the
 * result callback.
 */
package cn.ixvatra.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.resp.search.SearchResp;
import cn.ixvatra.chat.manager.CatchLinearLayoutManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.search.SearchContract;
import cn.ixvatra.chat.module.search.SearchPresenter;
import cn.ixvatra.chat.ui.adapter.SearchAdapter;
import cn.ixvatra.chat.ui.base.AbsTitleActivity;
import cn.ixvatra.chat.ui.decoration.CustomItemDecoration;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.ResUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.evvovo.common.utils.ViewUtils;

public class SearchActivity extends AbsTitleActivity implements TextView.OnEditorActionListener, SearchContract.SearchView {

    @BindView(R.id.base_pull_recycleview)
    protected MoreRecycleView mRecycleView;
    @BindView(R.id.search_header_edit)
    protected EditText mEditSearch;
    @BindView(R.id.search_header_edit_clear)
    protected ImageView mIvClear;

    /**
     * Current search term. It is null before any search and after an empty submit, so the next
     * non-empty term always counts as new.
     */
    private String keyword;
    private SearchAdapter adapter;
    private SearchPresenter presenter;
    /**
     * seq of the last user received, used as the paging cursor for load-more requests. A fresh
     * search passes 0 instead of this value.
     */
    private long lastSeq;

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, SearchActivity.class));
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.item_more_recycleview;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.action_search_header;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the views are bound, so the load-more listener set up in onPostCreate
        // always has a presenter to call.
        presenter = new SearchPresenter(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are bound here, so mRecycleView, mEditSearch and mIvClear stay null until this
        // point. The setup calls that follow depend on this order.
        ButterKnife.bind(this);
        initRecycleView();
        setupLoadMore();
        mEditSearch.setOnEditorActionListener(this);
    }

    private void initRecycleView() {
        int space = ResUtils.getDimenPixelOffset(R.dimen.px_2);
        CustomItemDecoration decoration = new CustomItemDecoration(mContext, 1, space, ContextCompat.getColor(mContext, R.color.color_F9F9FC));
        mRecycleView.addItemDecoration(decoration);
        mRecycleView.setLayoutManager(new CatchLinearLayoutManager(mContext));
        adapter = new SearchAdapter(mContext);
        mRecycleView.setAdapter(adapter);
    }

    private void setupLoadMore() {
        mRecycleView.setOnLoadMoreListener(new MoreRecycleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reuses the stored keyword and lastSeq, and passes false so showResult appends to
                // the list instead of replacing it.
                presenter.search(lastSeq, keyword, false);
            }
        });
    }

    @OnTextChanged(value = R.id.search_header_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Hides the clear button whenever the field is empty and shows it otherwise.
        ViewUtils.setGone(mIvClear, s.length() == 0);
    }

    @OnClick(R.id.search_header_cancel)
    public void onCancelClick(View v) {
        finish();
    }

    @OnClick(R.id.search_header_edit_clear)
    public void onClearClick(View v) {
        mEditSearch.setText("");
    }

    @Override
    public void showResult(SearchResp resp, boolean clear) {
        // more stays false for a null response, so paging stops instead of asking again.
        boolean more = false;
        if (resp != null) {
            more = resp.hasmore;
            if (clear) {
                adapter.clear();
            }
            if (resp.users != null) {
                if (resp.users.size() > 0) {
                    // Only a non-empty page moves the cursor; an empty page leaves lastSeq at its
                    // previous value. For example, users with seq 40, 41 and 42 set lastSeq to 42
                    // for the next request.
                    lastSeq = resp.users.getLast().seq;
                }
                adapter.addUsers(resp.users);
            }
        }
        mRecycleView.finishLoadMore(more);
    }

    @Override
    public void showError() {
        // Ends the loading state and reports no more pages, so a failure stops further load-more
        // attempts.
        mRecycleView.finishLoadMore(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the IME search action or a hardware Enter key-down. Other actions and
        // key-up events fall through to return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            EventReport.reportEvent(mContext, "click_search");
            String key = mEditSearch.getText().toString();
            // An empty submit resets the keyword and empties the list without sending a request.
            // It returns false, so the event is not consumed.
            if (TextUtils.isEmpty(key)) {
                keyword = null;
                if (adapter != null) {
                    adapter.clear();
                    mRecycleView.notifyDataChanged();
                }
            } else {
                // Repeating the current keyword does nothing but still consumes the event:
                // submitting "abc" twice sends only one request. A new keyword searches from seq 0
                // with clear set, so the old results are replaced.
                if (!isSameKeyword(key)) {
                    keyword = key;
                    adapter.setKeyword(key);
                    presenter.search(0, key, true);
                }
                return true;
            }
        }
        return false;
    }

    private boolean isSameKeyword(String key) {
        // TextUtils.equals treats two nulls as equal, and null versus text as different.
        return TextUtils.equals(keyword, key);
    }

    @Subscribe(tags = @Tag("SEARCH_USER_UPDATE"))
    public void onNotifyFollow(UserInfoResp resp) {
        adapter.updateFollowStatus(resp);
    }

}
