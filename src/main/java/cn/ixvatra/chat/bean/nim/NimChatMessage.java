/*
 * Chat message built on NimMessage that adds the nimid, tnickname and thead strings and makes them
 * parcelable. writeToParcel writes the parent's fields and then these three strings, and the
 * Parcel constructor reads them back in the same order.
 */
package cn.ixvatra.chat.bean.nim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户聊天
 */
public class NimChatMessage extends NimMessage {

    public String nimid;

    public String tnickname;
    public String thead;

    public String getTnickname() {
        return tnickname;
    }

    public void setTnickname(String tnickname) {
        this.tnickname = tnickname;
    }

    public String getThead() {
        return thead;
    }

    public void setThead(String thead) {
        this.thead = thead;
    }


    public String getNimid() {
        return nimid;
    }

    public void setNimid(String nimid) {
        this.nimid = nimid;
    }


    public NimChatMessage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nimid);
        dest.writeString(this.tnickname);
        dest.writeString(this.thead);
    }

    /**
     * super(in) must run first because the parent wrote its fields ahead of these strings; reading
     * the strings before it would misalign every value.
     */
    protected NimChatMessage(Parcel in) {
        super(in);
        this.nimid = in.readString();
        this.tnickname = in.readString();
        this.thead = in.readString();
    }

    public static final Parcelable.Creator<NimChatMessage> CREATOR = new Parcelable.Creator<NimChatMessage>() {
        @Override
        public NimChatMessage createFromParcel(Parcel source) {
            return new NimChatMessage(source);
        }

        @Override
        public NimChatMessage[] newArray(int size) {
            return new NimChatMessage[size];
        }
    };

}
