/*
 * Holds the logged-in account's credentials as one cached instance that is saved as JSON in
 * preferences. get loads it from the preference key on first use, falling back to an empty
 * instance. updateToken and updateVerify copy fields from a fresh instance into the cached one,
 * and commit writes it back. isLogin, isMyself and getNimVerify read the cached instance, and
 * clear drops both the cache and the stored entry. The object can also travel in a Parcel, which
 * carries only part of its fields.
 */
package cn.ixvatra.chat.bean.user;

import android.os.Parcel;
import android.text.TextUtils;

import cn.ixvatra.chat.bean.nim.NimVerify;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.PrefsUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 用户验证信息，用于登录下次客户端登录
 */
public class LocalVerify extends NimVerify {

    /** 缓存键名 */
    private static final String SP_LOCAL_VERIFY = "LocalVerify";
    /** 用户验证缓存实例 */
    private static LocalVerify sLocalVerify;

    /**
     * A uid of zero or below means no account: isLogin and isMyself(long) both require uid > 0.
     */
    public long uid;
    public String token;
    public String privdata;
    public String expire;
    public String nickname;
    public String text;
    public String campaign_image;
    public String campaign_target;
    /**
     * Starts at 3 for instances built with the constructor.
     */
    public int interval_time = 3;

    public static LocalVerify get(){
        if (sLocalVerify == null){
            synchronized (LocalVerify.class) {
                // If nothing usable is stored and parsing yields null, an empty LocalVerify is
                // used, so the caller gets an instance rather than null.
                String json = PrefsUtils.getString(SP_LOCAL_VERIFY);
                sLocalVerify = JsonUtils.fromJson(json, LocalVerify.class);
                if (sLocalVerify == null) {
                    sLocalVerify = new LocalVerify();
                }
            }
        }
        return sLocalVerify;
    }

    /**
     * 是否为自己
     * @return is Myself
     */
    public boolean isMyself() {
        return isMyself(this);
    }

    public static boolean isMyself(long uid){
        // The uid > 0 check keeps an unset account with uid 0 from matching a caller that passes
        // 0.
        return uid > 0 && get().uid == uid;
    }
    
    public static boolean isMyself(String netId){
        // Compares against netid inherited from NimVerify; an empty or null id never matches.
        return !TextUtils.isEmpty(netId) && TextUtils.equals(netId, get().netid);
    }

    public static boolean isMyself(LocalVerify verify){
        if (verify == null)
            return false;
        return isMyself(verify.uid);
    }

    /**
     * 是否登录了账号
     * @return is login
     */
    public static boolean isLogin(){
        LocalVerify user = get();
        // Needs both a positive uid and a non-empty token; for example, uid 42 with an empty token
        // counts as logged out.
        return user.uid > 0 && !TextUtils.isEmpty(user.token);
    }

    public boolean isComplete() {
        // Counts as complete only when text is non-empty.
        return !TextUtils.isEmpty(text);
    }

    public static LoginInfo getNimVerify(){
        LocalVerify verify = LocalVerify.get();
        if (!TextUtils.isEmpty(verify.netid)
                && !TextUtils.isEmpty(verify.nettoken)){
            // Returns null unless both netid and nettoken are non-empty.
            return new LoginInfo(verify.netid, verify.nettoken);
        }
        return null;
    }

    /**
     * Differs from updateVerify by leaving netid and nettoken untouched; returns false for null
     * input, otherwise the result of commit.
     */
    public static boolean updateToken(LocalVerify temp){
        if (temp == null)
            return false;
        LocalVerify verify = get();
        verify.uid = temp.uid;
        verify.token = temp.token;
        verify.expire = temp.expire;
        verify.privdata = temp.privdata;
        verify.nickname = temp.nickname;
        verify.text = temp.text;
        return verify.commit();
    }

    /**
     * 更新Verify
     * @param temp 验证实例
     */
    public static boolean updateVerify(LocalVerify temp){
        if (temp == null)
            return false;
        LocalVerify verify = get();
        verify.uid = temp.uid;
        verify.token = temp.token;
        verify.expire = temp.expire;
        verify.privdata = temp.privdata;
        verify.netid = temp.netid;
        verify.nettoken = temp.nettoken;
        verify.nickname = temp.nickname;
        verify.text = temp.text;
        // Persists the whole cached instance, including fields not copied here.
        return verify.commit();
    }

    public LocalVerify(){

    }

    protected LocalVerify(Parcel in) {
        // The read order must match writeToParcel exactly: parent fields first, then uid, token,
        // privdata, expire, nickname, text; interval_time and the campaign fields are not carried.
        super(in);
        uid = in.readLong();
        token = in.readString();
        privdata = in.readString();
        expire = in.readString();
        nickname = in.readString();
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(uid);
        dest.writeString(token);
        dest.writeString(privdata);
        dest.writeString(expire);
        dest.writeString(nickname);
        dest.writeString(text);
    }

    public boolean commit(){
        // Serializes this instance, so committing an object other than the cached one overwrites
        // the stored entry with that object.
        String json = JsonUtils.toJson(this);
        return PrefsUtils.put(SP_LOCAL_VERIFY, (Object) json);
    }

    public static boolean clear(){
        // Drops the cache first so the next get reloads from preferences; returns whether the
        // removal succeeded.
        sLocalVerify = null;
        return PrefsUtils.remove(SP_LOCAL_VERIFY);
    }

}
