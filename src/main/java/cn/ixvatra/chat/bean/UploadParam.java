/*
 * Parcelable holder for image and video paths, a duration, and uid, rid and anchorId, each with a
 * getter and setter.
 */
package cn.ixvatra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传实体类
 */
public class UploadParam implements Parcelable {
    public String imagePath;
    public String videoPath;
    public long uid;
    public long duration;
    public long rid;
    public long anchorId;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written interleaved as imagePath, uid, videoPath, duration, rid, anchorId
        // rather than in declaration order. The Parcel constructor reads the same sequence, so the
        // two must change together.
        dest.writeString(this.imagePath);
        dest.writeLong(this.uid);
        dest.writeString(this.videoPath);
        dest.writeLong(this.duration);
        // rid and anchorId are both longs, so swapping them on only one side would exchange their
        // values with no error at read time.
        dest.writeLong(this.rid);
        dest.writeLong(this.anchorId);
    }

    /**
     * The no-argument constructor leaves the paths null and the numbers zero until the setters
     * fill them.
     */
    public UploadParam() {
    }

    protected UploadParam(Parcel in) {
        this.imagePath = in.readString();
        this.uid = in.readLong();
        this.videoPath = in.readString();
        this.duration = in.readLong();
        this.rid = in.readLong();
        this.anchorId = in.readLong();
    }

    /**
     * Lets the framework rebuild an UploadParam from a Parcel through the protected constructor
     * and allocate typed arrays of it.
     */
    public static final Creator<UploadParam> CREATOR = new Creator<UploadParam>() {
        @Override
        public UploadParam createFromParcel(Parcel source) {
            return new UploadParam(source);
        }

        @Override
        public UploadParam[] newArray(int size) {
            return new UploadParam[size];
        }
    };

}
