/*
 * Custom message carrying a follow flag, the uid and stream to pull, and a list of room notices.
 * It is Parcelable and is written and read in the order flag byte, uid, stream, notices;
 * hasNotices lets callers skip an absent or empty list.
 */
package cn.ixvatra.chat.bean.custom;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.resp.live.LiveRoomNotify;

import java.util.List;

/**
 * <p>
 * 连麦 开关自定义消息
 */
public class AgreeConnBean implements Parcelable {

    //是否收藏用户
    public boolean hasfollow;
    //要接收的用户云信id
    public String pull_uid;
    //要主播要接收的视频流
    public String pull_stream;
    //通知列表
    public List<LiveRoomNotify> notices;

    public boolean isHasfollow() {
        return hasfollow;
    }

    public void setHasfollow(boolean hasfollow) {
        this.hasfollow = hasfollow;
    }

    public List<LiveRoomNotify> getNotices() {
        return notices;
    }

    public boolean hasNotices() {
        // False both when the list is null and when it has no entries, so callers need no separate
        // null check.
        return this.notices != null && !this.notices.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.hasfollow ? (byte) 1 : (byte) 0);
        dest.writeString(this.pull_uid);
        dest.writeString(this.pull_stream);
        // writeTypedList is paired with createTypedArrayList and LiveRoomNotify.CREATOR in the
        // constructor; the two must stay in step.
        dest.writeTypedList(this.notices);
    }

    public AgreeConnBean() {
    }

    protected AgreeConnBean(Parcel in) {
        this.hasfollow = in.readByte() != 0;
        this.pull_uid = in.readString();
        this.pull_stream = in.readString();
        this.notices = in.createTypedArrayList(LiveRoomNotify.CREATOR);
    }

    public static final Parcelable.Creator<AgreeConnBean> CREATOR = new Parcelable.Creator<AgreeConnBean>() {
        @Override
        public AgreeConnBean createFromParcel(Parcel source) {
            return new AgreeConnBean(source);
        }

        @Override
        public AgreeConnBean[] newArray(int size) {
            return new AgreeConnBean[size];
        }
    };
}
