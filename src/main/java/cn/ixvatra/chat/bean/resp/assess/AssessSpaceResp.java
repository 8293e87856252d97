/*
 * A list item of type 2 that carries no data; its constructor fixes the type.
 */
package cn.ixvatra.chat.bean.resp.assess;

import java.io.Serializable;

public class AssessSpaceResp extends AbsItemType implements Serializable {

    public AssessSpaceResp() {
        setItemType(2);
    }
}
