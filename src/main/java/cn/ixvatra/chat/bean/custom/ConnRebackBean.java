/*
 * Message with a user's current status, a follow flag, a recommend list of RecommendBean, plus
 * askType and desc. Unlike the sibling messages it does not call NimMessage's parcel code: it
 * writes and reads the inherited uid, head and nickname itself, so only those three inherited
 * fields travel with it.
 */
package cn.ixvatra.chat.bean.custom;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.nim.NimMessage;

import java.util.List;

/**
 * <p>
 * 获取点播用户状态和之前点播的人列表
 */
public class ConnRebackBean extends NimMessage implements Parcelable {

    public int askType;
    public String desc;
    //当前用户状态
    public int status;
    //是否有收藏关系
    public boolean hasfollow;
    //推荐用户列表
    public List<RecommendBean> recommend;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHasfollow() {
        return hasfollow;
    }

    public void setHasfollow(boolean hasfollow) {
        this.hasfollow = hasfollow;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public boolean hasRecommend() {
        // True only for a non-null list with at least one entry.
        return recommend != null && recommend.size() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is status, follow byte, uid, head, nickname, recommend, askType, desc; the
        // constructor reads in that same order.
        dest.writeInt(this.status);
        dest.writeByte(this.hasfollow ? (byte) 1 : (byte) 0);
        dest.writeLong(this.uid);
        dest.writeString(this.head);
        dest.writeString(this.nickname);
        // Pairs with createTypedArrayList and RecommendBean.CREATOR in the constructor, which
        // rebuilds each entry through RecommendBean's own parcel code.
        dest.writeTypedList(this.recommend);
        dest.writeInt(this.askType);
        dest.writeString(this.desc);
    }

    public ConnRebackBean() {
    }

    /**
     * There is no super(in) call here, matching writeToParcel, which skips the parent's writer;
     * the implicit no-argument parent constructor runs instead.
     */
    protected ConnRebackBean(Parcel in) {
        this.status = in.readInt();
        this.hasfollow = in.readByte() != 0;
        this.uid = in.readLong();
        this.head = in.readString();
        this.nickname = in.readString();
        this.recommend = in.createTypedArrayList(RecommendBean.CREATOR);
        this.askType = in.readInt();
        this.desc = in.readString();
    }

    /**
     * Factory the platform uses to rebuild instances; it passes the Parcel to the protected
     * constructor.
     */
    public static final Parcelable.Creator<ConnRebackBean> CREATOR = new Parcelable.Creator<ConnRebackBean>() {
        @Override
        public ConnRebackBean createFromParcel(Parcel source) {
            return new ConnRebackBean(source);
        }

        @Override
        public ConnRebackBean[] newArray(int size) {
            return new ConnRebackBean[size];
        }
    };
}
