/*
 * Hosts the crop controls of a video editor: a horizontal strip of thumbnails, a two-thumb range
 * slider, and cancel and confirm buttons. Scrolling the strip and moving a slider thumb both end
 * in onCropRangeChanged. Each combines the strip's scroll offset with the slider's pixel positions
 * and divides by the strip's full width to give start and end as fractions. Touch, cancel and
 * confirm events pass straight through to the listener, which may be null.
 */
package cn.ixvatra.chat.widgets;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixvatra.chat.videopublish.R;

/**
 * @function:裁剪窗口布局
 */

public class VideoCropLayer extends FrameLayout implements
        CropRecyclerView.ScrollChangeListener,
        VideoSliceSeekBar.OnSliceSeekBarListener{
    public interface OnVideoCropListener {
        /**
         * @param start  裁剪的ropStartTime比率
         * @param end    比率
         * @param isLeft true拖动左边的滑块 false 拖动右边的滑块
         */
        void onCropRangeChanged(float start, float end, boolean isLeft);

        /**
         * 拖动开始
         */
        void onDragStart();

        /**
         * 拖动结束
         */
        void onDragEnd();

        /**
         * 取消
         */
        void onCancel();

        /**
         * 确定
         */
        void onSure();
    }

    private VideoSliceSeekBar seekBar;
    private ImageView cancelView;
    private ImageView sureView;
    private CropRecyclerView recyclerView;
    private OnVideoCropListener cropListener;

    public VideoCropLayer(@NonNull Context context) {
        this(context, null);
    }

    public VideoCropLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCropLayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so views and listeners are wired here; without an
        // XML layout holding these ids, the fields stay null.
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        cancelView=(ImageView)findViewById(R.id.video_crop_iv_cancel);
        sureView=(ImageView)findViewById(R.id.video_crop_iv_sure);
        recyclerView=(CropRecyclerView)findViewById(R.id.video_crop_recycler_view);
        // A horizontal, unreversed layout makes thumbnails run left to right, so the scroll offset
        // grows to the right.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        seekBar=(VideoSliceSeekBar)findViewById(R.id.video_crop_range_slider);
        recyclerView.setOnScrollChangeListener(this);
    }

    private void bindListeners() {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cropListener!=null)cropListener.onCancel();
            }
        });

        seekBar.setSeekBarChangeListener(this);

        sureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cropListener!=null)cropListener.onSure();
            }
        });
    }

    @Override
    public void onScrollChanged(int dx, int totalWidth) {
        if (cropListener != null) {
            int leftOffset = seekBar.getLeftValue();
            int rightOffset =seekBar.getRightValue();

            // E.g. thumbs at 100 and 400 px, scroll 200 and width 2000 give 0.15 to 0.3; a zero
            // width yields infinite or NaN ratios.
            float start = (float) (leftOffset + dx) / totalWidth;
            float end = (float) (rightOffset + dx) / totalWidth;
            // Scrolling moves both ends together, so this always reports true for isLeft.
            cropListener.onCropRangeChanged(start, end, true);
        }
    }

    @Override
    public void onSeekRangeChanged(int leftDuration, int rightDuration, int flag) {
        if (cropListener != null) {
           // Same formula as onScrollChanged with the roles swapped: the strip's current scroll
           // plus the slider positions passed in.
           int offset=recyclerView.getNowScrollX();
           int totalWidth=recyclerView.getMaxWidth();

            float start =(float) (offset+leftDuration)/totalWidth;
            float end =(float) (offset+rightDuration)/totalWidth;

            // A flag of 0 is reported as the left thumb being dragged, any other value as the
            // right.
            cropListener.onCropRangeChanged(start,end,  flag == 0);
        }
        // The log runs whether or not a listener is set.
        Log.d("IVideoCrop", "leftDuration " + leftDuration + " " + rightDuration);
    }

    @Override
    public void onTouchDown() {
        if(cropListener!=null)cropListener.onDragStart();
    }

    @Override
    public void onTouchUp() {
        if(cropListener!=null)cropListener.onDragEnd();
    }

    public VideoSliceSeekBar getVideoSeekBar(){
        return seekBar;
    }

    public void setFetcherAdapter(RecyclerView.Adapter fetcherAdapter) {
        recyclerView.setAdapter(fetcherAdapter);
    }

    public void setOnVideoCropListener(OnVideoCropListener cropListener) {
        this.cropListener = cropListener;
    }



}
