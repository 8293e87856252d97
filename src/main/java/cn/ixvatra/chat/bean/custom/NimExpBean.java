/*
 * Message sent when a user or host leaves the link, carrying balance, recv, tuid, seconds and gift
 * values. Parcel code follows the parent-first pattern: NimMessage's part first, then balance,
 * recv, tuid, seconds and gift, read back in that order.
 */
package cn.ixvatra.chat.bean.custom;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.nim.NimMessage;

/**
 * <p>
 * 用户下麦,主播下麦
 */
public class NimExpBean extends NimMessage implements Parcelable {

    //这次开视频所用的金币
    public long balance;
    //挂断的一方
    public int recv;
    public int tuid;
    //共多少秒
    public long seconds;
    //送了多少礼物
    public int gift;

    public NimExpBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // balance and seconds are longs and the rest are ints; the constructor must read each with
        // the matching width, or every later value shifts.
        dest.writeLong(this.balance);
        dest.writeInt(this.recv);
        dest.writeInt(this.tuid);
        dest.writeLong(this.seconds);
        dest.writeInt(this.gift);
    }

    protected NimExpBean(Parcel in) {
        super(in);
        this.balance = in.readLong();
        this.recv = in.readInt();
        this.tuid = in.readInt();
        this.seconds = in.readLong();
        this.gift = in.readInt();
    }

    public static final Parcelable.Creator<NimExpBean> CREATOR = new Parcelable.Creator<NimExpBean>() {
        @Override
        public NimExpBean createFromParcel(Parcel source) {
            return new NimExpBean(source);
        }

        @Override
        public NimExpBean[] newArray(int size) {
            return new NimExpBean[size];
        }
    };
}
