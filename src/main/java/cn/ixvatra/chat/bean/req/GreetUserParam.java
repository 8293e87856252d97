/*
 * Request body holding only the tuid, set in the constructor.
 */
package cn.ixvatra.chat.bean.req;

public class GreetUserParam {

    public long tuid;

    public GreetUserParam(long tuid) {
        this.tuid = tuid;
    }
}
