/*
 * Applies a locally held verification record to the session: it stores the user's profile-complete
 * flag, refreshes the token and then starts the NIM instant-messaging login.
 */
package cn.ixvatra.chat.module.login;

import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.manager.SharedPrefs;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class LocalVerifyLogin {

    private final String configUrlFormat = "http://conf.app.example/app_conf?nwtime=%s&sign=%s&app=%s&version=%s";


    public LocalVerifyLogin() {

    }

    /**
     *  校验本地的信息
     */
    public boolean loginWithLocalVerify(LocalVerify localVerify) {
        // Returns false when the record is null or yields no NIM login info; in the latter case
        // the prefs and token writes have already happened and are not undone.
        boolean result = true;
        if (localVerify != null) {
            //记录UID并判断是否完善信息
            SharedPrefs.setUserInfoPerfect(localVerify.uid, localVerify.isComplete());
            //更新token
            LocalVerify.updateToken(localVerify);
            //登录云信
            LoginInfo nimInfo = LocalVerify.getNimVerify();
            if (nimInfo != null) {
                NimManager.getInstance().login(nimInfo, true);
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

}
