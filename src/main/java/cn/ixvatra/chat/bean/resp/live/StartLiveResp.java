/*
 * Parcelable response holding an hid, linked lists of AssessTipResp and LiveRoomNotify entries, a
 * seconds count and a record time. writeToParcel emits these five fields in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so adding or
 * reordering a field means changing both methods together.
 */
package cn.ixvatra.chat.bean.resp.live;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.resp.assess.AssessTipResp;

import java.util.LinkedList;

public class StartLiveResp implements Parcelable {
    public long hid;
    public LinkedList<AssessTipResp> comments_type;
    public LinkedList<LiveRoomNotify> notices;

    public int seconds;
    public long mRecordTime;

    public StartLiveResp() {
    }

    public long getHid() {
        return hid;
    }

    public void setHid(long hid) {
        this.hid = hid;
    }

    public LinkedList<LiveRoomNotify> getNotices() {
        return notices;
    }

    public void setNotices(LinkedList<LiveRoomNotify> notices) {
        this.notices = notices;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public long getRecordTime() {
        return mRecordTime;
    }

    public void setRecordTime(long mRecordTime) {
        this.mRecordTime = mRecordTime;
    }

    /**
     * Returns false both when notices is null and when it is empty.
     */
    public boolean hasNotices() {
        return notices != null && !notices.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.hid);
        dest.writeList(this.comments_type);
        dest.writeList(this.notices);
        dest.writeInt(this.seconds);
        dest.writeLong(this.mRecordTime);
    }

    /**
     * Reads must mirror writeToParcel exactly: hid, comments_type, notices, seconds, then
     * mRecordTime. Any mismatch shifts every later read.
     */
    protected StartLiveResp(Parcel in) {
        this.hid = in.readLong();
        // Each list is created here before readList fills it, and the element type's class loader
        // is used to rebuild the entries.
        this.comments_type = new LinkedList<>();
        in.readList(this.comments_type, AssessTipResp.class.getClassLoader());
        this.notices = new LinkedList<>();
        in.readList(this.notices, LiveRoomNotify.class.getClassLoader());
        this.seconds = in.readInt();
        this.mRecordTime = in.readLong();
    }

    public static final Creator<StartLiveResp> CREATOR = new Creator<StartLiveResp>() {
        @Override
        public StartLiveResp createFromParcel(Parcel source) {
            return new StartLiveResp(source);
        }

        @Override
        public StartLiveResp[] newArray(int size) {
            return new StartLiveResp[size];
        }
    };
}
