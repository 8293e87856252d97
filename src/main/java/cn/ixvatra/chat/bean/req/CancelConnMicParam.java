/*
 * Request body with a target tuid, a type code and a timeout flag.
 */
package cn.ixvatra.chat.bean.req;

public class CancelConnMicParam {

    public long tuid;
    public int type;
    public boolean timeout;

    private CancelConnMicParam(long tuid, int type) {
        this.tuid = tuid;
        this.type = type;
    }

    public CancelConnMicParam(long uid, boolean cancel) {
        this.tuid = uid;
        // true gives 0 (CANCEL_MYSELF) and false gives 1 (REFUSE_MYSELF).
        type = cancel ? 0 : 1;
    }

    public interface CancelType {
        int CANCEL_MYSELF = 0;
        int REFUSE_MYSELF = 1;
    }
}
