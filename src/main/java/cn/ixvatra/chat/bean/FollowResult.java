package cn.ixvatra.chat.bean;

/**
 * A follow state that changed: the user (uid) and whether the signed-in user now follows them.
 * Posted on the RxBus tag "ROOM_FOLLOW_CHANGE" so the open screens showing that user update their
 * follow buttons.
 */
public class FollowResult {

    public long uid;
    public boolean followed;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
