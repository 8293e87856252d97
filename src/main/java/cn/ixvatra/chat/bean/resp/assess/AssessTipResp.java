/*
 * Models one comment filter category: id, label text, a count and a checked flag, with item type
 * 0, the same type the header item uses. The label is stored raw and translated only when read
 * through getMsg. The object moves between components as a Parcelable.
 */
package cn.ixvatra.chat.bean.resp.assess;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.translate.TranslationManager;

public class AssessTipResp  extends  AbsItemType implements Parcelable {

    public long id;
    public String msg;
    public int total;
    public boolean mChecked;

    public AssessTipResp() {
        setItemType(0);
    }

    public AssessTipResp(String msg) {
        setItemType(0);
        this.msg = msg;
    }

    public String getMsg() {
        // Translates on every call through the TranslationManager singleton; toString, hashCode
        // and the Parcel still use the raw msg.
        return TranslationManager.getInstance().translate(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isItemChecked() {
        return mChecked;
    }

    public void setItemChecked(boolean checked) {
        this.mChecked = checked;
    }

    @Override
    public String toString() {
        return "AssessTipResp{" +
                "id=" + id +
                ", msg='" + msg + '\'' +
                ", total=" + total +
                ", mChecked=" + mChecked +
                "} ";
    }

    @Override
    public int hashCode() {
        // Built from toString, so the hash includes mChecked and changes when the item is checked
        // or unchecked. Don't keep an instance in a hash-based set while toggling it.
        return toString().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.msg);
        dest.writeInt(this.total);
        dest.writeByte(this.mChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the four fields in the order writeToParcel writes them. mItemType is not parcelled, so
     * it keeps the int default 0, the same value both public constructors set.
     */
    protected AssessTipResp(Parcel in) {
        this.id = in.readLong();
        this.msg = in.readString();
        this.total = in.readInt();
        this.mChecked = in.readByte() != 0;
    }

    public static final Creator<AssessTipResp> CREATOR = new Creator<AssessTipResp>() {
        @Override
        public AssessTipResp createFromParcel(Parcel source) {
            return new AssessTipResp(source);
        }

        @Override
        public AssessTipResp[] newArray(int size) {
            return new AssessTipResp[size];
        }
    };
}
