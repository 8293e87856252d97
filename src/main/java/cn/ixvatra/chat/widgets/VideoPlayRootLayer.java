/*
 * Layer shown over a playing video, holding a cover image, a pause icon and a progress bar, all
 * found by id after inflation, with the player's view inserted beneath them. showCover loads the
 * cover through Glide and shows it; the other methods toggle views or forward the progress.
 */
package cn.ixvatra.chat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.videoplay.R;

import com.bumptech.glide.Glide;

import org.evvovo.common.utils.ViewUtils;

/**
 * @function:视频播放状态封面
 */

public class VideoPlayRootLayer extends RelativeLayout {
    private ImageView pauseView;
    private ImageView coverView;
    private ProgressBar progressBar;

    public VideoPlayRootLayer(Context context) {
        super(context);
    }

    public VideoPlayRootLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayRootLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pauseView=(ImageView)findViewById(R.id.video_play_pause);
        coverView=(ImageView)findViewById(R.id.video_play_iv_cover);
        progressBar=(ProgressBar)findViewById(R.id.video_play_progress);
    }

    public void showCover(String url) {
        if(coverView!=null){
            // Loading with the application context ties the request to the app rather than to this
            // view's context.
            Glide.with(LiveCore.getApplication()).load(url).into(coverView);
            setCoverVisible(true);
        }
    }

    public void setCoverVisible(boolean isVisible) {
        ViewUtils.setVisible(coverView,isVisible);
    }
    public void setPauseVisible(boolean isVisible){
        ViewUtils.setVisible(pauseView,isVisible);
    }

    public void setProgress(int position){
        // Before inflation the bar is null and progress updates are dropped.
        if(progressBar!=null){
            progressBar.setProgress(position);
        }
    }

    public void addPlayerView(View view){
        // Index 0 puts the player first in drawing order, behind the cover, pause icon and
        // progress bar.
        addView(view,0);
    }
}
