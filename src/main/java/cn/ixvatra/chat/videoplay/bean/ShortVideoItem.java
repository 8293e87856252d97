/*
 * Mutable model of one short video that can be passed between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed sequence, and the Parcel constructor reads them back
 * in that same sequence, so the two must always change together. CREATOR is the entry point the
 * platform uses to rebuild instances and arrays. isChecked is selection state carried along with
 * the other fields.
 */
package cn.ixvatra.chat.videoplay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortVideoItem implements Parcelable {
    /**
     * Written and read last in the parcel even though it is declared first.
     */
    public boolean isChecked;
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
    /**
     * id : 1
     * cover : 9:56
     * deleted : true
     * free : true
     * duration : 50
     * status : 1
     * stick : true
     * uid : 1000005
     * vid : nshvijsdh
     * view : 0
     * price : 0
     * transcoding : false
     * complete: 1,
     * hasFollow: true,
     */
    public int id;
    public int complete;
    public String cover;
    public boolean deleted;
    public boolean free;
    public boolean hasFollow;
    public long duration;
    public int status;
    public boolean stick;
    public long uid;
    public String vid;
    public int view;
    public int price;
    public String  nickname;
    public String head;//作者头像
    public String url;
    public boolean transcoding;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: a new field needs its write and its read inserted at
        // the same position in both methods.
        dest.writeInt(this.id);
        dest.writeInt(this.complete);
        dest.writeString(this.cover);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasFollow ? (byte) 1 : (byte) 0);
        dest.writeLong(this.duration);
        dest.writeInt(this.status);
        dest.writeByte(this.stick ? (byte) 1 : (byte) 0);
        dest.writeLong(this.uid);
        dest.writeString(this.vid);
        dest.writeInt(this.view);
        dest.writeInt(this.price);
        dest.writeString(this.nickname);
        dest.writeString(this.head);
        dest.writeString(this.url);
        dest.writeByte(this.transcoding ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public ShortVideoItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch would misassign
     * every value after it.
     */
    protected ShortVideoItem(Parcel in) {
        this.id = in.readInt();
        this.complete = in.readInt();
        this.cover = in.readString();
        this.deleted = in.readByte() != 0;
        this.free = in.readByte() != 0;
        this.hasFollow = in.readByte() != 0;
        this.duration = in.readLong();
        this.status = in.readInt();
        this.stick = in.readByte() != 0;
        this.uid = in.readLong();
        this.vid = in.readString();
        this.view = in.readInt();
        this.price = in.readInt();
        this.nickname = in.readString();
        this.head = in.readString();
        this.url = in.readString();
        this.transcoding = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
    }

    /**
     * The platform looks this static field up by the name CREATOR when unparceling, so it must
     * keep that name.
     */
    public static final Parcelable.Creator<ShortVideoItem> CREATOR = new Parcelable.Creator<ShortVideoItem>() {
        @Override
        public ShortVideoItem createFromParcel(Parcel source) {
            return new ShortVideoItem(source);
        }

        @Override
        public ShortVideoItem[] newArray(int size) {
            return new ShortVideoItem[size];
        }
    };
}
