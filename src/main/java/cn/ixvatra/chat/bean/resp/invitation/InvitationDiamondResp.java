package cn.ixvatra.chat.bean.resp.invitation;

/**
 * C:invite_get_diamond's answer: the coins the invitations earned so far and the number of
 * friends who signed up with the user's invite code.
 */
public class InvitationDiamondResp {

    public int coin;
    public int total;

    public int getCoin() {
        return coin;
    }

    public int getTotal() {
        return total;
    }
}
