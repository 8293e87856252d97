/*
 * Feeds the crop layer a strip of thumbnails spaced evenly over the video. The thumb count is
 * fixed at construction from the presenter's duration, and each cell gets an equal share of the
 * strip width. Each bound cell asks the presenter for the frame at its time and sets that frame
 * when the callback fires.
 */
package cn.ixvatra.chat.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixvatra.chat.callback.BitmapCallback;
import cn.ixvatra.chat.utils.common.DeviceUtils;
import cn.ixvatra.chat.videopublish.R;

import java.util.concurrent.TimeUnit;

import org.evvovo.common.utils.ResourceUtils;

public class VideoCropThumbAdapter extends RecyclerView.Adapter {

    private Context context;
    private VideoCropPresenter presenter;

    private int thumbCount = 10;
    /**
     * The strip width is the screen width minus px_50 on each side.
     */
    private int thumbWidth = DeviceUtils.getScreenWidth() -
            ResourceUtils.getDimenPixelOffset(R.dimen.px_50) * 2;

    public VideoCropThumbAdapter(Context context, VideoCropPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        // One thumb per 2000 ms of duration, with at least 10: a 60000 ms video gives 30 thumbs, a
        // 12000 ms video gives 10.
        this.thumbCount = Math.max(10, (int)presenter.getVideoDuration() / 2000);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumb((VideoCropThumbHolder)holder, position);
    }

    public VideoCropThumbHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflateThumbView(R.layout.activity_video_crop_thumb_item);
        return new VideoCropThumbHolder(view);
    }

    public void bindThumb(final VideoCropThumbHolder holder, int position) {
        // Seconds per thumb; with 60000 ms and 30 thumbs the interval is 2.0, so position 5 asks
        // for 10 s, which is 10,000,000,000 ns.
        float interval = (float) presenter.getVideoDuration() / getItemCount() / 1000.0f;
        long targetDuration = (long)((double) interval * position * TimeUnit.SECONDS.toNanos(1));
        presenter.extractFrame(targetDuration, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // Sets the frame on the captured holder once the presenter delivers it.
                holder.thumbImage.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbCount;
    }

    private View inflateThumbView(int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // Each cell gets the strip width divided by the thumb count, for example 1000 px over 10
        // thumbs is 100 px; integer division drops any remainder.
        view.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth / getItemCount(),
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
