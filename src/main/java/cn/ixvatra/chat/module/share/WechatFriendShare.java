/*
 * A BaseQqShare subclass that reports share type 5's neighbour value 0 and passes its activity to
 * the parent constructor.
 */
package cn.ixvatra.chat.module.share;

import android.app.Activity;

public class WechatFriendShare extends BaseQqShare {

    public WechatFriendShare(Activity activity) {
        super(activity);
    }

    @Override
    public int getShareType() {
        return 0;
    }

}
