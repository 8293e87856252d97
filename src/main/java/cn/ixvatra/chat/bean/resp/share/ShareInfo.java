/*
 * Parcelable holder for four share strings: cover, title, url and summary. writeToParcel writes
 * them in that order, and the Parcel constructor, invoked by CREATOR, reads them back in the same
 * order. writeString and readString carry null values through unchanged.
 */
package cn.ixvatra.chat.bean.resp.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfo implements Parcelable {
    public String cover;
    public String title;
    public String url;
    public String summary;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.summary);
    }

    public ShareInfo() {
    }

    /**
     * Any field added later must be written and read at the same position in both methods.
     */
    protected ShareInfo(Parcel in) {
        this.cover = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.summary = in.readString();
    }

    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
