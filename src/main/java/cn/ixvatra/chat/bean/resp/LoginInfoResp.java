/*
 * Login response that extends LocalVerify with head, sex, age, height, balance and the first and
 * real_name flags. It is Parcelable on top of the base class's own parceling.
 */
package cn.ixvatra.chat.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.user.LocalVerify;

public class LoginInfoResp extends LocalVerify{

    public String head; // 头像
    public boolean first;// 0-否 1-是
    public int sex;  // 用户性别
    public int age;
    public int height;
    public long balance;
    public boolean real_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first, and the Parcel constructor calls super(in) first, so
        // both sides agree on offsets.
        super.writeToParcel(dest, flags);
        dest.writeString(this.head);
        // Booleans go out as single bytes, 1 or 0, and are read back with a non-zero test.
        dest.writeByte(this.first ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeInt(this.height);
        dest.writeLong(this.balance);
        dest.writeByte(this.real_name ? (byte) 1 : (byte) 0);
    }

    public LoginInfoResp() {
    }

    /**
     * Reads strictly in writeToParcel order: head, first, sex, age, height, balance, then
     * real_name.
     */
    protected LoginInfoResp(Parcel in) {
        super(in);
        this.head = in.readString();
        this.first = in.readByte() != 0;
        this.sex = in.readInt();
        this.age = in.readInt();
        this.height = in.readInt();
        this.balance = in.readLong();
        real_name = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LoginInfoResp> CREATOR = new Parcelable.Creator<LoginInfoResp>() {
        @Override
        public LoginInfoResp createFromParcel(Parcel source) {
            return new LoginInfoResp(source);
        }

        @Override
        public LoginInfoResp[] newArray(int size) {
            return new LoginInfoResp[size];
        }
    };
}
