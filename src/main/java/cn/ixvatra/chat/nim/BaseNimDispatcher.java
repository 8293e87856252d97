/*
 * Serializes each NIM message's remote-extension map to JSON, logs it, and parses it as a
 * NimMessage. The message then goes to one of two abstract handlers by its type: 0 for common, 1
 * for system. If the parse yields null, or the type is anything else, the message is dropped.
 * Under Traditional Chinese, only the JSON text passed on is converted, while the parsed
 * NimMessage keeps the unconverted values.
 */
package cn.ixvatra.chat.nim;

import cn.ixvatra.chat.bean.nim.NimMessage;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LocaleUtils;
import cn.ixvatra.chat.utils.common.LogUtils;

import lib.text.cipher.CipherHelper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public abstract class BaseNimDispatcher {


    /**
     * Subclasses call this for each incoming message; it runs on whichever thread calls it.
     */
    protected void dispatcNimhMessage(IMMessage msg) {
        Map<String, Object> remoteExtension = msg.getRemoteExtension();
        String data = JsonUtils.toJson(remoteExtension);
        LogUtils.logInfoObject("NimMessage", data);
        NimMessage message = JsonUtils.fromJson(data, NimMessage.class);
        routeMessage(msg, data, message);
    }

    private void routeMessage(IMMessage msg, String data, NimMessage message) {
        if (message != null) {
            if (LocaleUtils.isTraditionalChinese()) {
                try {
                    // If conversion throws, the handlers still run with the unconverted text.
                    data = CipherHelper.getInstance().convert(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // type 0: common message, type 1: system message
            if (message.type == 0) {
                dispatchCommonMessage(msg, message, data);
            } else if (message.type == 1) {
                dispatchSystemMessage(msg, message, data);
            }
        }
    }

    protected abstract void dispatchCommonMessage(IMMessage msg, NimMessage message, String data);

    protected abstract void dispatchSystemMessage(IMMessage msg, NimMessage message, String data);
}
