/*
 * Request body with tuid, id, minseq and cgi_version, each a public field with a matching getter
 * and setter.
 */
package cn.ixvatra.chat.bean.req;

public class GetUserImagesParam  {

    public long tuid;
    /**
     * Starts at 1 and only changes if a caller sets the field or calls the setter.
     */
    public int cgi_version = 1;

    public long getTuid() {
        return tuid;
    }

    public void setTuid(long tuid) {
        this.tuid = tuid;
    }

    public int getCgi_version() {
        return cgi_version;
    }

    public void setCgi_version(int cgi_version) {
        this.cgi_version = cgi_version;
    }

    public long id;
    public long minseq;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMinseq() {
        return minseq;
    }

    public void setMinseq(long minseq) {
        this.minseq = minseq;
    }

}
