/*
 * Message sent when a user's video permission is opened, carrying account, channel, stream and
 * price fields plus a list of ReportResp entries. It relies on NimMessage's own parcel code:
 * writeToParcel calls the parent first and the Parcel constructor reads the parent part first, so
 * subclass fields always follow the inherited ones.
 */
package cn.ixvatra.chat.bean.custom;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixvatra.chat.bean.nim.NimMessage;
import cn.ixvatra.chat.bean.resp.ReportResp;

import java.util.LinkedList;

/**
 * <p>
 * 用户的开通视频权限时返回消息
 */
public class AllowConnectBean extends NimMessage {

    //用户的云信id
    public String accid;
    //房间id
    public String channel;
    public int netroom;
    //刚才播的流
    public String stream_id;
    //要播的流
    public String pull_stream;
    //金币
    public int price;
    //当前
    public int cur;
    public LinkedList<ReportResp> reports;

    public boolean hasReports() {
        // hasReports and getReportSize both treat a null list like an empty one, and getReportSize
        // then returns 0.
        return reports != null && !reports.isEmpty();
    }

    public int getReportSize() {
        return reports != null ? reports.size() : 0;
    }

    public AllowConnectBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields must be written before these, matching super(in) running first in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.accid);
        dest.writeString(this.channel);
        dest.writeInt(this.netroom);
        dest.writeString(this.stream_id);
        dest.writeString(this.pull_stream);
        dest.writeInt(this.price);
        dest.writeInt(this.cur);
        dest.writeList(this.reports);
    }

    protected AllowConnectBean(Parcel in) {
        super(in);
        this.accid = in.readString();
        this.channel = in.readString();
        this.netroom = in.readInt();
        this.stream_id = in.readString();
        this.pull_stream = in.readString();
        this.price = in.readInt();
        this.cur = in.readInt();
        // A fresh LinkedList is made because readList fills an existing list; ReportResp's class
        // loader lets each entry be rebuilt.
        this.reports = new LinkedList<ReportResp>();
        in.readList(this.reports, ReportResp.class.getClassLoader());
    }

    public static final Parcelable.Creator<AllowConnectBean> CREATOR = new Parcelable.Creator<AllowConnectBean>() {
        @Override
        public AllowConnectBean createFromParcel(Parcel source) {
            return new AllowConnectBean(source);
        }

        @Override
        public AllowConnectBean[] newArray(int size) {
            return new AllowConnectBean[size];
        }
    };
}
