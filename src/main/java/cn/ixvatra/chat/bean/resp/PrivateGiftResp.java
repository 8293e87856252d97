package cn.ixvatra.chat.bean.resp;

/**
 * The answer of sending a gift (in a call or a chat): the sender's coins left.
 */
public class PrivateGiftResp {

    public long balance;

    public long getBalance() {
        return balance;
    }
}
