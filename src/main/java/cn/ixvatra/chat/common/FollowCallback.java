/*
 * Reports the outcome of a follow request for a uid, with a follow flag.
 */
package cn.ixvatra.chat.common;

public interface FollowCallback {

    void onFollowSuccess(long uid, boolean follow);

    void onFollowFailure(long uid, boolean follow);
}
