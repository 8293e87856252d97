/*
 * Parcelable triple of a method string, a type and a retCode, written and read in that order.
 */
package cn.ixvatra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareResult implements Parcelable {
    public String method;
    public int type;
    public int retCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reading in any order other than method, type, retCode would mix up the two ints without
        // raising any error.
        dest.writeString(this.method);
        dest.writeInt(this.type);
        dest.writeInt(this.retCode);
    }

    public ShareResult() {
    }

    protected ShareResult(Parcel in) {
        this.method = in.readString();
        this.type = in.readInt();
        this.retCode = in.readInt();
    }

    public static final Creator<ShareResult> CREATOR = new Creator<ShareResult>() {
        @Override
        public ShareResult createFromParcel(Parcel source) {
            return new ShareResult(source);
        }

        @Override
        public ShareResult[] newArray(int size) {
            return new ShareResult[size];
        }
    };
}
