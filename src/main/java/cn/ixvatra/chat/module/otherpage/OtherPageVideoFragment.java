/*
 * Shows up to four video cover thumbnails for one user and reports over the bus whether that user
 * has more videos than that. On activity creation it reads the uid from its arguments and, for a
 * positive uid, asks a ShortVideoPresenter for the video list. The presenter answers through the
 * ShortVideoView callbacks: showVideos fills the four image slots and records whether more exist,
 * and onLoadComplete posts that flag. Tapping a thumbnail opens the video player on the whole
 * loaded list at that position.
 */
package cn.ixvatra.chat.module.otherpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.home.shortvideo.ShortVideoContract;
import cn.ixvatra.chat.module.home.shortvideo.ShortVideoPresenter;
import cn.ixvatra.chat.module.otherpage.widgets.OtherPageVideoView;
import cn.ixvatra.chat.ui.base.AbsSuperFragment;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.videoplay.VideoPlayActivity;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.evvovo.common.utils.ViewUtils;

public class OtherPageVideoFragment extends AbsSuperFragment implements ShortVideoContract.ShortVideoView {

    private OtherPageVideoView videoView;
    private ShortVideoPresenter presenter;
    /**
     * Set by showVideos and read by onLoadComplete, so it reflects the latest showVideos call.
     */
    private boolean hasMore;
    private long uid;

    public static OtherPageVideoFragment newInstance(long uid){
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_UID", uid);
        OtherPageVideoFragment fragment = new OtherPageVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_other_page_video_layer;
    }

    @Override protected void bindViews(View view) {
        super.bindViews(view);
        videoView = (OtherPageVideoView) view.findViewById(R.id.other_page_video_layer);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadVideoList();
    }

    private void loadVideoList() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        uid = bundle.getLong("EXTRA_UID", 0);
        // A missing or non-positive uid leaves presenter null, which also makes reloadVideos do
        // nothing.
        if (uid <= 0) {
            return;
        }
        presenter = new ShortVideoPresenter();
        presenter.setView(this);
        presenter.loadPage("/video/list", uid, true);
    }

    @Override public void clearVideos() {
        // Assumes the layer's first four children are ImageViews. After clearing, only the first
        // slot stays visible, showing the empty placeholder; showVideos with an empty list hides
        // all four instead.
        for (int i = 0; i < 4; i++){
            ImageView imageView = (ImageView) videoView.getChildAt(i);
            imageView.setImageResource(R.drawable.image_other_page_video_null);
            imageView.setOnClickListener(null);
            ViewUtils.setVisible(imageView, i == 0);
        }
    }

    public void reloadVideos() {
        // Reset first, so a load that never reaches showVideos reports no more videos.
        hasMore = false;
        if (presenter != null && uid > 0) {
            presenter.loadPage("/video/list", uid, true);
        }
    }

    @Override public void showVideos(List<ShortVideoItem> items) {
        // Computed before the null check, so onLoadComplete still posts the right flag when the
        // view is not bound. Five items give true; exactly four give false.
        hasMore = items.size() > 4;
        if (videoView == null){
            return;
        }
        // With three items, slots 0 to 2 get covers and click handlers, and slot 3 is hidden with
        // the placeholder and no listener.
        int size = Math.min(items.size(), 4);
        for (int i = 0; i < 4; i++){
            ImageView imageView = (ImageView) videoView.getChildAt(i);
            if (i < size){
                ShortVideoItem item = items.get(i);
                ImageLoader.getInstance().loadWithRandomHolder(imageView, item.cover);
                ViewUtils.setVisible(imageView, true);
                bindVideoClick(imageView, items, i);
            }else {
                imageView.setImageResource(R.drawable.image_other_page_video_null);
                imageView.setOnClickListener(null);
                ViewUtils.setVisible(imageView, false);
            }
        }

    }

    @Override public void onLoadComplete(boolean loadRefresh, boolean success) {
        // Posted whether or not the load succeeded, with whatever value hasMore holds at that
        // point.
        RxBus.get().post("OTHER_PAGE_SHOW_ALL_VIDEOS", hasMore);
    }

    @Override public void onLoadMoreComplete(boolean loadRefresh, boolean success) {

    }

    private void bindVideoClick(final ImageView imageView, final List<ShortVideoItem> items, final int index){
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                EventReport.reportEvent(getActivity(), "personal_center_videoplay_click", String.valueOf(index));

                // The player gets a copy of every loaded item, not only the four shown, with index
                // as the starting position.
                ArrayList<ShortVideoItem> arrayList = new ArrayList<>();
                arrayList.addAll(items);
                VideoPlayActivity.startVideoList(getActivity(), 0, arrayList, index, uid);
            }
        });
    }

}
