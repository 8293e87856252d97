/*
 * Recent-message entry that is given show type 0 when it is constructed.
 */
package cn.ixvatra.chat.bean.message;

import cn.ixvatra.chat.database.MessageRecent;

public class MessageNotify extends MessageRecent {
    public MessageNotify() {
        setShowType(0);
    }

}
