/*
 * Receives the list of videos found by a VideoLoader once loading completes.
 */
package cn.ixvatra.chat.video;

import java.util.List;

public interface VideosLoadCallback {
    void onVideosLoaded(List<VideoItem> data);
}
