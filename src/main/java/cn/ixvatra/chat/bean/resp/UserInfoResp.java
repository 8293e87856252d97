/*
 * Holds one user's profile data as public fields, with plain getters and setters and a few derived
 * checks for busy, VIP, female, profile completeness and official verification. Instances move
 * between Android components as a Parcelable. The superclass writes and reads its own fields
 * first. This class then appends its scalar and string fields in a fixed order, which the Parcel
 * constructor mirrors. Equality and hashing depend only on uid, so two instances for the same user
 * compare equal even when their other fields differ.
 */
package cn.ixvatra.chat.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.BaseUserParam;
import cn.ixvatra.chat.bean.resp.assess.AssessResp;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.module.otherpage.bean.OtherPageCoverItem;
import cn.ixvatra.chat.utils.common.ResUtils;

import java.util.LinkedList;

public class UserInfoResp extends BaseUserParam {

    public int fancnt; //粉丝数
    public int followcnt; //关注数
    /**
     * Only 0 counts as female in isFemale and getSexStr; every other value, including unexpected
     * ones, is treated as male.
     */
    public int sex; // 性别(0 女,1 男)
    public int age; // 年龄
    public int height; // 身高
    public String netid;
    public long balance; //余额
    public int prices; // 视频聊天价格
    public String location; // 地址
    public boolean hasfollow; // 是否已经关注
    public String text; // 小签名
    public int answer_rate; //接听率
    public String signature;
    public boolean headInAudit; //头像是否审核中
    public boolean disturb; //勿扰
    /**
     * The explicit 0 means a fresh instance is not VIP until days is set above zero; see isVip.
     */
    public int days = 0; //会员天数
    /**
     * imgs, comments_info and covers are not written to the Parcel, so they are null on a copy
     * rebuilt from one.
     */
    public LinkedList<GetUserImage> imgs; //图片列表
    public AssessResp comments_info; //评论列表
    public LinkedList<OtherPageCoverItem> covers;

    public String tag; //认证标签
    public String tagurl; //认证名称
    public int recvexp; // 礼物经验，个人贡献
    public boolean deleted; //是否已注销用户
    public String chats;    // 语音签名

    public int online; // 用户是否在线
    public long offlineTime; // 用户最后一次离线的时间戳
    public int onlineNotify; // 用户上线通知开关
    public int status;     // 用户状态(2 为忙线中)

    public UserInfoResp() {
        super();
    }

    /**
     * Only status 2 counts as busy; any other value, including 0 on an instance never filled,
     * returns false.
     */
    public boolean isBusy(){
        return status ==2;
    } // 用户是否忙线中

    public LinkedList<OtherPageCoverItem> getCovers() {
        return covers;
    }

    public String getSexStr(){
        // ResUtils resolves the chosen string id. Sex 0 picks the women label, and 1 or any other
        // number picks the men label; for example, sex = 5 yields the men label.
        return ResUtils.getString( (sex == 0 ? R.string.login_sex_women : R.string.login_sex_men));
    }
    //判断是否主播资料填完整
    public boolean hasComplete(){
        // TextUtils.isEmpty treats null and "" alike, so text, the inherited nickname and chats
        // must each hold at least one character. A null chats alone makes the result false.
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(chats);
    }

    public String getNetid() {
        return netid;
    }

    public void setNetid(String netid) {
        this.netid = netid;
    }

    public int getAnswer_rate() {
        return answer_rate;
    }

    public void setAnswer_rate(int answerRate) {
        this.answer_rate = answerRate;
    }

    @Override
    public String getHead() {
        return head;
    }

    @Override
    public void setHead(String head) {
        this.head = head;
    }

    public int getFancnt() {
        return fancnt;
    }

    public void setFancnt(int fancnt) {
        this.fancnt = fancnt;
    }

    public int getFollowcnt() {
        return followcnt;
    }

