/*
 * Request body for a message: tuid, msg text, nimid and cgi_version, each a public field with a
 * matching getter and setter.
 */
package cn.ixvatra.chat.bean.req;

public class PrivateChatParam {

    public long tuid;
    public String msg;
    public String nimid;


    /**
     * Starts at 1; callers can override it through setCgi_version or the field.
     */
    public int cgi_version = 1;

    public long getTuid() {
        return tuid;
    }

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNimid() {
        return nimid;
    }

    public void setNimid(String nimid) {
        this.nimid = nimid;
    }

    public int getCgi_version() {
        return cgi_version;
    }

    public void setCgi_version(int cgi_version) {
        this.cgi_version = cgi_version;
    }
}
