/*
 * One follow or fans list entry that extends BaseUserParam with auth, tag, seq and tagurl. It is
 * Parcelable, delegating to the base class first and then handling its own fields.
 */
package cn.ixvatra.chat.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.BaseUserParam;

public class FollowFansItemResp extends BaseUserParam {

    public short auth;
    public String tag;
    public long seq;
    public String tagurl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, and the Parcel constructor calls super(in) first, so both sides
        // agree on where the subclass fields start.
        super.writeToParcel(dest, flags);
        // auth is a short but is written as an int, because the constructor reads an int and casts
        // it back.
        dest.writeInt(this.auth);
        dest.writeString(this.tag);
        dest.writeLong(this.seq);
        dest.writeString(this.tagurl);
    }

    public FollowFansItemResp() {
    }

    protected FollowFansItemResp(Parcel in) {
        super(in);
        // The narrowing cast recovers exactly the short value that was widened on write.
        this.auth = (short) in.readInt();
        this.tag = in.readString();
        this.seq = in.readLong();
        this.tagurl = in.readString();
    }

    public static final Parcelable.Creator<FollowFansItemResp> CREATOR = new Parcelable.Creator<FollowFansItemResp>() {
        @Override
        public FollowFansItemResp createFromParcel(Parcel source) {
            return new FollowFansItemResp(source);
        }

        @Override
        public FollowFansItemResp[] newArray(int size) {
            return new FollowFansItemResp[size];
        }
    };
}
