/*
 * Carries live-room user data between Android components by adding nickname, askType, subtype,
 * follow flag, video and price to BaseUserParam and sending them through Parcelable. writeToParcel
 * lets the parent write its fields first and then appends these six. The Parcel constructor calls
 * super(in) and reads them back in the same order, so a field added to one must be added at the
 * same spot in the other. isSystemCall checks subtype against the answer-call code.
 */
package cn.ixvatra.chat.bean.liveroom;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.BaseUserParam;
import cn.ixvatra.chat.bean.nim.NimSysSubType;

public class LiveRoomParam extends BaseUserParam implements Parcelable {
    public String nickname;
    public int askType;
    public int subtype;
    public boolean hasFollow;
    public String video;
    public int price;

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAskType() {
        return askType;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * True only when subtype equals NimSysSubType.TYPE_ANSWER_CALL (70); askType plays no part in
     * the check.
     */
    public boolean isSystemCall() {
        return subtype == NimSysSubType.TYPE_ANSWER_CALL;
    }

    public LiveRoomParam() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nickname);
        dest.writeInt(this.askType);
        dest.writeInt(this.subtype);
        // The flag is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.hasFollow ? (byte) 1 : (byte) 0);
        dest.writeString(this.video);
        dest.writeInt(this.price);
    }


    protected LiveRoomParam(Parcel in) {
        super(in);
        this.nickname = in.readString();
        this.askType = in.readInt();
        this.subtype = in.readInt();
        this.hasFollow = in.readByte() != 0;
        this.video = in.readString();
        this.price = in.readInt();
    }

    public static final Parcelable.Creator<LiveRoomParam> CREATOR = new Parcelable.Creator<LiveRoomParam>() {
        @Override
        public LiveRoomParam createFromParcel(Parcel source) {
            return new LiveRoomParam(source);
        }

        @Override
        public LiveRoomParam[] newArray(int size) {
            return new LiveRoomParam[size];
        }
    };
}
