/*
 * Extends PopularResp with per-room fields and flag helpers, and adds those fields to the parent's
 * Parcel form. writeToParcel lets the superclass write first, then appends this class's fields.
 * The Parcel constructor calls super(in) and then reads the same fields in the same order. The
 * no-argument constructor marks the item with mShowType 1, while SpeakerResp uses 2.
 */
package cn.ixvatra.chat.bean.resp.popular;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.ixvatra.chat.module.home.popular.bean.PopularResp;

public class LiveRoomResp extends PopularResp implements Parcelable {
    public Integer answer_rate;

    public int disturb;

    public int online;

    public boolean vip;

    public int auth;

    public int status;

    /**
     * Official status comes from tagurl alone: any non-empty tagurl counts, whatever the value of
     * auth.
     */
    public boolean isOfficialAuth() {
        return !TextUtils.isEmpty(tagurl);
    }

    /**
     * Only status 2 counts as busy; every other value, including 0, returns false.
     */
    public boolean isBusy() {
        return status == 2;
    }

    public long seq;
    public String location;

    public int sex;

    public int form;

    public Float rating;

    /**
     * Any non-zero value counts, so both 1 and -1 give true.
     */
    public boolean isDisturb() {
        return disturb != 0;
    }

    /**
     * Only exactly 1 counts, so a value such as 2 is treated as offline.
     */
    public boolean isOnline() {
        return online == 1;
    }

    public boolean isVip() {
        return vip;
    }


    public LiveRoomResp() {
        mShowType = 1;
    }

    public String text;

    public String chats;
    public String tagurl;
    public int age;

    public int prices;


    public boolean hasChats() {
        return !TextUtils.isEmpty(chats);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must be written first, because the Parcel constructor calls
        // super(in) before reading this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.age);
        dest.writeInt(this.auth);
        dest.writeString(this.location);
        dest.writeLong(this.seq);
        dest.writeInt(this.sex);
        dest.writeString(this.text);
        dest.writeInt(this.prices);
        dest.writeInt(this.form);
        // Written as a nullable value, in the same position the constructor reads it back.
        dest.writeValue(this.answer_rate);
        dest.writeString(this.tagurl);
        dest.writeString(this.chats);
        dest.writeInt(this.disturb);
        dest.writeInt(this.online);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.vip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        // writeValue keeps a null rating as null, which writeFloat could not express.
        dest.writeValue(this.rating);
    }

    protected LiveRoomResp(Parcel in) {
        super(in);
        this.age = in.readInt();
        this.auth = in.readInt();
        this.location = in.readString();
        this.seq = in.readLong();
        this.sex = in.readInt();
        this.text = in.readString();
        this.prices = in.readInt();
        this.form = in.readInt();
        this.answer_rate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tagurl = in.readString();
        this.chats = in.readString();
        this.disturb = in.readInt();
        this.online = in.readInt();
        this.vip = in.readByte() != 0;
        this.status = in.readInt();
        this.rating = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveRoomResp> CREATOR = new Parcelable.Creator<LiveRoomResp>() {
        @Override
        public LiveRoomResp createFromParcel(Parcel source) {
            return new LiveRoomResp(source);
        }

        @Override
        public LiveRoomResp[] newArray(int size) {
            return new LiveRoomResp[size];
        }
    };
}
