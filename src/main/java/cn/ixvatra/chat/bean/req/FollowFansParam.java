/*
 * Request body with tuid, type and minseq that is Parcelable, so it can be written to and rebuilt
 * from an Android Parcel.
 */
package cn.ixvatra.chat.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowFansParam implements Parcelable {

    public long tuid;
    public int type;
    public long minseq;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data carries no field names, so this write order must match the read order in the
        // Parcel constructor.
        dest.writeLong(this.tuid);
        dest.writeInt(this.type);
        dest.writeLong(this.minseq);
    }

    public FollowFansParam() {
    }

    /**
     * Called by CREATOR to rebuild an instance; reads the three fields in the order writeToParcel
     * wrote them.
     */
    protected FollowFansParam(Parcel in) {
        this.tuid = in.readLong();
        this.type = in.readInt();
        this.minseq = in.readLong();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling this type.
     */
    public static final Parcelable.Creator<FollowFansParam> CREATOR = new Parcelable.Creator<FollowFansParam>() {
        @Override
        public FollowFansParam createFromParcel(Parcel source) {
            return new FollowFansParam(source);
        }

        @Override
        public FollowFansParam[] newArray(int size) {
            return new FollowFansParam[size];
        }
    };
}
