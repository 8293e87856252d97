/*
 * Response with a first flag and a phone string, Parcelable so it can be written to and rebuilt
 * from an Android Parcel.
 */
package cn.ixvatra.chat.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCodeResp implements Parcelable {

    public boolean first;
    public String phone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes first as a byte, 1 or 0; the constructor reads it back with a non-zero
        // test before it reads phone.
        dest.writeByte(this.first ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone);
    }

    public GetCodeResp() {
    }

    protected GetCodeResp(Parcel in) {
        this.first = in.readByte() != 0;
        this.phone = in.readString();
    }

    public static final Parcelable.Creator<GetCodeResp> CREATOR = new Parcelable.Creator<GetCodeResp>() {
        @Override
        public GetCodeResp createFromParcel(Parcel source) {
            return new GetCodeResp(source);
        }

        @Override
        public GetCodeResp[] newArray(int size) {
            return new GetCodeResp[size];
        }
    };
}
