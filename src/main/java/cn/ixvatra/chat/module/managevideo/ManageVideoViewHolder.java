/*
 * Holds one grid cell and fills it from a ShortVideoItem: cover image, an optional stick marker,
 * and a notice overlay whose text and height depend on the item's state. The adapter creates it
 * and reaches the RatioFrame root to set check state and click handling.
 */
package cn.ixvatra.chat.module.managevideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.ui.widgets.RatioFrame;
import cn.ixvatra.chat.ui.widgets.ShadowImageView;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import org.evvovo.common.utils.ResourceUtils;
import org.evvovo.common.utils.ViewUtils;

public class ManageVideoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ratio_frame_chk_box)
    protected CheckBox mChkBox;
    @BindView(R.id.ratio_frame_tv_notify)
    public TextView mTvNotify;
    @BindView(R.id.ratio_frame_iv_logo)
    public ShadowImageView mIvLogo;
    @BindView(R.id.manage_video_iv_cover)
    public ImageView mIvCover;

    public RatioFrame ratioFrame;
    /**
     * Height in pixels of the notice band used for the review message.
     */
    private int reviewHeight = ResourceUtils.getDimenPixelOffset(R.dimen.px_60);

    /**
     * The item's root view must be a RatioFrame, or this cast throws.
     */
    public ManageVideoViewHolder(View itemView) {
        super(itemView);
        ratioFrame = (RatioFrame) itemView;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Transcoding takes precedence and stretches the notice over the full cell; otherwise status 0
     * shows the review text in a band reviewHeight tall, and any other status hides the notice.
     */
    public void bindData(ShortVideoItem videoItem) {
        ImageLoader.getInstance().loadWithRandomHolder(mIvLogo, videoItem.cover);
        ViewUtils.setVisible(mIvCover, videoItem.stick);

        if(videoItem.transcoding) { //转码中
            mTvNotify.setText(R.string.manage_video_transfer);
            ViewGroup.LayoutParams params = mTvNotify.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mTvNotify.setLayoutParams(params);
            ViewUtils.setVisible(mTvNotify, true);
        } else if(videoItem.status == 0) {
            mTvNotify.setText(R.string.manage_video_review);
            ViewGroup.LayoutParams params = mTvNotify.getLayoutParams();
            params.height = reviewHeight;
            mTvNotify.setLayoutParams(params);
            ViewUtils.setVisible(mTvNotify, true);
        } else {
            ViewUtils.setVisible(mTvNotify, false);
        }
    }

    public RatioFrame getRatioFrame() {
        return ratioFrame;
    }
}
