/*
 * Holds the other party of a conversation and passes it between components through a Parcel.
 * writeToParcel and the Parcel constructor go through the same eleven fields in one fixed order,
 * so the two must always change together. An object rebuilt by CREATOR has text, extra and remark
 * null. getHead, setHead and setAccount work on photo and netid, so writes made under either name
 * change the same field.
 */
package cn.ixvatra.chat.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of MESSAGE_USER (MessageUserDao): the other party of a conversation as last seen, keyed by
 * uid. head is the photo and account the IM account (netid) under the names the message code
 * uses; text, extra and remark are kept on the object only (not stored, not parcelled).
 */
public class MessageUser implements Parcelable {

    private long uid;
    private String photo;
    private String nickname;
    private String netid;
    private int sex;
    private int age;
    private int height;
    private String location;
    private String type;
    private String signature;
    private long balance;

    /**
     * Only setters exist for these three, so their values last only as long as this object.
     */
    private transient String text;
    private transient String extra;
    private transient String remark;

    /**
     * Leaves every field at its default (uid 0, numbers 0, strings null) until the setters fill
     * it.
     */
    public MessageUser() {
    }

    /**
     * Takes all the stored fields in writeToParcel's order, so a complete row can be built in one
     * call.
     */
    public MessageUser(long uid, String photo, String nickname, String netid, int sex, int age,
                       int height, String location, String type, String signature, long balance) {
        this.uid = uid;
        this.photo = photo;
        this.nickname = nickname;
        this.netid = netid;
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.location = location;
        this.type = type;
        this.signature = signature;
        this.balance = balance;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /** The key ChatMessage's to-one relation takes as its targetUserId. */
    public long getUserId() {
        return uid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Reads the same field as getPhoto, so a value set through setPhoto or setHead comes back from
     * both.
     */
    public String getHead() {
        return photo;
    }

    public void setHead(String head) {
        this.photo = head;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNetid() {
        return netid;
    }

    public void setNetid(String netid) {
        this.netid = netid;
    }

    /**
     * Writes netid, the same field setNetid writes, so the later of the two calls decides the
     * value.
     */
    public void setAccount(String account) {
        this.netid = account;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor field for field. If one side
        // is changed alone, every later field is read from the wrong bytes.
        dest.writeLong(uid);
        dest.writeString(photo);
        dest.writeString(nickname);
        dest.writeString(netid);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeInt(height);
        dest.writeString(location);
        dest.writeString(type);
        dest.writeString(signature);
        dest.writeLong(balance);
    }

    /**
     * Reads the eleven stored fields back in writeToParcel's order. text, extra and remark are not
     * read and stay null.
     */
    protected MessageUser(Parcel in) {
        uid = in.readLong();
        photo = in.readString();
        nickname = in.readString();
        netid = in.readString();
        sex = in.readInt();
        age = in.readInt();
        height = in.readInt();
        location = in.readString();
        type = in.readString();
        signature = in.readString();
        balance = in.readLong();
    }

    /**
     * The platform uses this to rebuild MessageUser objects from a Parcel; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<MessageUser> CREATOR = new Creator<MessageUser>() {
        @Override
        public MessageUser createFromParcel(Parcel source) {
            return new MessageUser(source);
        }

        @Override
        public MessageUser[] newArray(int size) {
            return new MessageUser[size];
        }
    };
}
