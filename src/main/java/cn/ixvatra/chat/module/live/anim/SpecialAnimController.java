/*
 * Plays frame-by-frame gift animations into an ImageView. play reads a gift's config.json, builds
 * a ValueAnimator over the frame range and lets FrameEvaluator push bitmaps back through
 * showFrame. Requests that arrive while an animation runs wait in a queue, and WeakEndListener
 * calls onFinished at the end to start the next one. release cancels the current run, empties the
 * queue and drops the view.
 */
package cn.ixvatra.chat.module.live.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.ixvatra.chat.bean.anim.AnimConfig;
import cn.ixvatra.chat.bean.anim.SpecialGiftConfig;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;

import java.io.File;
import java.util.PriorityQueue;

public class SpecialAnimController implements FrameListener, AnimFinishListener {

    private ValueAnimator animator;
    private ImageView imageView;
    /**
     * Natural ordering, so the lowest waiting gift id plays next rather than the earliest;
     * duplicates are kept.
     */
    private PriorityQueue<Integer> pendingQueue = new PriorityQueue<>();
    private String baseDir;
    private String framePattern = "%s/config.json";

    public SpecialAnimController(Context context) {
        this.baseDir = FileUtils.getExternalFilesPath(context);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void clearImageView() {
        this.imageView = null;
    }

    public synchronized void play(int giftId) {
        SpecialGiftConfig config = loadConfig(giftId);
        // A gift with no readable config, or with no base directory, is dropped rather than
        // queued.
        if (config == null || TextUtils.isEmpty(baseDir)) {
            return;
        }

        if (isPlaying()) {
            pendingQueue.add(giftId);
            return;
        }

        // 配置有问题本次不播放动画
        AnimConfig animConfig = config.getAnimConfig();
        if (animConfig == null) {
            // Moves straight on to the next queued gift, if there is one.
            onFinished();
            return;
        }
        animator = ValueAnimator.ofInt(animConfig.getFrom(), animConfig.getEnd());
        animator.setDuration(animConfig.getDuration());
        animator.setEvaluator(new FrameEvaluator(this, buildFramePath(giftId)));
        animator.addListener(new WeakEndListener(this));
        // The config counts total plays, while setRepeatCount counts extra ones: 3 gives 2
        // repeats, so three plays; 0 or 1 gives a single play.
        int repeatCount = animConfig.getRepeatCount() - 1;
        animator.setRepeatCount(Math.max(repeatCount, 0));
        animator.start();
    }

    /**
     * baseDir/id/id/%d.xng，%d 为帧序号
     */
    private String buildFramePath(int id) {
        // Example: id 7 gives baseDir/7/7/%d.xng, which FrameEvaluator turns into
        // baseDir/7/7/3.xng for frame 3.
        return baseDir + String.format("/%d/%d", id, id) + "/%d.xng";
    }

    private SpecialGiftConfig loadConfig(int giftId) {
        if (giftId <= 0)
            return null;
        String targetDir = baseDir + File.separator + giftId;
        // Gift 7 reads baseDir/7/config.json.
        String configPath = String.format(framePattern, targetDir);
        String configJson = FileUtils.readFileToString(configPath);
        SpecialGiftConfig config = JsonUtils.fromJson(configJson, SpecialGiftConfig.class);
        LogUtils.logDebug("SpecialAnimController", "targetDir: " + targetDir);
        LogUtils.logDebug("SpecialAnimController", "config: " + configPath);
        LogUtils.logDebug("SpecialAnimController", "configJson: " + configJson);
        return config;
    }

    /** Stops the animation playing, drops the waiting ones and lets go of the view. */
    public synchronized void release() {
        // Emptied before cancel, because cancel reports the end to WeakEndListener; onFinished
        // then finds nothing queued to start.
        pendingQueue.clear();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        clearImageView();
    }

    private boolean isPlaying() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onFinished() {
        // With nothing queued, the finished animator stays assigned, and isPlaying reads false
        // because it is no longer running.
        Integer giftId = pendingQueue.poll();
        if (giftId != null) {
            animator = null;
            play(giftId);
        }
    }

    @Override
    public void showFrame(Bitmap bitmap) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
