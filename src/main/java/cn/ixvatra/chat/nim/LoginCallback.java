/*
 * Logs the outcome of a NIM login request. Only a failure with code 408 also asks NimManager to
 * schedule a retry; other failures and exceptions are only logged.
 */
package cn.ixvatra.chat.nim;

import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.utils.common.LogUtils;

import com.netease.nimlib.sdk.RequestCallback;

public class LoginCallback implements RequestCallback {

    @Override
    public void onSuccess(Object o) {
        LogUtils.logInfoObject("NimMessage", "Nim Login Success...");
    }

    @Override
    public void onFailed(int i) {
        if (i == 408) {
            NimManager.getInstance().scheduleRetry();
        }
        LogUtils.logInfoObject("NimMessage", "Nim Login Failed ..." + i);
    }

    @Override
    public void onException(Throwable throwable) {
        LogUtils.logInfoObject("NimMessage", "Nim Login Exception..." + throwable);
    }
}
