/*
 * A label with an int lid and a text string, Parcelable so it can be written to and rebuilt from
 * an Android Parcel.
 */
package cn.ixvatra.chat.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelItemResp implements Parcelable {

    public int lid;
    public String text;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // lid is written before text, and the Parcel constructor must read them in this same
        // order.
        dest.writeInt(this.lid);
        dest.writeString(this.text);
    }

    public LabelItemResp() {
    }

    protected LabelItemResp(Parcel in) {
        this.lid = in.readInt();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<LabelItemResp> CREATOR = new Parcelable.Creator<LabelItemResp>() {
        @Override
        public LabelItemResp createFromParcel(Parcel source) {
            return new LabelItemResp(source);
        }

        @Override
        public LabelItemResp[] newArray(int size) {
            return new LabelItemResp[size];
        }
    };
}
