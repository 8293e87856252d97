/*
 * Feeds the popular grid's RecyclerView from PopularResp rows. Each row's mShowType picks a layout
 * in createItemViewHolder (0 banner, 1 live room, 2 speaker notices, 3 hourly top, anything else a
 * default row). bindItem then dispatches on the row's runtime class to fill the matching holder.
 * addItemIfNew drops rows whose positive uid was already added, using exposedUids, which
 * clearItems resets along with the data. Banner and live-room taps report events and open a scheme
 * target, a web page or a user page.
 */
package cn.ixvatra.chat.module.home.popular;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.bean.resp.popular.SpeakerResp;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.home.base.HomePageViewHolder;
import cn.ixvatra.chat.module.home.popular.bean.BannerBean;
import cn.ixvatra.chat.module.home.popular.bean.BannerItem;
import cn.ixvatra.chat.module.home.popular.bean.HourTopResp;
import cn.ixvatra.chat.module.home.popular.bean.PopularResp;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.module.schema.SchemeProxyActivity;
import cn.ixvatra.chat.ui.activity.ExWebActivity;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.ui.holder.BannerViewHolder;
import cn.ixvatra.chat.ui.holder.DefaultViewHolder;
import cn.ixvatra.chat.ui.holder.SpeakerViewHolder;
import cn.ixvatra.chat.utils.image.ImageLoader;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.HashMap;
import java.util.LinkedList;

public class PopularAdapter extends AbsPullRecycleAdapter<PopularResp, RecyclerView.ViewHolder> {
    /**
     * Maps a uid to true once a row for it has been added; only positive uids are recorded.
     */
    private HashMap<Long, Boolean> exposedUids = new HashMap<>();

    public PopularAdapter(Context context) {
        super(context);
    }

    // -1 for positions outside the data range
    @Override
    public int getViewType(int position) {
        return position >= 0 && position < getDataCount() ? getItem(position).mShowType : -1;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Fixed-height rows take their height from dimension resources, while the live item
            // inflates at its natural size.
            View itemView = inflateWithHeight(R.layout.home_popular_banner_item, R.dimen.px_220);
            return new BannerViewHolder(itemView);

        } else if (viewType == 1) {
            View itemView = inflate(R.layout.home_popular_live_item);
            return new HomePageViewHolder(itemView);

        } else if (viewType == 2) {
            View itemView = inflateWithHeight(R.layout.home_popular_speaker_item, R.dimen.px_50);
            return new SpeakerViewHolder(itemView);

        } else if (viewType == 3) {
            View itemView = inflateWithHeight(R.layout.home_popular_hour_layer, R.dimen.px_144);
            return new PopularNoticeViewHolder(itemView);
        }

        View itemView = inflate(R.layout.home_popular_default_item);
        return new DefaultViewHolder(itemView);
    }

    private void bindBanner(BannerViewHolder holder, final LinkedList<BannerBean> beans) {
        // The frame reference may yield null, in which case binding is skipped, as it is for a
        // null or empty banner list.
        ConvenientBanner bannerFrame = holder.bannerRef.get();

        if (beans != null && !beans.isEmpty() && bannerFrame != null) {

            bannerFrame.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return newHolder();
                }

                public BannerImageHolder newHolder() {
                    return new BannerImageHolder();
                }
            }, beans);

            bannerFrame.setPageIndicator(new int[]{ R.drawable.shape_indicator_popular_normal, R.drawable.shape_indicator_popular_selected });
            bannerFrame.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    EventReport.reportEvent(context, "click_banner", String.valueOf(position));

                    // The clicked index goes straight into the same list that was passed to
                    // setPages.
                    BannerBean bean = beans.get(position);
                    if (bean != null) {
                        openScheme(bean.target);
                    }
                }
            });

            // Looping is only enabled for two or more banners; pages then turn every 4000 ms.
            bannerFrame.setCanLoop(beans.size() > 1);
            bannerFrame.notifyDataSetChanged();
            bannerFrame.startTurning(4000L);
        }
    }

    public static class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean data) {
            // UpdateUI relies on createView having run first to set imageView.
            ImageLoader.getInstance().loadWithRandomHolder(imageView, data.img);
        }
    }

    private void openScheme(String target) {
        if (!TextUtils.isEmpty(target)) {
            // Targets starting with oneshow go through the scheme dispatcher, and any http prefix,
            // which also covers https, opens the in-app web page; any other target, and an empty
            // one, is ignored.
            if (target.startsWith("oneshow")) {
                Uri schemeUri = Uri.parse(target);
                SchemeProxyActivity.dispatchUri(context, schemeUri);

            } else if (target.startsWith("http")) {
                ExWebActivity.start(context, target);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PopularResp resp, int position) {
        // The casts assume the holder was built from this same row's mShowType, so each row class
        // must carry the show type that matches its holder.
        if (resp instanceof BannerItem) {
            bindBanner((BannerViewHolder) holder, ((BannerItem) resp).banners);

        } else if (resp instanceof SpeakerResp) {
            SpeakerViewHolder viewHolder = (SpeakerViewHolder) holder;
            SpeakerResp speakerResp = (SpeakerResp) resp;
            viewHolder.speakerFrame.setNotices(speakerResp.notices);

        } else if (resp instanceof HourTopResp) {
            PopularNoticeViewHolder viewHolder = (PopularNoticeViewHolder) holder;
            HourTopResp hourTopResp = (HourTopResp) resp;
            viewHolder.hourFrame.setHourList(hourTopResp.topItem);

        } else if (resp instanceof LiveRoomResp) {
            HomePageViewHolder viewHolder = (HomePageViewHolder) holder;
            final LiveRoomResp live = (LiveRoomResp) resp;

            viewHolder.bindData(live);
            // The listener is reattached on every bind so that it captures this row's room and
            // position.
            viewHolder.mIvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReport.reportEvent(context, "home_hottab_click", "position", String.valueOf(position));
                    UserPageActivity.start(context, live.uid);
                }
            });
            viewHolder.bindStatus(live);
        }
    }

    // Skips items whose user is already listed.
    @Override
    public void addItemIfNew(PopularResp resp) {
        long uid = resp.getUid();
        Boolean exposed = exposedUids.get(uid);
        // Example: two rows for uid 42 arrive; the first is recorded and added, and the second
        // hits this branch and is skipped. Rows with uid 0 or below are never tracked and always
        // reach the base add.
        if (uid > 0 && exposed != null && exposed) {
            exposedUids.put(resp.getUid(), true);
        } else {
            if (uid > 0) {
                exposedUids.put(uid, true);
            }
            super.addItemIfNew(resp);
        }
    }

    @Override
    public void clearItems() {
        // Clearing the record first lets a refresh show the same users again.
        exposedUids.clear();
        super.clearItems();
    }
}
