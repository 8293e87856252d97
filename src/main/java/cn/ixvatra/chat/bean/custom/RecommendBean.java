/*
 * Recommended user: BaseUserParam's fields plus a nick and a vip flag. It parcels the parent part
 * first, then nick, then vip as one byte; ConnRebackBean rebuilds its recommend list through this
 * CREATOR.
 */
package cn.ixvatra.chat.bean.custom;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.BaseUserParam;

/**
 * <p>
 * 推荐用户
 */

public class RecommendBean extends BaseUserParam {

    public String nick;

    public boolean vip;

    public RecommendBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nick);
        dest.writeByte(this.vip ? (byte) 1 : (byte) 0);
    }

    protected RecommendBean(Parcel in) {
        super(in);
        this.nick = in.readString();
        // Any nonzero byte reads back as true; the writer only emits 1 or 0.
        this.vip = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RecommendBean> CREATOR = new Parcelable.Creator<RecommendBean>() {
        @Override
        public RecommendBean createFromParcel(Parcel source) {
            return new RecommendBean(source);
        }

        @Override
        public RecommendBean[] newArray(int size) {
            return new RecommendBean[size];
        }
    };
}
