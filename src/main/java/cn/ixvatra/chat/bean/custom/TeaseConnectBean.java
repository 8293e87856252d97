/*
 * Message adding one int, form, to NimMessage's fields. It parcels the parent part through super
 * first and then form, and the Parcel constructor reads in the same order after super(in), so the
 * two must change together.
 */
package cn.ixvatra.chat.bean.custom;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.nim.NimMessage;

/**
 * <p>
 * 逗我聊天
 */

public class TeaseConnectBean  extends NimMessage {

    public int form;

    public TeaseConnectBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.form);
    }

    protected TeaseConnectBean(Parcel in) {
        super(in);
        this.form = in.readInt();
    }

    /**
     * The platform rebuilds instances via this factory and the protected constructor.
     */
    public static final Creator<TeaseConnectBean> CREATOR = new Creator<TeaseConnectBean>() {
        @Override
        public TeaseConnectBean createFromParcel(Parcel source) {
            return new TeaseConnectBean(source);
        }

        @Override
        public TeaseConnectBean[] newArray(int size) {
            return new TeaseConnectBean[size];
        }
    };
}
