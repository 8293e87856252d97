/*
 * Packs a uid and follow flag into a FollowResult and posts it on RxBus under the
 * ROOM_FOLLOW_CHANGE tag for that tag's subscribers.
 */
package cn.ixvatra.chat.utils.follow;

import cn.ixvatra.chat.bean.FollowResult;

import com.hwangjr.rxbus.RxBus;

/**
 * 关注帮助类
 */
public class FollowHelper {

    /**
     * 向事件总线发送关注状态变化的事件，以及关注的人的uid
     */
    public static void publishFollow(long uid,boolean isFollow){
        FollowResult followResult = new FollowResult();
        followResult.setUid(uid);
        followResult.setFollowed(isFollow);
        //发送事件
        RxBus.get().post("ROOM_FOLLOW_CHANGE", followResult);
    }
}
