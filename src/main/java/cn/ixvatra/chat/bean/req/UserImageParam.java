/*
 * Request body holding a single image id, set in the constructor.
 */
package cn.ixvatra.chat.bean.req;

public class UserImageParam {

    public UserImageParam(long id) {
        this.id = id;
    }

    public long id;
}
