/*
 * Plain record of one room chat entry: creation time, type and subtype, a uid with nick and head,
 * a tuid with tnick and thead, a seconds count and an optional askType, each behind a getter and
 * setter. No logic runs here; values go in and come out unchanged, and the unset numeric fields
 * stay 0.
 */
package cn.ixvatra.chat.bean.nim;

/**
 * 聊天记录
 */
public class NimRoomRcord {

    public long ctime;
    public int subtype;
    public int type;
    public long uid;
    public String nick;
    public long seconds;
    public long tuid;
    public String head;
    public String tnick;
    public String thead;
    /**
     * Boxed Integer instead of int, so it can be null when no value was given; unboxing a null
     * getAskType() into an int throws NullPointerException.
     */
    public Integer askType;

    public String getTnick() {
        return tnick;
    }

    public void setTnick(String tnick) {
        this.tnick = tnick;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public String getThead() {
        return thead;
    }

    public void setThead(String thead) {
        this.thead = thead;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getTuid() {
        return tuid;
    }

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getAskType() {
        return askType;
    }

    public void setAskType(Integer askType) {
        this.askType = askType;
    }
}
