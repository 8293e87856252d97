/*
 * Request body for a tuid, an optional boxed rid, a type and a cgi_version that defaults to 1.
 */
package cn.ixvatra.chat.bean.req;

public class GetUserInfoParam {

    public long tuid;
    public Long rid;//可选参数  直播间ID
    public int type;// 0链接 1 直播结束 2显示信息

    public void setType(int type) {
        this.type = type;
    }

    public int cgi_version = 1;

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public void setRid(Long rid) {
        // Ids of 0 or less are ignored, so rid stays as it was, which is null if never set.
        if (rid > 0L) {
            this.rid = rid;
        }
    }

}