    public void setFollowcnt(int followcnt) {
        this.followcnt = followcnt;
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

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public int getPrices() {
        return prices;
    }

    public void setPrices(int prices) {
        this.prices = prices;
    }

    public boolean isHasfollow() {
        return hasfollow;
    }

    public void setHasfollow(boolean hasfollow) {
        this.hasfollow = hasfollow;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Uses the same test as getSexStr, so the two always agree.
     */
    public boolean isFemale(){
        return sex == 0;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public LinkedList<GetUserImage> getImgs() {
        return imgs;
    }

    public void setImgs(LinkedList<GetUserImage> imgs) {
        this.imgs = imgs;
    }

    public boolean isDisturb() {
        return disturb;
    }

    public void setDisturb(boolean disturb) {
        this.disturb = disturb;
    }

    public AssessResp getCommentsInfo() {
        return comments_info;
    }

    public void setCommentsInfo(AssessResp commentsInfo) {
        this.comments_info = commentsInfo;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * Any positive day count means VIP; zero or negative days return false.
     */
    public boolean isVip() {
        return  days > 0;
    }

    /**
     * Counts as verified when tagurl is non-null and non-empty; tag itself is not checked.
     */
    public boolean isOfficialAuth() {
        return !TextUtils.isEmpty(tagurl);
    }

    public int getRecvexp() {
        return recvexp;
    }

    public void setRecvexp(int recvexp) {
        this.recvexp = recvexp;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getChats() {
        return chats;
    }

    public void setChats(String chats) {
        this.chats = chats;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public String toString() {
        // Appends super.toString() so the inherited fields follow this class's own; nested lists
        // print through their own toString.
        return "UserInfoResp{" +
                "fancnt=" + fancnt +
                ", followcnt=" + followcnt +
                ", sex=" + sex +
                ", age=" + age +
                ", height=" + height +
                ", netid='" + netid + '\'' +
                ", balance=" + balance +
                ", prices=" + prices +
                ", location='" + location + '\'' +
                ", hasfollow=" + hasfollow +
                ", text='" + text + '\'' +
                ", answer_rate=" + answer_rate +
                ", signature='" + signature + '\'' +
                ", disturb=" + disturb +
                ", days=" + days +
                ", imgs=" + imgs +
                ", comments_info=" + comments_info +
                ", recvexp=" + recvexp +
                ", tag='" + tag + '\'' +
                ", tagurl='" + tagurl + '\'' +
                ", chats=" + chats +"'" +
                ", deleted=" + deleted +
                ",online="+online+
                ",offlineTime="+offlineTime+
                ",onlineNotify="+onlineNotify+
                ",status="+status+
                "} " + super.toString();
    }

    /**
     * The hash is built from uid alone, matching equals. Don't change uid while an instance is a
     * HashSet member or a HashMap key.
     */
    @Override
    public int hashCode() {
        return String.valueOf(uid).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Another UserInfoResp is equal when its uid matches, whatever its other fields hold; any
        // other type falls through to the superclass equals.
        return obj instanceof UserInfoResp ? ((UserInfoResp)obj).uid == this.uid : super.equals(obj);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first, and the Parcel constructor calls super(in) before its own
        // reads. Both sides must keep the exact order and type of every write and read, or later
        // values are read from the wrong offsets.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.fancnt);
        dest.writeInt(this.followcnt);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeInt(this.height);
        dest.writeString(this.netid);
        dest.writeLong(this.balance);
        dest.writeInt(this.prices);
        dest.writeString(this.location);
        // Booleans are stored as one byte, 1 for true and 0 for false; the reader turns any
        // non-zero byte back into true.
        dest.writeByte(this.hasfollow ? (byte) 1 : (byte) 0);
        dest.writeString(this.text);
        dest.writeInt(this.answer_rate);
        dest.writeString(this.signature);
        dest.writeByte(this.headInAudit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disturb ? (byte) 1 : (byte) 0);
        dest.writeInt(this.days);
        dest.writeString(this.tag);
        dest.writeString(this.tagurl);
        dest.writeInt(this.recvexp);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.chats);
        dest.writeInt(this.online);
        dest.writeLong(this.offlineTime);
        dest.writeInt(this.onlineNotify);
        dest.writeInt(this.status);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Fields it skips keep their Java defaults,
     * and days is 0 from its initializer.
     */
    protected UserInfoResp(Parcel in) {
        super(in);
        this.fancnt = in.readInt();
        this.followcnt = in.readInt();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.height = in.readInt();
        this.netid = in.readString();
        this.balance = in.readLong();
        this.prices = in.readInt();
        this.location = in.readString();
        this.hasfollow = in.readByte() != 0;
        this.text = in.readString();
        this.answer_rate = in.readInt();
        this.signature = in.readString();
        this.headInAudit = in.readByte() != 0;
        this.disturb = in.readByte() != 0;
        this.days = in.readInt();
        this.tag = in.readString();
        this.tagurl = in.readString();
        this.recvexp = in.readInt();
        this.deleted = in.readByte() != 0;
        this.chats = in.readString();
        this.online = in.readInt();
        this.offlineTime = in.readLong();
        this.onlineNotify = in.readInt();
        this.status = in.readInt();
    }

    /**
     * Android's Parcelable contract uses this static CREATOR to rebuild instances.
     * createFromParcel goes through the protected constructor, and newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<UserInfoResp> CREATOR = new Parcelable.Creator<UserInfoResp>() {
        @Override
        public UserInfoResp createFromParcel(Parcel source) {
            return new UserInfoResp(source);
        }

        @Override
        public UserInfoResp[] newArray(int size) {
            return new UserInfoResp[size];
        }
    };
}
