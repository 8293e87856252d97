/*
 * Abstract Parcelable holder for three long ids and two strings, which subclasses such as
 * PushRoomParam extend with their own fields. writeToParcel and the Parcel constructor use the
 * same order: uid, tuid, rid, head, nickname. Subclasses must call super first so that their
 * fields follow these five.
 */
package cn.ixvatra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseUserParam implements Parcelable {

    public long uid;

    public long tuid;

    public long rid;

    public String head;

    public String nickname;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTuid() {
        return tuid;
    }

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "BaseUserParam{" +
                "uid=" + uid +
                ", tuid=" + tuid +
                ", rid=" + rid +
                ", head='" + head + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor exactly; swapping
        // two longs would silently exchange their values.
        dest.writeLong(this.uid);
        dest.writeLong(this.tuid);
        dest.writeLong(this.rid);
        dest.writeString(this.head);
        dest.writeString(this.nickname);
    }

    /**
     * Lets subclasses be built empty and filled through the setters.
     */
    public BaseUserParam() {
    }

    protected BaseUserParam(Parcel in) {
        this.uid = in.readLong();
        this.tuid = in.readLong();
        this.rid = in.readLong();
        this.head = in.readString();
        this.nickname = in.readString();
    }
}
