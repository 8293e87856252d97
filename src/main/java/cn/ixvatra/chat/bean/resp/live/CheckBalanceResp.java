package cn.ixvatra.chat.bean.resp.live;

/**
 * The answer of check_balance: the caller's coins as the server counts them during a call.
 */
public class CheckBalanceResp {

    public long balance;

    public long getBalance() {
        return balance;
    }
}
