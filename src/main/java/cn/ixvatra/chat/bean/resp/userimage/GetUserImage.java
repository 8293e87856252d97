/*
 * Parcelable description of one user image with identifiers, a pic string, purchase and coin data,
 * and a selection state set through setChecked. Accessors turn the int and boolean fields into
 * yes/no checks. hashCode is computed from the toString text. writeToParcel and the Parcel
 * constructor move the parcelled fields in one matching order.
 */
package cn.ixvatra.chat.bean.resp.userimage;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUserImage implements Parcelable {
    public long id;
    public int privated;
    public boolean purchase;
    public String pic;
    public long seq;
    public boolean flag;
    public int coin;

    /**
     * getPid exposes the id field under a different name.
     */
    public long getPid() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Always returns null, because no path is stored in this class.
     */
    public String getPath() {
        return null;
    }

    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setPrivated(int privated) {
        this.privated = privated;
    }

    /**
     * Only privated == 1 counts; 0, 2 or any other value gives false.
     */
    public boolean isPrivated() {
        return privated == 1;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public long getSeq() {
        return seq;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    @Override
    public String toString() {
        return "GetUserImage{" +
                "id=" + id +
                ", privated=" + privated +
                ", purchase=" + purchase +
                ", pic='" + pic + '\'' +
                ", seq=" + seq +
                ", isChecked=" + isChecked +
                '}';
    }

    @Override
    public int hashCode() {
        // The hash comes from toString, so it covers id, privated, purchase, pic, seq and
        // isChecked but not coin or flag. Calling setChecked on an instance held in a hash-based
        // collection therefore changes its hash.
        return this.toString().hashCode();
    }

    public GetUserImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.privated);
        dest.writeByte(this.purchase ? (byte) 1 : (byte) 0);
        dest.writeString(this.pic);
        dest.writeLong(this.seq);
        dest.writeInt(this.coin);
        // The read order in the Parcel constructor must match these writes one for one, ending
        // with isChecked.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected GetUserImage(Parcel in) {
        this.id = in.readLong();
        this.privated = in.readInt();
        this.purchase = in.readByte() != 0;
        this.pic = in.readString();
        this.seq = in.readLong();
        this.coin = in.readInt();
        this.isChecked = in.readByte() != 0;
    }

    public static final Creator<GetUserImage> CREATOR = new Creator<GetUserImage>() {
        @Override
        public GetUserImage createFromParcel(Parcel source) {
            return new GetUserImage(source);
        }

        @Override
        public GetUserImage[] newArray(int size) {
            return new GetUserImage[size];
        }
    };
}
