/*
 * Response with form and price ints, Parcelable so it can be written to and rebuilt from an
 * Android Parcel.
 */
package cn.ixvatra.chat.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class SetPriceResp implements Parcelable {

    public int form;
    public int price;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // form is written before price; both are ints, so swapping the order on one side would
        // silently swap the values rather than fail.
        dest.writeInt(this.form);
        dest.writeInt(this.price);
    }

    public SetPriceResp() {
    }

    protected SetPriceResp(Parcel in) {
        this.form = in.readInt();
        this.price = in.readInt();
    }

    public static final Parcelable.Creator<SetPriceResp> CREATOR = new Parcelable.Creator<SetPriceResp>() {
        @Override
        public SetPriceResp createFromParcel(Parcel source) {
            return new SetPriceResp(source);
        }

        @Override
        public SetPriceResp[] newArray(int size) {
            return new SetPriceResp[size];
        }
    };
}
