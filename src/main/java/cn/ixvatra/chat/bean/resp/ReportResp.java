/*
 * Holds one report reason and carries it through a Parcel. writeToParcel writes type, then msg,
 * and the Parcel constructor that CREATOR calls reads them back in that same order.
 */
package cn.ixvatra.chat.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A report reason: its type and its text.
 */
public class ReportResp implements Parcelable {

    public int type;
    public String msg;

    /**
     * Leaves type at 0 and msg null until they are filled in.
     */
    public ReportResp() {
    }

    /**
     * Reads the fields in writeToParcel's order; changing the order on one side only would make
     * every later read return the wrong field.
     */
    protected ReportResp(Parcel in) {
        type = in.readInt();
        msg = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(msg);
    }

    public static final Creator<ReportResp> CREATOR = new Creator<ReportResp>() {
        @Override
        public ReportResp createFromParcel(Parcel source) {
            return new ReportResp(source);
        }

        @Override
        public ReportResp[] newArray(int size) {
            return new ReportResp[size];
        }
    };
}
