/*
 * Request body pairing a recvexp int with a tag string, Parcelable so it can be written to and
 * rebuilt from an Android Parcel.
 */
package cn.ixvatra.chat.bean.req;

import android.os.Parcel;
import android.os.Parcelable;

public class SetPriceParam implements Parcelable {

    public int recvexp;
    public String tag;

    /**
     * This is the only public constructor and there is no no-arg one, so callers must supply both
     * values.
     */
    public SetPriceParam(int recvexp, String tag) {
        this.recvexp = recvexp;
        this.tag = tag;
    }

    public int getRecvexp() {
        return recvexp;
    }

    public void setRecvexp(int recvexp) {
        this.recvexp = recvexp;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // recvexp is written before tag, and the Parcel constructor reads them in this exact
        // order; swapping one side would misread the data.
        dest.writeInt(this.recvexp);
        dest.writeString(this.tag);
    }

    /**
     * Read side of writeToParcel, called by CREATOR; tag comes back null if null was written.
     */
    protected SetPriceParam(Parcel in) {
        this.recvexp = in.readInt();
        this.tag = in.readString();
    }

    public static final Parcelable.Creator<SetPriceParam> CREATOR = new Parcelable.Creator<SetPriceParam>() {
        @Override
        public SetPriceParam createFromParcel(Parcel source) {
            return new SetPriceParam(source);
        }

        @Override
        public SetPriceParam[] newArray(int size) {
            return new SetPriceParam[size];
        }
    };
}
