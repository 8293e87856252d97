/*
 * Holds a list of GiftRemoteConfig entries and carries it through an Android Parcel: writeToParcel
 * writes the list, and CREATOR rebuilds an instance through the Parcel constructor, which reads
 * the list back.
 */
package cn.ixvatra.chat.bean.resp.gift;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GiftConfigResp implements Parcelable {

    public List<GiftRemoteConfig> giftConfig;

    public List<GiftRemoteConfig> getGiftConfig() {
        return giftConfig;
    }

    public void setGiftConfig(List<GiftRemoteConfig> giftConfig) {
        this.giftConfig = giftConfig;
    }

    /**
     * True only when the list exists and has at least one entry, so a null list and an empty list
     * both give false.
     */
    public boolean hasConfig() {
        return giftConfig != null && !giftConfig.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.giftConfig);
    }

    public GiftConfigResp() {
    }

    protected GiftConfigResp(Parcel in) {
        // A fresh ArrayList is needed because readList fills an existing list. The element class
        // loader lets the entries be recreated.
        this.giftConfig = new ArrayList<>();
        in.readList(this.giftConfig, GiftRemoteConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiftConfigResp> CREATOR = new Parcelable.Creator<GiftConfigResp>() {
        @Override
        public GiftConfigResp createFromParcel(Parcel source) {
            return new GiftConfigResp(source);
        }

        @Override
        public GiftConfigResp[] newArray(int size) {
            return new GiftConfigResp[size];
        }
    };
}
