package cn.ixvatra.chat.module.home.popular.bean;

import android.os.Parcel;

import cn.ixvatra.chat.bean.BaseUserParam;

/**
 * One row of the home lists: a banner (BannerItem), a live room (LiveRoomResp), the speaker
 * notices (SpeakerResp) or the hourly rankings (HourTopResp). The user of a room row is
 * BaseUserParam's uid, head and nickname; the other rows have no user (uid 0).
 */
public abstract class PopularResp extends BaseUserParam {

    /**
     * The row's view type, set by each subclass's constructor: 0 banner, 1 live room, 2 speaker,
     * 3 hourly rankings.
     */
    public int mShowType;

    public PopularResp() {
    }

    protected PopularResp(Parcel in) {
        super(in);
    }
}
