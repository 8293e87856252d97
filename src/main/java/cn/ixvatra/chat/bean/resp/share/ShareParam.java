package cn.ixvatra.chat.bean.resp.share;

/**
 * Asks for the share text of a user's page (tuid) for one share target (type).
 */
public class ShareParam {

    public long tuid;
    public int type;

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
