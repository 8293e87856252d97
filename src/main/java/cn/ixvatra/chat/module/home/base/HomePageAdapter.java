/*
 * Shows live-room entries in the home grid and opens the user's page when their photo is tapped,
 * first reporting a tab-specific click event. addAll filters out entries whose uid has already
 * been added, and clear resets that record, so each refresh starts with no uids marked as shown.
 */
package cn.ixvatra.chat.module.home.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;

import java.util.Collection;
import java.util.HashMap;

public class HomePageAdapter extends AbsPullRecycleAdapter<LiveRoomResp, RecyclerView.ViewHolder> {
    private int pageType;
    /**
     * Records every uid added since the last clear, and addAll uses it to skip repeats.
     */
    private HashMap<Long, Boolean> shownUids = new HashMap<>();

    public HomePageAdapter(Context context) {
        super(context);
    }

    /** The tab whose click event a photo tap reports (see getTabEvent). */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public int getViewType(int position) {
        // Each item supplies its own view type, but createHolder inflates the same layout for
        // every type.
        return getItem(position).mShowType;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(R.layout.home_popular_live_item);
        HomePageViewHolder holder = new HomePageViewHolder(itemView);
        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, final LiveRoomResp liveRoomResp, final int position) {
        // This check is false for a null entry, so null entries are left unbound.
        if (liveRoomResp instanceof LiveRoomResp) {
            HomePageViewHolder viewHolder = (HomePageViewHolder) holder;
            viewHolder.bindData(liveRoomResp);
            viewHolder.mIvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound, and it is sent as
                    // the "position" value of the event.
                    String event = getTabEvent(pageType);
                    if (!TextUtils.isEmpty(event)) {
                        // 发送不同页面的点击事件
                        EventReport.reportEvent(context, event, "position", String.valueOf(position));
                    }

                    UserPageActivity.start(HomePageAdapter.this.context, liveRoomResp.uid);
                }
            });
            viewHolder.bindStatus(liveRoomResp);
        }
    }

    /**
     * 获取标签的点击事件
     */
    private String getTabEvent(int pageType) {
        String event;
        // Page types 0, 3, 4 and 5 map to click events. Any other type gets null, and no event is
        // reported.
        switch (pageType) {
            case 0:
                event = "home_hottab_click";
                break;
            case 3:
                event = "home_newtab_click";
                break;
            case 4:
                event = "home_neartab_click";
                break;
            case 5:
                event = "home_followtab_click";
                break;
            default:
                event = null;
                break;
        }
        return event;
    }

    @Override
    public void addAll(Collection<LiveRoomResp> data) {
        // 过滤重复数据
        for (LiveRoomResp resp : data) {
            long uid = resp.getUid();
            Boolean shown = shownUids.get(uid);
            if (uid > 0 && shown != null && shown) {
                shownUids.put(resp.getUid(), true);
                continue;
            }
            shownUids.put(uid, true);
            super.add(resp);
        }
    }

    @Override
    public void clear() {
        shownUids.clear();
        super.clear();
    }
}
