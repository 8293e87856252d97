package cn.ixvatra.chat.bean.nim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The IM account of a user (netid) and its login token (nettoken), as the server hands them out
 * with the login.
 */
public class NimVerify implements Parcelable {

    public String netid;
    public String nettoken;

    public NimVerify() {
    }

    protected NimVerify(Parcel in) {
        netid = in.readString();
        nettoken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(netid);
        dest.writeString(nettoken);
    }

    public static final Creator<NimVerify> CREATOR = new Creator<NimVerify>() {
        @Override
        public NimVerify createFromParcel(Parcel in) {
            return new NimVerify(in);
        }

        @Override
        public NimVerify[] newArray(int size) {
            return new NimVerify[size];
        }
    };
}
