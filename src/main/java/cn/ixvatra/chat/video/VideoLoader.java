/*
 * A source of video lists; results go to the VideosLoadCallback set before load is called.
 */
package cn.ixvatra.chat.video;

public interface VideoLoader {
    void load();
    void setCallback(VideosLoadCallback callback);
}
