/*
 * Adds type, subtype, netid, msg and live to BaseUserParam's five fields and parcels them after
 * the parent's.
 */
package cn.ixvatra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建推流房间实体类
 */
public class PushRoomParam extends BaseUserParam {
    public int type;
    public int subtype;
    public String netid;
    public String msg;
    /**
     * Unlike the other fields, live has no accessor, so it is read and written directly.
     */
    public long live;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNetid() {
        return netid;
    }

    public void setNetid(String netid) {
        this.netid = netid;
    }

    public PushRoomParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes uid, tuid, rid, head and nickname first. This class then appends its
        // five fields, and the Parcel constructor below reads them back in exactly that order
        // after super(in).
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.subtype);
        dest.writeString(this.netid);
        dest.writeString(this.msg);
        dest.writeLong(live);
    }

    protected PushRoomParam(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.subtype = in.readInt();
        this.netid = in.readString();
        this.msg = in.readString();
        this.live = in.readLong();
    }

    /**
     * Required by Parcelable so that Bundles and Intent extras can rebuild a PushRoomParam; it
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PushRoomParam> CREATOR = new Parcelable.Creator<PushRoomParam>() {
        @Override
        public PushRoomParam createFromParcel(Parcel source) {
            return new PushRoomParam(source);
        }

        @Override
        public PushRoomParam[] newArray(int size) {
            return new PushRoomParam[size];
        }
    };

}
