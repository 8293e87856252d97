package cn.ixvatra.chat.bean.req;

import java.util.List;

/**
 * The rating of an ended call: the host (tuid), the call (hid), the stars (level), the chosen
 * comment tags (ids) and a free text (msg).
 */
public class CommitCommentsParam {

    public long tuid;
    public long hid;
    public int level;
    public List<Long> ids;
    public String msg;

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public void setHid(long hid) {
        this.hid = hid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean hasIds() {
        return ids != null && !ids.isEmpty();
    }
}
