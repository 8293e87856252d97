/*
 * Recent-message entry that is given show type 2 when it is constructed.
 */
package cn.ixvatra.chat.bean.message;

import cn.ixvatra.chat.database.MessageRecent;

public class MessageCustom extends MessageRecent {
    public MessageCustom() {
        setShowType(2);
    }

}
