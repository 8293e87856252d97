/*
 * Extends NimMessage with image, button icon and link strings, which are parcelled after the
 * parent's fields.
 */
package cn.ixvatra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.nim.NimMessage;

public class HomeNotifyMessage extends NimMessage {

    public String image; // 图片
    public String buttonIcon; // 按钮
    public String link;  // 链接

    public HomeNotifyMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first, and the Parcel constructor reads them back first
        // through super(in), so both sides stay aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.image);
        // The parcel order is image, link, buttonIcon rather than declaration order; the
        // constructor below reads the same order and must keep doing so.
        dest.writeString(this.link);
        dest.writeString(this.buttonIcon);
    }

    protected HomeNotifyMessage(Parcel in) {
        super(in);
        this.image = in.readString();
        this.link = in.readString();
        this.buttonIcon = in.readString();
    }

    public static final Parcelable.Creator<HomeNotifyMessage> CREATOR = new Parcelable.Creator<HomeNotifyMessage>() {
        @Override
        public HomeNotifyMessage createFromParcel(Parcel source) {
            return new HomeNotifyMessage(source);
        }

        @Override
        public HomeNotifyMessage[] newArray(int size) {
            return new HomeNotifyMessage[size];
        }
    };

}
