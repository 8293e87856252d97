/*
 * Recent-message entry that is given show type 1 when it is constructed.
 */
package cn.ixvatra.chat.bean.message;

import cn.ixvatra.chat.database.MessageRecent;

public class MessageSystem extends MessageRecent {
    public MessageSystem() {
        setShowType(1);
    }
}
