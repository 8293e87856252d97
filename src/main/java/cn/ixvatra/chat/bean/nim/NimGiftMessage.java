/*
 * Gift message built on NimMessage that carries gid, inrc_recv_exp, gname, num, level, img,
 * tnickname and thead, each with a getter and setter, and sends them through Parcelable.
 * writeToParcel lets the parent write first, then writes the eight fields in declaration order
 * with matching types: gid as a long, the three ints as ints, the rest as strings. The Parcel
 * constructor reads them back in exactly that order. A reader that skips or reorders one field
 * shifts every later read, so both methods must change together.
 */
package cn.ixvatra.chat.bean.nim;

import android.os.Parcel;
import android.os.Parcelable;

public class NimGiftMessage extends NimMessage {

    public long gid;
    public int inrc_recv_exp;
    public String gname;
    public int num;
    public int level;
    public String img;
    public String tnickname;
    public String thead;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public int getInrc_recv_exp() {
        return inrc_recv_exp;
    }

    public void setInrc_recv_exp(int inrc_recv_exp) {
        this.inrc_recv_exp = inrc_recv_exp;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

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

    public NimGiftMessage() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.gid);
        dest.writeInt(this.inrc_recv_exp);
        dest.writeString(this.gname);
        dest.writeInt(this.num);
        dest.writeInt(this.level);
        dest.writeString(this.img);
        dest.writeString(this.tnickname);
        dest.writeString(this.thead);
    }

    protected NimGiftMessage(Parcel in) {
        super(in);
        // gid was written with writeLong, so it has to be read with readLong; reading it as an int
        // would take only four of its eight bytes and misalign inrc_recv_exp and every value after
        // it.
        this.gid = in.readLong();
        this.inrc_recv_exp = in.readInt();
        this.gname = in.readString();
        this.num = in.readInt();
        this.level = in.readInt();
        this.img = in.readString();
        this.tnickname = in.readString();
        this.thead = in.readString();
    }

    public static final Parcelable.Creator<NimGiftMessage> CREATOR = new Parcelable.Creator<NimGiftMessage>() {
        @Override
        public NimGiftMessage createFromParcel(Parcel source) {
            return new NimGiftMessage(source);
        }

        @Override
        public NimGiftMessage[] newArray(int size) {
            return new NimGiftMessage[size];
        }
    };
}
