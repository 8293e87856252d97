package cn.ixvatra.chat.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.ui.widgets.PlaceHolderLayer;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A fragment whose content is a pull-to-refresh list that loads more at its end: the layout of
 * getLayoutId(), if any, sits above the list; placeholder layers cover the list when it is empty.
 * Subclasses set the adapter and layout manager in initRecycleView/setupRecyclerView and report
 * the end of each load with finishLoad(refresh, hasMore).
 */
public abstract class AbsPullFragment extends AbsSuperFragment {

    /** The pull-to-refresh frame, under the names the subclasses use. */
    protected PtrFrameLayout mPtrLayout;
    protected PtrFrameLayout ptrFrame;
    protected PtrFrameLayout ptrFrameLayout;

    /** The list, under the names the subclasses use. */
    protected MoreRecycleView mRecycleView;
    protected MoreRecycleView recycleView;
    protected MoreRecycleView recyclerView;

    private FrameLayout listFrame;
    private PlaceHolderLayer placeHolderLayer;

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (getLayoutId() != 0) {
            root.addView(inflater.inflate(getLayoutId(), root, false));
        }
        listFrame = new FrameLayout(inflater.getContext());
        View list = inflater.inflate(R.layout.item_pull_recycleview, listFrame, false);
        listFrame.addView(list);
        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mPtrLayout = ptrFrame = ptrFrameLayout = (PtrFrameLayout) list.findViewById(R.id.ptr_fresh_frame);
        mRecycleView = recycleView = recyclerView = (MoreRecycleView) list.findViewById(R.id.base_pull_recycleview);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mPtrLayout.setEnabled(usePullRefresh());
        initRecycleView(mRecycleView);
        setupRecyclerView(mRecycleView);
    }

    /** Called with the root view before the list is set up. */
    protected void initView(View rootView) {
    }

    protected void initRecycleView(MoreRecycleView recycleView) {
    }

    protected void setupRecyclerView(MoreRecycleView recyclerView) {
    }

    protected boolean usePullRefresh() {
        return true;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecycleView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecycleView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycleView.addItemDecoration(decoration);
    }

    /**
     * Ends a load: a refresh closes the pull header; the list keeps loading more only with
     * hasMore.
     */
    public void finishLoad(boolean refresh, boolean hasMore) {
        if (refresh && mPtrLayout != null) {
            mPtrLayout.refreshComplete();
        }
        if (mRecycleView != null) {
            mRecycleView.finishLoadMore(hasMore);
        }
    }

    public void finishRefresh(boolean refresh, boolean hasMore) {
        finishLoad(refresh, hasMore);
    }

    public void onLoadFinished(boolean refresh, boolean hasMore) {
        finishLoad(refresh, hasMore);
    }

    /** Content arrived: the empty layer shows only when there is none. */
    protected void onContentLoaded(boolean empty) {
        if (placeHolderLayer != null) {
            placeHolderLayer.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the empty layer with the text when the list is empty, hides it otherwise. */
    public void showEmptyView(boolean empty, String text) {
        if (empty) {
            PlaceHolderLayer layer = getPlaceHolderLayer();
            if (text != null) {
                layer.setNotifyText(text);
            }
            layer.setVisibility(View.VISIBLE);
        } else if (placeHolderLayer != null) {
            placeHolderLayer.setVisibility(View.GONE);
        }
    }

    public void setEmptyNotify(boolean empty, String text) {
        showEmptyView(empty, text);
    }

    public void setLoadMore(boolean empty, String text) {
        showEmptyView(empty, text);
    }

    /** The empty layer over the list, made on first use and hidden until shown. */
    public PlaceHolderLayer getPlaceHolderLayer() {
        if (placeHolderLayer == null) {
            placeHolderLayer = createPlaceHolder(false);
        }
        return placeHolderLayer;
    }

    /** A new placeholder layer over the list. */
    public PlaceHolderLayer createPlaceHolder(boolean visible) {
        PlaceHolderLayer layer = (PlaceHolderLayer) LayoutInflater.from(listFrame.getContext())
                .inflate(R.layout.layout_place_holder, listFrame, false);
        layer.setVisibility(visible ? View.VISIBLE : View.GONE);
        listFrame.addView(layer);
        return layer;
    }

    /** Leaves the screen as the back key does. */
    public void goBack() {
        Activity host = getActivity();
        if (host != null) {
            host.onBackPressed();
        }
    }
}
