/*
 * Response holding nick, head, recv, seconds, a gift count and the booleans is_comment and
 * is_recharge. It is Parcelable, so it can be written to and rebuilt from an Android Parcel.
 * CREATOR hands each Parcel to the protected constructor, which mirrors writeToParcel.
 */
package cn.ixvatra.chat.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class CloseMicResp implements Parcelable {

    /**
     * Has no getter or setter here; it is reached only as a public field.
     */
    public boolean is_recharge;
    public String nick;
    public long recv;
    public long seconds;
    public String head;
    public int gift; //收到的礼物数量
    public boolean is_comment;


    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getRecv() {
        return recv;
    }

    public void setRecv(long recv) {
        this.recv = recv;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    /**
     * The getter is named isComment, not getIs_comment, and has no matching setter.
     */
    public boolean isComment() {
        return is_comment;
    }

    /**
     * Reads nick, recv, seconds, head, gift, is_comment, is_recharge in the order writeToParcel writes them.
     * Reorder both together or every later field is misread.
     */
    protected CloseMicResp(Parcel in) {
        this.nick = in.readString();
        this.recv = in.readLong();
        this.seconds = in.readLong();
        this.head = in.readString();
        this.gift = in.readInt();
        // Booleans travel as one byte: any non-zero byte reads as true and 0 reads as false.
        this.is_comment = in.readByte() != 0;
        this.is_recharge = in.readByte() != 0;
    }

    public CloseMicResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nick);
        dest.writeLong(this.recv);
        dest.writeLong(this.seconds);
        dest.writeString(this.head);
        dest.writeInt(this.gift);
        // Writes 1 for true and 0 for false, which matches the non-zero test on read.
        dest.writeByte(this.is_comment ? (byte) 1 : (byte) 0);
        // This is the last field written; a new field must be appended after it here and after
        // is_recharge on the read side.
        dest.writeByte(this.is_recharge ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds this by the name CREATOR; newArray only allocates an array of nulls for the
     * framework to fill.
     */
    public static final Creator<CloseMicResp> CREATOR = new Creator<CloseMicResp>() {
        @Override
        public CloseMicResp createFromParcel(Parcel source) {
            return new CloseMicResp(source);
        }

        @Override
        public CloseMicResp[] newArray(int size) {
            return new CloseMicResp[size];
        }
    };
}
