package cn.ixvatra.chat.bean.req;

/**
 * A report of a user (tuid) for a reason (type), made from a call (rid) when there is one.
 */
public class ReportParam {

    public long tuid;
    public int type;
    public Long rid;

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }
}
