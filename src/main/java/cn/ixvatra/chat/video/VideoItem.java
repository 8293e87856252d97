/*
 * Holds one scanned video: display name, file path, duration in milliseconds as read from
 * MediaStore, and pixel width and height.
 */
package cn.ixvatra.chat.video;

public class VideoItem {

    public String name;
    public String path;
    public long duration;
    public int width;
    public int height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
