/*
 * Bundles the arguments for viewing user images enlarged: the image list, the index to start from,
 * a self flag, and the pid and uid values. It implements Parcelable, so writeToParcel and the
 * Parcel constructor must agree on field order: list, index, pid, uid, then the flag.
 */
package cn.ixvatra.chat.bean.browse;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;

import java.util.ArrayList;

/**
 * <p>
 * 放大查看参数
 */

public class BrowseBean implements Parcelable {

    public ArrayList<GetUserImage> userImages;
    public int index;
    public boolean mMyself;
    public long pid;
    public long uid;

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public ArrayList<GetUserImage> getUserImages() {
        return userImages;
    }

    public void setUserImages(ArrayList<GetUserImage> userImages) {
        this.userImages = userImages;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean ismMyself() {
        return mMyself;
    }

    public void setmMyself(boolean mMyself) {
        this.mMyself = mMyself;
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public BrowseBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.userImages);
        dest.writeInt(this.index);
        dest.writeLong(this.pid);
        dest.writeLong(this.uid);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.mMyself ? (byte) 1 : (byte) 0);

    }

    /**
     * The platform rebuilds instances through this CREATOR, which hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<BrowseBean> CREATOR = new Creator<BrowseBean>() {
        @Override
        public BrowseBean createFromParcel(Parcel source) {
            return new BrowseBean(source);
        }

        @Override
        public BrowseBean[] newArray(int size) {
            return new BrowseBean[size];
        }
    };

    protected BrowseBean(Parcel in) {
        // readList fills an existing list, so a new one is made first; the GetUserImage class
        // loader lets its elements be rebuilt.
        this.userImages = new ArrayList<GetUserImage>();
        in.readList(this.userImages, GetUserImage.class.getClassLoader());
        this.index = in.readInt();
        this.pid = in.readLong();
        this.uid = in.readLong();
        this.mMyself = in.readByte() != 0;
    }
}
