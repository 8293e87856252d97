/*
 * Followed-anchors tab of the home page, built on HomePageFragment with page type 5. It shows a
 * placeholder when the list is empty and hides it when a list arrives. When the tab is first shown
 * it reports a view event and starts a pull-to-refresh on its own.
 */
package cn.ixvatra.chat.module.home.attention;

import android.os.Bundle;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.home.base.HomePageFragment;
import cn.ixvatra.chat.ui.widgets.PlaceHolderLayer;

import java.util.LinkedList;

import org.evvovo.common.utils.ViewUtils;

public class AttentionFragment extends HomePageFragment {
    private PlaceHolderLayer emptyLayer;

    public static AttentionFragment newInstance() {
        Bundle args = new Bundle();
        // Page type 5 makes HomePageAdapter report "home_followtab_click" when a photo is tapped.
        args.putInt("PAGE_TYPE", 5);
        AttentionFragment fragment = new AttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 空列表时，提示没有关注的主播
     */
    private void setEmptyVisible(boolean visible) {
        if (visible) {
            // The placeholder layer is fetched only the first time the list turns out empty.
            emptyLayer = getPlaceHolderLayer();
            emptyLayer.setNotifyText(R.string.home_attention_no_anchor);
            ViewUtils.setVisible(emptyLayer, true);
        } else {
            ViewUtils.setVisible(emptyLayer, false);
        }
    }

    @Override
    public void showList(LinkedList<LiveRoomResp> items) {
        super.showList(items);
        setEmptyVisible(false);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        setEmptyVisible(true);
    }

    @Override
    public void lazyLoad() {
        // super.lazyLoad installs the refresh handler and reads the page type. It must run before
        // autoRefresh, so that the refresh reaches loadPage(true).
        super.lazyLoad();

        EventReport.reportEvent(context, "home_followtab_show");
        // 触发一次下拉刷新
        autoRefresh();
    }
}
