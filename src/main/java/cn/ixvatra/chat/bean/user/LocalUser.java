/*
 * Keeps one process-wide cached user profile and lets callers patch its fields. get lazily creates
 * an empty LocalUser under a class lock with a second null check. update(UserInfoResp) replaces
 * the cached instance, while the other update methods fetch it through get and change fields in
 * place. clear drops the instance so the next get starts from an empty one.
 */
package cn.ixvatra.chat.bean.user;

import android.text.TextUtils;

import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import cn.ixvatra.chat.bean.resp.UserInfoResp;

/**
 * 本地缓存用户身份信息
 */
public class LocalUser extends UserInfoResp {

    /** 通知消息的uid */
    public static final long NOTIFY_UID = 10000L;
    /** 系统消息的uid */
    public static final long SYSTEM_UID = 10001L;

    /** 本地缓存用户身份 */
    private static UserInfoResp sLocalUser;

    public static UserInfoResp get(){
        if (sLocalUser == null) {
            synchronized (LocalUser.class) {
                if (sLocalUser == null) {
                    // Before any update, callers receive an empty LocalUser; update(UserInfoResp)
                    // may later replace it with a plain UserInfoResp.
                    sLocalUser = new LocalUser();
                }
            }
        }
        return sLocalUser;
    }

    public static void clear(){
        // The next get builds a fresh empty instance.
        sLocalUser = null;
    }

    public static synchronized void update(UserInfoResp user){
        // A null argument is ignored, so the cached profile stays as it was.
        if (user != null){
            sLocalUser = user;
        }
    }

    /**
     * 更新用户信息及余额
     * @param mine 用户信息实体
     */
    public static synchronized void update(LoginInfoResp mine){
        // Copies only uid, age, head, nickname, sex, height and balance into the cached profile;
        // other fields such as the signature keep their current values.
        if (mine != null){
            UserInfoResp user = get();
            user.setUid(mine.uid);
            user.setAge(mine.age);
            user.setHead(mine.head);
            user.setNickname(mine.nickname);
            user.setSex(mine.sex);
            user.setHeight(mine.height);
            user.setBalance(mine.balance);
        }
    }

    /**
     * 更新个性签名
     */
    public static synchronized void updateSignature(String signature){
        // Unlike updateAvatar, a null or empty signature is stored as given.
        UserInfoResp user = get();
        user.setSignature(signature);
    }

    /**
     * 更新用户头像
     */
    public static synchronized void updateAvatar(String avatar){
        // A null or empty avatar is ignored, keeping the current head.
        if (!TextUtils.isEmpty(avatar)){
            UserInfoResp user = get();
            user.setHead(avatar);
        }
    }

    /**
     * 更新用户身高
     */
    public static synchronized void updateHeight(int height){
        UserInfoResp user = get();
        user.setHeight(height);
    }

    /**
     * 更新用户年龄
     */
    public static synchronized void updateAge(int age){
        UserInfoResp user = get();
        user.setAge(age);
    }

    /**
     * 更新用户金钱
     */
    public static synchronized void updateBalance(long balance){
        UserInfoResp user = get();
        user.setBalance(balance);
    }


}
