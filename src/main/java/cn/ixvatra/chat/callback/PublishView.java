/*
 * A releasable view that is given a Context, the VideoItem to work on and an UploadListener to
 * report to, each through its own setter.
 */
package cn.ixvatra.chat.callback;

import android.content.Context;

import cn.ixvatra.chat.video.VideoItem;

import org.evvovo.common.base.Releasable;

public interface PublishView extends Releasable {

    void setContext(Context context);

    void setVideoInfo(VideoItem videoInfo);

    void setListener(UploadListener listener);
}
