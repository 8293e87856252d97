package cn.ixvatra.chat.bean.nim;

import android.os.Parcel;

import cn.ixvatra.chat.bean.BaseUserParam;

/**
 * The payload of every custom IM message, read from the message's remote extension: type (0
 * common, 1 system) and subtype route it, uid/tuid/rid/head/nickname name the users and the call,
 * msg is its text and live the minutes left of a low balance warning. The subclasses parcel their
 * own fields after these.
 */
public class NimMessage extends BaseUserParam {

    public int type;
    public int subtype;
    public String msg;
    public long live;

    public NimMessage() {
    }

    protected NimMessage(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.subtype = in.readInt();
        this.msg = in.readString();
        this.live = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.subtype);
        dest.writeString(this.msg);
        dest.writeLong(this.live);
    }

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
}
