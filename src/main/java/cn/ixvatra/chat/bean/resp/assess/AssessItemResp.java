package cn.ixvatra.chat.bean.resp.assess;

/**
 * One rating of a user: who gave it (uid, head, nick), the stars (level), the text (msg), when
 * (ctime, in milliseconds) and its place in the paging order (seq).
 */
public class AssessItemResp extends AbsItemType {

    public long uid;
    public String head;
    public String nick;
    public float level;
    public String msg;
    public long ctime;
    public long seq;

    public AssessItemResp() {
        setItemType(1);
    }

    public long getUid() {
        return uid;
    }

    public String getHead() {
        return head;
    }

    public String getNick() {
        return nick;
    }

    public float getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public long getCtime() {
        return ctime;
    }

    public long getSeq() {
        return seq;
    }
}
