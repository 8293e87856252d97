/*
 * Wraps one notice's text so it can travel through a Parcel. writeToParcel writes only the content
 * string, and the Parcel constructor that CREATOR calls reads it back, so a null content comes
 * back null.
 */
package cn.ixvatra.chat.bean.resp.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice shown in the call's message list; its content may hold simple HTML.
 */
public class LiveRoomNotify implements Parcelable {

    public String content;

    public LiveRoomNotify() {
    }

    /**
     * Stores the text exactly as given; nothing is checked, so null or empty content is kept.
     */
    public LiveRoomNotify(String content) {
        this.content = content;
    }

    protected LiveRoomNotify(Parcel in) {
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    /**
     * newArray gives an array of nulls of the requested size; createFromParcel fills each entry.
     */
    public static final Creator<LiveRoomNotify> CREATOR = new Creator<LiveRoomNotify>() {
        @Override
        public LiveRoomNotify createFromParcel(Parcel source) {
            return new LiveRoomNotify(source);
        }

        @Override
        public LiveRoomNotify[] newArray(int size) {
            return new LiveRoomNotify[size];
        }
    };
}
